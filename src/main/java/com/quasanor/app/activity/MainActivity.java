/*
 * Shows a two-column grid of tiles built from name, and opens SurveyActivity or RegisterActivity
 * when a tile is tapped. ProvinceAdapter draws each Home and calls back onItemClick with its
 * position.
 */
package com.quasanor.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.quasanor.app.R;
import com.quasanor.app.adapter.ProvinceAdapter;
import com.quasanor.app.callback.HomeCallback;
import com.quasanor.app.model.Home;
import com.quasanor.app.utils.NextActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: a tile to start a survey and a tile to register a customer.
 */
public class MainActivity extends AppCompatActivity implements HomeCallback {
    private Toolbar toolbar;
    private Activity activity = this;
    private RecyclerView recyclerView;
    private List<Home> list = new ArrayList<>();

    /**
     * Order matters: onItemClick treats position 0 as Survey and every other position as Register.
     */
    String[] name = {"Survey", "Register"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initGUI();
        setData();
    }

    private void initGUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Home");
        setSupportActionBar(toolbar);
        recyclerView = findViewById(R.id.recycler_view);
    }

    private void setData() {
        // Two columns, so the two tiles share a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        for (int i = 0; i < name.length; i++) {
            list.add(new Home(name[i]));
        }
        recyclerView.setAdapter(new ProvinceAdapter(list, this));
    }

    @Override
    public void onItemClick(Home home, int position) {
        // A tap on any tile other than tile 0 opens RegisterActivity.
        if (position == 0) {
            NextActivity.goActivity(activity, new SurveyActivity());
        } else {
            NextActivity.goActivity(activity, new RegisterActivity());
        }
    }
}
