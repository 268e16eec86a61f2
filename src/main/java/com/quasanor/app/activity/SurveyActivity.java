/*
 * Collects a surveyee's full name, phone number and gender, saves them to LocalDataStore and opens
 * SurveyJobActivity. Two check boxes act as a single gender choice: checking one sets gender and
 * unchecks the other. The Next button saves only when both text fields pass AppUntil.isHaveText.
 * SelectJobActivity later reads these values with getFullName, getPhone and getGender.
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
import android.widget.EditText;
import android.widget.Toast;

import com.quasanor.app.R;
import com.quasanor.app.callback.HomeCallback;
import com.quasanor.app.model.Home;
import com.quasanor.app.utils.AnimateView;
import com.quasanor.app.utils.AppUntil;
import com.quasanor.app.utils.LocalDataStore;
import com.quasanor.app.utils.NextActivity;

public class SurveyActivity extends AppCompatActivity implements HomeCallback, CompoundButton.OnCheckedChangeListener {
    private Toolbar toolbar;
    private Activity activity = this;
    private Button btnBack, btnNext;
    private CheckBox checkBox1, checkBox2;
    private EditText edName, edPhone;
    /**
     * Used when neither box has been checked; unchecking a box leaves the last chosen value in
     * place.
     */
    private String gender = "Male";
    private Typeface font;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        // Created before initGUI, which applies it to both check boxes and both text fields.
        font = Typeface.createFromAsset(getAssets(), "fonts/khmerOSbattambang.ttf");
        initGUI();
        initEvent();
    }

    private void initGUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Survey");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        btnBack = findViewById(R.id.btn_back);
        btnNext = findViewById(R.id.btn_next);

        edName = findViewById(R.id.tv_name);
        edPhone = findViewById(R.id.tv_phone);
        checkBox1 = findViewById(R.id.chk1);
        checkBox2 = findViewById(R.id.chk2);
        checkBox1.setTypeface(font);
        checkBox2.setTypeface(font);
        edName.setTypeface(font);
        edPhone.setTypeface(font);

    }

    private void initEvent() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimateView.animateMe(v);
                // Back simply closes this screen.
                onBackPressed();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimateView.animateMe(v);
                String name = edName.getText().toString();
                String phone = edPhone.getText().toString();
                // The name is checked before the phone, so when both are empty only the name
                // message appears.
                if (AppUntil.isHaveText(name)){
                    if (AppUntil.isHaveText(phone)){
                        // All three values are stored before this screen finishes, so the next
                        // screens can read them.
                        LocalDataStore.setFullName(activity, name);
                        LocalDataStore.setGender(activity, gender);
                        LocalDataStore.setPhone(activity, phone);
                        finish();
                        NextActivity.goActivity(activity, new SurveyJobActivity());
                    }else {
                        Toast.makeText(activity, "Phone Number Empty", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(activity, "Full Name Empty", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The activity handles both boxes through its own onCheckedChanged.
        checkBox1.setOnCheckedChangeListener(this);
        checkBox2.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like the Back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onItemClick(Home home, int position) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uncheck events are ignored. The setChecked(false) calls below fire this listener again
        // with isChecked false, so they neither loop nor change gender.
        if (isChecked) {
            if (buttonView == checkBox1) {
                gender = "Male";
                checkBox2.setChecked(false);
            }
            if (buttonView == checkBox2) {
                gender = "Female";
                checkBox1.setChecked(false);
            }
        }
    }
}
