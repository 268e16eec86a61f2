/*
 * Screen where the user picks one or more survey purposes from five toggle cards, then moves on to
 * the rating screen. Each card tap flips that card's flag, recolours it and sets or clears its
 * answer string. Next refuses to go on until at least one flag is set, then saves all five answers
 * through LocalDataStore's purpose setters and opens SurveyQuztActivity. A three-column grid lists
 * the same five labels, and the adapter's item callback offers a second path that saves only the
 * tapped label. onCreate must look up the views before wiring listeners or filling the grid, since
 * both read those view fields.
 */
package com.quasanor.app.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Implements HomeCallback so the grid adapter can report item taps to onItemClick, and
 * View.OnClickListener so one onClick serves all five cards.
 */
public class SurveyJobActivity extends AppCompatActivity implements HomeCallback, View.OnClickListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    private Toolbar toolbar;
    /**
     * Field form of `this` so the anonymous listeners below can pass the activity as a Context;
     * inside them, `this` is the listener.
     */
    private Activity activity = this;
    private List<Home> list;
    private ProvinceAdapter mAdapter;
    private Button btnBack, btnNext;
    String type = "Boxing";
    private CardView cardOne, cardTwo, cardThree, cardFour, cardFive;
    private TextView tvOne, tvTwo, tvThree, tvFour, tvFive;
    /**
     * Each answer is null until its card is first tapped, becomes the card's label when selected
     * and "" when deselected; Next passes whichever of these it holds.
     */
    private String answerOne, answerTwo, answerThree, answerFour, answerFive;
    /**
     * Selection flags for the five cards, in the same order as the answers; Next needs at least
     * one of them to be true.
     */
    Boolean one = false, two = false, three = false, four = false, five = false;

    /**
     * Grid rows are built from these labels in order, and the card answers set in onClick use the
     * same five strings.
     */
    String[] name = {"Boxing", "Product Trial Use", "Product Demonstration", "Concert",
            "Shopping for grocery zone"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_job);

        // initGUI must run first, because initEvent and setData dereference the views it looks up
        // and would throw NullPointerException otherwise.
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

        recyclerView = findViewById(R.id.recycler_view);
        btnBack = findViewById(R.id.btn_back);
        btnNext = findViewById(R.id.btn_next);
        cardOne = findViewById(R.id.card_one);
        cardTwo = findViewById(R.id.card_two);
        cardThree = findViewById(R.id.card_three);
        cardFour = findViewById(R.id.card_four);
        cardFive = findViewById(R.id.card_five);
        tvOne = findViewById(R.id.tv_one);
        tvTwo = findViewById(R.id.tv_two);
        tvThree = findViewById(R.id.tv_three);
        tvFour = findViewById(R.id.tv_four);
        tvFive = findViewById(R.id.tv_five);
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
                // At least one card must be selected. Example: select card two, then tap it again;
                // two is false once more, so the toast shows.
                if (one == false && two == false && three == false && four == false && five == false){
                    Toast.makeText(activity, "Please Select Answer!", Toast.LENGTH_SHORT).show();
                }else {
                    // All five setters run, not just the selected ones, so any purpose stored
                    // earlier is overwritten; an unselected card passes null if it was never
                    // tapped, or "" if it was tapped twice.
                    LocalDataStore.setPurpose1(activity, answerOne);
                    LocalDataStore.setPurpose2(activity, answerTwo);
                    LocalDataStore.setPurpose3(activity, answerThree);
                    LocalDataStore.setPurpose4(activity, answerFour);
                    LocalDataStore.setPurpose5(activity, answerFive);
                    // finish() only schedules this activity to close; the next call still runs and
                    // uses it as the Context.
                    finish();
                    NextActivity.goActivity(activity, new SurveyQuztActivity());
                }

            }
        });

        // All five cards share the activity's onClick, which tells them apart by view id.
        cardOne.setOnClickListener(this);
        cardTwo.setOnClickListener(this);
        cardThree.setOnClickListener(this);
        cardFour.setOnClickListener(this);
        cardFive.setOnClickListener(this);
    }

    private void setData(){
        list = new ArrayList();
        manager = new LinearLayoutManager(this);
        // Three columns, so the five labels lay out as a row of 3 and a row of 2.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A touch only records the row's label in `type`; leaving the screen happens through Next
        // or onItemClick.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                type = list.get(position).getName();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The list is filled before it is handed to the adapter, so no change notification is
        // needed.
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
        // The toolbar's up arrow behaves like the back button; returning true marks the navigation
        // as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onItemClick(final Home home, int position) {
        // This adapter callback opens the next step directly. It skips the Next check and stores the
        // tapped label as the one purpose: purpose 1 holds it, purposes 2 to 5 are emptied.
        LocalDataStore.setPurpose1(activity, home.getName());
        LocalDataStore.setPurpose2(activity, "");
        LocalDataStore.setPurpose3(activity, "");
        LocalDataStore.setPurpose4(activity, "");
        LocalDataStore.setPurpose5(activity, "");
        // Unlike Next, this path does not call finish(), so this activity is not closed here.
        NextActivity.goActivity(activity, new SurveyQuztActivity());
    }

    @Override
    public void onClick(View v) {
        // Each case toggles one card. Selected means a red card with white text and the label
        // stored; deselected means a white card, black text and an empty answer. Example: tapping
        // card four twice leaves four false and answerFour as "".
        switch (v.getId()){
            case R.id.card_one:
                if (one == true){
                    one = false;
                    cardOne.setCardBackgroundColor(Color.WHITE);
                    tvOne.setTextColor(Color.BLACK);
                    answerOne = "";
                }else {
                    one = true;
                    cardOne.setCardBackgroundColor(Color.RED);
                    tvOne.setTextColor(Color.WHITE);
                    answerOne = "Boxing";
                }
                break;
            case R.id.card_two:
                if (two == true){
                    two = false;
                    cardTwo.setCardBackgroundColor(Color.WHITE);
                    tvTwo.setTextColor(Color.BLACK);
                    answerTwo = "";
                }else {
                    two = true;
                    cardTwo.setCardBackgroundColor(Color.RED);
                    tvTwo.setTextColor(Color.WHITE);
                    answerTwo = "Product Trial Use";
                }
                break;
            case R.id.card_three:
                if (three == true){
                    three = false;
                    cardThree.setCardBackgroundColor(Color.WHITE);
                    tvThree.setTextColor(Color.BLACK);
                    answerThree = "";
                }else {
                    three = true;
                    cardThree.setCardBackgroundColor(Color.RED);
                    tvThree.setTextColor(Color.WHITE);
                    answerThree = "Product Demonstration";
                }
                break;
            case R.id.card_four:
                if (four == true){
                    four = false;
                    cardFour.setCardBackgroundColor(Color.WHITE);
                    tvFour.setTextColor(Color.BLACK);
                    answerFour = "";
                }else {
                    four = true;
                    cardFour.setCardBackgroundColor(Color.RED);
                    tvFour.setTextColor(Color.WHITE);
                    answerFour = "Concert";
                }
                break;
            case R.id.card_five:
                if (five == true){
                    five = false;
                    cardFive.setCardBackgroundColor(Color.WHITE);
                    tvFive.setTextColor(Color.BLACK);
                    answerFive = "";
                }else {
                    five = true;
                    cardFive.setCardBackgroundColor(Color.RED);
                    tvFive.setTextColor(Color.WHITE);
                    answerFive = "Shopping for grocery zone";
                }
                break;
        }
    }
}
