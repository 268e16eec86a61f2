/*
 * Step that asks for a timeframe: a three-column grid shows six fixed labels, and the chosen one
 * is saved as the time before moving on to FeedBackActivity. A touch on a row stores its label in
 * `time`, which starts as "Now", so Next saves "Now" if no row was touched. The adapter's item
 * callback is a second exit that saves the tapped label and opens feedback at once. initGUI must
 * run before initEvent and setData, which use the views it finds.
 */
package com.quasanor.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.quasanor.app.R;
import com.quasanor.app.adapter.ProvinceAdapter;
import com.quasanor.app.callback.HomeCallback;
import com.quasanor.app.callback.RecyclerTouchListener;
import com.quasanor.app.model.Home;
import com.quasanor.app.utils.AnimateView;
import com.quasanor.app.utils.LocalDataStore;
import com.quasanor.app.utils.NextActivity;

import java.util.ArrayList;
import java.util.List;

public class SurveyQuztFourActivity extends AppCompatActivity implements HomeCallback{

    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    private Toolbar toolbar;
    private Activity activity = this;
    private List<Home> list;
    private ProvinceAdapter mAdapter;
    private Button btnBack, btnNext;
    /**
     * Saved by Next when no row has been touched; otherwise it holds the label of the last touched
     * row.
     */
    private String time = "Now";

    /**
     * Six labels shown in order, three per grid row. The stored time is the label's exact text, so
     * changing a string here changes what is saved.
     */
    String[] name = {"\u17a5\u17a1\u17bc\u179c\u1793\u17c1\u17c7",
            "\u1780\u17d2\u1793\u17bb\u1784\u1780\u17c6\u17a1\u17bb\u1784\u1796\u17c1\u179b\u17e1\u1781\u17c2\u1791\u17c0\u178f",
            "\u1780\u17d2\u1793\u17bb\u1784\u1780\u17c6\u17a1\u17bb\u1784\u1796\u17c1\u179b\u17e3\u1781\u17c2\u1791\u17c0\u178f",
            "\u1780\u17d2\u1793\u17bb\u1784\u1780\u17c6\u17a1\u17bb\u1784\u1796\u17c1\u179b\u17e6\u1781\u17c2\u1791\u17c0\u178f",
            "\u1780\u17d2\u1793\u17bb\u1784\u1780\u17c6\u17a1\u17bb\u1784\u1796\u17c1\u179b\u17e1\u1786\u17d2\u1793\u17b6\u17c6\u1791\u17c0\u178f ",
            "\u1798\u17b7\u1793\u1791\u17b6\u1793\u17cb\u179f\u1798\u17d2\u179a\u17c1\u1785\u1785\u17b7\u178f\u17d2\u178f"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_quzt_four);

        initGUI();
        initEvent();
        setData();
    }

    // Init
    private void initGUI(){
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Survey");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        btnBack = findViewById(R.id.btn_back);
        btnNext = findViewById(R.id.btn_next);
        recyclerView = findViewById(R.id.recycler_view);
    }
    private void initEvent(){
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimateView.animateMe(v);
                onBackPressed();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimateView.animateMe(v);
                LocalDataStore.setTime(activity, time);
                // finish() only schedules the close; goActivity below still runs with this
                // activity as the Context.
                finish();
                NextActivity.goActivity(activity, new FeedBackActivity());
            }
        });
    }

    private void setData(){
        list = new ArrayList();
        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A touch only records the label; leaving the screen happens through Next or onItemClick.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                time = list.get(position).getName();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Filled before the adapter is built, so the grid shows all six rows without a change
        // notification.
        getData();
        mAdapter = new ProvinceAdapter(list, this);
        recyclerView.setAdapter(mAdapter);

    }
    private void  getData(){
        for (int i = 0; i < name.length; i++) {
            list.add(new Home(name[i]));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onItemClick(final Home home, int position) {
        // This adapter callback stores the tapped label as the time and goes straight to feedback.
        LocalDataStore.setTime(activity, home.getName());
        // No finish() here, unlike Next, so this activity is not closed on this path.
        NextActivity.goActivity(activity, new FeedBackActivity());
    }
}
