/*
 * Collects four Yes/No answers from pairs of check boxes, plus the wanted model's name from a
 * dialog over the cached models. It then stores all five through LocalDataStore and moves to
 * SurveyQuztFourActivity. onCheckedChanged is the single listener for all eight boxes; it keeps
 * each pair exclusive and updates that pair's answer field, while the ed_box1 dialog sets mod.
 * Nothing on this screen is written until Next, so leaving by Back or the toolbar stores none of
 * these choices.
 */
package com.quasanor.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.quasanor.app.R;
import com.quasanor.app.model.ModelTack;
import com.quasanor.app.utils.AnimateView;
import com.quasanor.app.utils.LocalDataStore;
import com.quasanor.app.utils.NextActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Third survey step: four Yes/No questions (event 1, event 2, event 3 and buy) and the model the
 * customer wants, picked from the cached models.
 */
public class SurveyQuztTwoActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    private Toolbar toolbar;
    private Button btnBack, btnNext;
    private CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, checkBox7, checkBox8;
    private EditText edBox1;
    private Activity activity = this;
    /**
     * Every answer starts as "Yes", so Next always has a value to store.
     */
    private String event1 = "Yes", event2 = "Yes", event3 = "Yes", buy = "Yes", mod = "";
    private List<ModelTack.DataEntity> listModel = new ArrayList<>();
    private String[] listItems;
    /**
     * Font loaded from the app's assets and applied to every box and to the model field.
     */
    private Typeface font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_quzt_two);

        // Must be loaded before initGUI, which applies it to all eight boxes and to the model
        // field.
        font = Typeface.createFromAsset(getAssets(), "fonts/khmerOSbattambang.ttf");

        initGUI();
        initEvent();

        // listItems[i] is the name of listModel.get(i); an empty cache gives a dialog with no
        // items.
        listModel.addAll(LocalDataStore.getDraftModel(activity));
        listItems = new String[listModel.size()];
        for (int i = 0; i < listModel.size(); i++) {
            listItems[i] = listModel.get(i).getModelName();
        }
    }

    private void initGUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Survey");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        btnBack = findViewById(R.id.btn_back);
        btnNext = findViewById(R.id.btn_next);
        checkBox1 = findViewById(R.id.chk1);
        checkBox2 = findViewById(R.id.chk2);
        checkBox3 = findViewById(R.id.chk3);
        checkBox4 = findViewById(R.id.chk4);
        checkBox5 = findViewById(R.id.chk5);
        checkBox6 = findViewById(R.id.chk6);
        checkBox7 = findViewById(R.id.chk7);
        checkBox8 = findViewById(R.id.chk8);
        edBox1 = findViewById(R.id.ed_box1);

        checkBox1.setTypeface(font);
        checkBox2.setTypeface(font);
        checkBox3.setTypeface(font);
        checkBox4.setTypeface(font);
        checkBox5.setTypeface(font);
        checkBox6.setTypeface(font);
        checkBox7.setTypeface(font);
        checkBox8.setTypeface(font);
        edBox1.setTypeface(font);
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
                // FeedBackActivity sends these as answers 7 to 11.
                LocalDataStore.setEvent1(activity, event1);
                LocalDataStore.setEvent2(activity, event2);
                LocalDataStore.setEvent3(activity, event3);
                LocalDataStore.setBuy(activity, buy);
                // mod is still "" here when no model was picked.
                LocalDataStore.setMod(activity, mod);
                // Finishing takes this step off the back stack, so Back from the next step skips
                // it.
                finish();
                NextActivity.goActivity(activity, new SurveyQuztFourActivity());
            }
        });

        edBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("ជ្រើសរើស ៖");
                builder.setItems(listItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        edBox1.setText(listItems[which]);
                        // Keeps the model's name, not its ID.
                        mod = listItems[which];
                    }
                });
                builder.create().show();
            }
        });

        // The activity itself is the listener, so every change on any of the eight boxes goes
        // through onCheckedChanged.
        checkBox1.setOnCheckedChangeListener(this);
        checkBox2.setOnCheckedChangeListener(this);
        checkBox3.setOnCheckedChangeListener(this);
        checkBox4.setOnCheckedChangeListener(this);
        checkBox5.setOnCheckedChangeListener(this);
        checkBox6.setOnCheckedChangeListener(this);
        checkBox7.setOnCheckedChangeListener(this);
        checkBox8.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Each pair is a single choice: boxes 1-2 set event1, 3-4 event2, 5-6 event3 and 7-8 buy, the
     * first of a pair "Yes" and the second "No". Checking one clears its partner.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only checks are handled. The setChecked(false) on a partner calls back here with b false
        // and is ignored, which stops a loop: tapping box 2 sets event1 to "No" and clears box 1,
        // and that clear does nothing more. Unchecking a box by hand changes no answer, so after
        // unchecking box 2 event1 stays "No" with neither box checked.
        if (b) {
            // The ifs are separate, but only one can match because compoundButton is a single box.
            if (compoundButton == checkBox1) {
                event1 = "Yes";
                checkBox2.setChecked(false);
            }
            if (compoundButton == checkBox2) {
                event1 = "No";
                checkBox1.setChecked(false);
            }
            if (compoundButton == checkBox3) {
                event2 = "Yes";
                checkBox4.setChecked(false);
            }
            if (compoundButton == checkBox4) {
                event2 = "No";
                checkBox3.setChecked(false);
            }
            if (compoundButton == checkBox5) {
                event3 = "Yes";
                checkBox6.setChecked(false);
            }
            if (compoundButton == checkBox6) {
                event3 = "No";
                checkBox5.setChecked(false);
            }
            if (compoundButton == checkBox7) {
                buy = "Yes";
                checkBox8.setChecked(false);
            }
            if (compoundButton == checkBox8) {
                buy = "No";
                checkBox7.setChecked(false);
            }
        }
    }
}
