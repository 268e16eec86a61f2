/*
 * Lets the user pick one province from a three-column grid filled from the province list that
 * SplashScreenActivity caches, then stores the pick and opens InfoActivity. onCreate builds the
 * views, wires the buttons and then fills the grid. The selection lives in id: a grid tap
 * overwrites it, and the Next button saves it with LocalDataStore.setProvinceID, where
 * SelectJobActivity reads it back.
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
import android.widget.Toast;

import com.quasanor.app.R;
import com.quasanor.app.adapter.MainAdapter;
import com.quasanor.app.callback.HomeCallback;
import com.quasanor.app.callback.RecyclerTouchListener;
import com.quasanor.app.model.Home;
import com.quasanor.app.model.JobModel;
import com.quasanor.app.utils.AnimateView;
import com.quasanor.app.utils.LocalDataStore;
import com.quasanor.app.utils.NextActivity;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends AppCompatActivity implements HomeCallback {
    private Toolbar toolbar;
    private Activity activity = this;
    private RecyclerView recyclerView;
    private MainAdapter mAdapter;
    private List<JobModel.DataEntity> list;
    private LinearLayoutManager manager;
    private Button btnBack,btnNext;
    /**
     * Province ID saved on Next; it stays 1 if Next is pressed before any grid item is tapped.
     */
    private int id =1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initGUI();
        initEvent();
        // setData runs last because it needs the recyclerView found in initGUI.
        setData();
    }
    private void initGUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Register");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        recyclerView = findViewById(R.id.recycler_view);
        btnBack = findViewById(R.id.btn_back);
        btnNext = findViewById(R.id.btn_next);

    }
    private void initEvent() {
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
                // The ID is stored before this screen finishes and the next one opens, so screens
                // that follow read the new value.
                LocalDataStore.setProvinceID(activity,id);
                finish();
                NextActivity.goActivity(activity,new InfoActivity());
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up leaves this screen the same way Back does; returning true marks the up action as
        // handled.
        onBackPressed();
        finish();
        return true;
    }
    String[] name = {"Banteay Meanchey", "Prey Veng", "Kompong Thom"};

    private void setData() {
        list = new ArrayList<>();
        manager = new LinearLayoutManager(this);
        // Items are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes list, the same list the adapter shows, so a tap on the second
                // cell sets id to list.get(1).getID().
                id  = list.get(position).getID();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // The list is filled before the adapter is built, so the adapter starts with every cached
        // province; if the cache yields no items the grid is empty and id stays 1.
        getData();
        mAdapter = new MainAdapter(list, this);
        recyclerView.setAdapter(mAdapter);
    }

    private void getData() {
        list.addAll(LocalDataStore.getDraftProvince(activity));
    }
    @Override
    public void onItemClick(Home home, int position) {
        // The empty-string prefix turns a null name into the text "null" instead of failing.
        Toast.makeText(activity, "" + home.getName(), Toast.LENGTH_SHORT).show();
    }
}
