/*
 * Rating screen with five questions, each answered by one of four checkboxes out of twenty, in the
 * order Excellent, Good, Fair, Poor. onCheckedChanged makes each group of four behave like radio
 * buttons: checking a box stores its rating in that group's field and unchecks the other three.
 * Every rating starts as "Excellent", so Next saves a full set even when nothing was checked,
 * writing them through LocalDataStore's rate setters before opening SurveyQuztTwoActivity.
 * onCreate loads the font from assets before initGUI applies it to every box, and initGUI must
 * finish before initEvent attaches listeners to the views it found.
 */
package com.quasanor.app.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.quasanor.app.R;
import com.quasanor.app.utils.AnimateView;
import com.quasanor.app.utils.LocalDataStore;
import com.quasanor.app.utils.NextActivity;

public class SurveyQuztActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    private Toolbar toolbar;
    private Button btnBack, btnNext;
    /**
     * Boxes 1–4 answer the first question (quztA), 5–8 the second (quztB), 9–12 the third, 13–16
     * the fourth and 17–20 the fifth; within each group the order is Excellent, Good, Fair, Poor.
     */
    private CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, checkBox7, checkBox8, checkBox9, checkBox10,
            checkBox11, checkBox12, checkBox13, checkBox14, checkBox15, checkBox16, checkBox17, checkBox18, checkBox19, checkBox20;
    /**
     * Field form of `this` so the anonymous click listener can pass the activity as a Context.
     */
    private Activity activity = this;
    /**
     * Current rating per question. Unchecking a box never resets these, so Next saves the last
     * checked answer, or "Excellent" if that group was never touched.
     */
    private String quztA = "Excellent", quztB = "Excellent", quztC = "Excellent", quztD = "Excellent", quztE = "Excellent";
    private Typeface font;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_quzt);

        // Must be created before initGUI, which applies it to all twenty boxes. createFromAsset
        // throws if the asset path is not found, which stops onCreate.
        font = Typeface.createFromAsset(getAssets(), "fonts/khmerOSbattambang.ttf");

        initGUI();
        initEvent();
    }

    // Initialize
    private void initGUI(){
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
        checkBox9 = findViewById(R.id.chk9);
        checkBox10 = findViewById(R.id.chk10);
        checkBox11 = findViewById(R.id.chk11);
        checkBox12 = findViewById(R.id.chk12);
        checkBox13 = findViewById(R.id.chk13);
        checkBox14 = findViewById(R.id.chk14);
        checkBox15 = findViewById(R.id.chk15);
        checkBox16 = findViewById(R.id.chk16);
        checkBox17 = findViewById(R.id.chk17);
        checkBox18 = findViewById(R.id.chk18);
        checkBox19 = findViewById(R.id.chk19);
        checkBox20 = findViewById(R.id.chk20);

        // The font is applied box by box; a box added to the layout needs its own lookup, typeface
        // and listener lines here and in initEvent.
        checkBox1.setTypeface(font);
        checkBox2.setTypeface(font);
        checkBox3.setTypeface(font);
        checkBox4.setTypeface(font);
        checkBox5.setTypeface(font);
        checkBox6.setTypeface(font);
        checkBox7.setTypeface(font);
        checkBox8.setTypeface(font);
        checkBox9.setTypeface(font);
        checkBox10.setTypeface(font);
        checkBox11.setTypeface(font);
        checkBox12.setTypeface(font);
        checkBox13.setTypeface(font);
        checkBox14.setTypeface(font);
        checkBox15.setTypeface(font);
        checkBox16.setTypeface(font);
        checkBox17.setTypeface(font);
        checkBox18.setTypeface(font);
        checkBox19.setTypeface(font);
        checkBox20.setTypeface(font);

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
                // Writes all five ratings, one per question, whatever the user has touched;
                // untouched questions save their default.
                LocalDataStore.setRate1(activity, quztA);
                LocalDataStore.setRate2(activity,quztB);
                LocalDataStore.setRate3(activity,quztC);
                LocalDataStore.setRate4(activity,quztD);
                LocalDataStore.setRate5(activity,quztE);
                // finish() only schedules the close; goActivity below still runs with this
                // activity as the Context.
                finish();
                NextActivity.goActivity(activity, new SurveyQuztTwoActivity());
            }
        });

        // One listener serves all twenty boxes. onCheckedChanged identifies each box by reference,
        // so the order of these calls does not matter.
        checkBox1.setOnCheckedChangeListener(this);
        checkBox2.setOnCheckedChangeListener(this);
        checkBox3.setOnCheckedChangeListener(this);
        checkBox4.setOnCheckedChangeListener(this);
        checkBox5.setOnCheckedChangeListener(this);
        checkBox6.setOnCheckedChangeListener(this);
        checkBox7.setOnCheckedChangeListener(this);
        checkBox8.setOnCheckedChangeListener(this);
        checkBox9.setOnCheckedChangeListener(this);
        checkBox10.setOnCheckedChangeListener(this);
        checkBox11.setOnCheckedChangeListener(this);
        checkBox12.setOnCheckedChangeListener(this);
        checkBox13.setOnCheckedChangeListener(this);
        checkBox14.setOnCheckedChangeListener(this);
        checkBox15.setOnCheckedChangeListener(this);
        checkBox16.setOnCheckedChangeListener(this);
        checkBox19.setOnCheckedChangeListener(this);
        checkBox17.setOnCheckedChangeListener(this);
        checkBox18.setOnCheckedChangeListener(this);
        checkBox20.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as the back button; returning true reports it as handled.
        onBackPressed();
        return true;
    }

    /**
     * Called for both checks and unchecks, including those caused by the setChecked calls inside
     * this method.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only a check is acted on. The setChecked(false) calls below fire this method again for
        // any box that was checked; those calls arrive with b false and fall through, which ends
        // the chain.
        if (b){
                // Question one. Example: the user checks box 2 while box 1 is checked. quztA
                // becomes "Good", box 1 is unchecked and re-enters here with b false, and boxes 3
                // and 4 were already off, so nothing fires for them.
                if(compoundButton == checkBox1){
                    quztA = "Excellent";
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                }
                if(compoundButton == checkBox2){
                    quztA = "Good";
                    checkBox1.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                }
                if(compoundButton == checkBox3){
                    quztA = "Fair";
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox4.setChecked(false);
                }
                if(compoundButton == checkBox4){
                    quztA = "Poor";
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                }


                // Question two, same pattern over boxes 5–8; for instance, box 7 sets quztB to
                // "Fair" and clears boxes 5, 6 and 8.
                if(compoundButton == checkBox5){
                  quztB = "Excellent";
                  checkBox6.setChecked(false);
                  checkBox7.setChecked(false);
                  checkBox8.setChecked(false);
                }
                if(compoundButton == checkBox6){
                    quztB = "Good";
                    checkBox5.setChecked(false);
                    checkBox7.setChecked(false);
                    checkBox8.setChecked(false);
                }
                if(compoundButton == checkBox7){
                    quztB = "Fair";
                    checkBox5.setChecked(false);
                    checkBox6.setChecked(false);
                    checkBox8.setChecked(false);
                }
                if(compoundButton == checkBox8){
                    quztB = "Poor";
                    checkBox5.setChecked(false);
                    checkBox6.setChecked(false);
                    checkBox7.setChecked(false);
                }


                // Question three, over boxes 9–12, writing quztC; box 11, the third in its group,
                // gives "Fair".
                if(compoundButton == checkBox9){
                    quztC = "Excellent";
                    checkBox10.setChecked(false);
                    checkBox11.setChecked(false);
                    checkBox12.setChecked(false);
                }
                if(compoundButton == checkBox10){
                    quztC = "Good";
                    checkBox9.setChecked(false);
                    checkBox11.setChecked(false);
                    checkBox12.setChecked(false);
                }
                if(compoundButton == checkBox11){
                    quztC = "Fair";
                    checkBox9.setChecked(false);
                    checkBox10.setChecked(false);
                    checkBox12.setChecked(false);
                }
                if(compoundButton == checkBox12){
                    quztC = "Poor";
                    checkBox9.setChecked(false);
                    checkBox10.setChecked(false);
                    checkBox11.setChecked(false);
                }


                // Question four, over boxes 13–16, writing quztD.
                if(compoundButton == checkBox13){
                    quztD = "Excellent";
                    checkBox14.setChecked(false);
                    checkBox15.setChecked(false);
                    checkBox16.setChecked(false);
                }
                if(compoundButton == checkBox14){
                    quztD = "Good";
                    checkBox13.setChecked(false);
                    checkBox15.setChecked(false);
                    checkBox16.setChecked(false);
                }
                if(compoundButton == checkBox15){
                    quztD = "Fair";
                    checkBox13.setChecked(false);
                    checkBox14.setChecked(false);
                    checkBox16.setChecked(false);
                }
                if(compoundButton == checkBox16){
                    quztD = "Poor";
                    checkBox13.setChecked(false);
                    checkBox14.setChecked(false);
                    checkBox15.setChecked(false);
                }


                // Question five, over boxes 17–20, writing quztE. Each block compares against its
                // own box, so at most one of the twenty blocks runs per call.
                if(compoundButton == checkBox17){
                    quztE = "Excellent";
                    checkBox18.setChecked(false);
                    checkBox19.setChecked(false);
                    checkBox20.setChecked(false);
                }
                if(compoundButton == checkBox18){
                    quztE = "Good";
                    checkBox17.setChecked(false);
                    checkBox19.setChecked(false);
                    checkBox20.setChecked(false);
                }
                if(compoundButton == checkBox19){
                    quztE = "Fair";
                    checkBox17.setChecked(false);
                    checkBox18.setChecked(false);
                    checkBox20.setChecked(false);
                }
                if(compoundButton == checkBox20){
                    quztE = "Poor";
                    checkBox17.setChecked(false);
                    checkBox18.setChecked(false);
                    checkBox19.setChecked(false);
                }
        }
    }
}
