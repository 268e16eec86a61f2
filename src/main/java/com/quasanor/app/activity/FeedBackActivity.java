/*
 * Takes a free-text feedback answer and sends it to the server with the earlier survey answers and
 * customer details read from LocalDataStore. onCreate reads the stored values once. Next folds
 * them with the feedback into one answer string and calls getSurvey. getSurvey shows a progress
 * dialog, posts through ApiHelper, and reads the reply's body for its success flag and message. On
 * success it offers to start a new survey or go home.
 */
package com.quasanor.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quasanor.app.R;
import com.quasanor.app.retrofit.ApiHelper;
import com.quasanor.app.utils.AnimateView;
import com.quasanor.app.utils.AppUntil;
import com.quasanor.app.utils.DialogManager;
import com.quasanor.app.utils.LocalDataStore;
import com.quasanor.app.utils.NextActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackActivity extends AppCompatActivity {

    private Activity activity = this;

    private Button btnBack, btnNext;
    private EditText tvFeed;
    private Toolbar toolbar;
    private Typeface font;

    /**
     * Filled on each Next tap and sent as answer 13.
     */
    private String feed;
    /**
     * two through twelve hold answers 2 to 12 of the result string, and the purpose values p1..p5
     * together form answer 1.
     */
    private String p1, p2, p3, p4, p5, two, three, four, five, six, seven, eight, nine, ten, eleven, twelve;
    /**
     * Sent as separate request parameters, not inside the answer string.
     */
    private String name, phone, gender;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        font = Typeface.createFromAsset(getAssets(), "fonts/khmerOSbattambang.ttf");

        initGUI();
        initEvent();

        // Read only once here, so values stored after this screen opens are not picked up until it
        // is created again.
        p1 = LocalDataStore.getPurpose1(activity);
        p2 = LocalDataStore.getPurpose2(activity);
        p3 = LocalDataStore.getPurpose3(activity);
        p4 = LocalDataStore.getPurpose4(activity);
        p5 = LocalDataStore.getPurpose5(activity);
        two = LocalDataStore.getRate1(activity);
        three = LocalDataStore.getRate2(activity);
        four = LocalDataStore.getRate3(activity);
        five = LocalDataStore.getRate4(activity);
        six = LocalDataStore.getRate5(activity);
        seven = LocalDataStore.getEvent1(activity);
        eight = LocalDataStore.getEvent2(activity);
        nine = LocalDataStore.getEvent3(activity);
        ten = LocalDataStore.getBuy(activity);
        eleven = LocalDataStore.getMod(activity);
        twelve = LocalDataStore.getTime(activity);

        name = LocalDataStore.getFullName(activity);
        phone = LocalDataStore.getPhone(activity);
        gender = LocalDataStore.getGender(activity);

    }

    private void initGUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Survey");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        btnBack = findViewById(R.id.btn_back);
        btnNext = findViewById(R.id.btn_next);

        tvFeed = findViewById(R.id.tv_feed);

        tvFeed.setTypeface(font);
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

                // Read at tap time, so the text in the box at that moment is what is sent.
                feed = tvFeed.getText().toString();

                // Answer 1 joins every non-empty purpose, in order 1 to 5, with ";", whichever
                // cards are on. With p1="", p2="B" and p4="D", answer 1 is "B;D".
                String purposes = "";
                for (String p : new String[]{p1, p2, p3, p4, p5}) {
                    if (!p.isEmpty()) {
                        purposes += (purposes.isEmpty() ? "" : ";") + p;
                    }
                }

                // Each answer is written as "number=>value", with answers joined by ",". With
                // purposes "B;D", two "4" and an empty feedback, the string starts "1=>B;D,2=>4"
                // and ends ",13=>". Commas or "=>" inside an answer are not escaped.
                String answers = "1=>" + purposes + ",2=>" + two + ",3=>" + three + ",4=>" + four + ",5=>" + five + ",6=>" + six + ",7=>" + seven + ",8=>" + eight + ",9=>" + nine + ",10=>" + ten + ",11=>" + eleven + ",12=>" + twelve + ",13=>" + feed;

                Log.e("Data", "" + answers);

                getSurvey(name, phone, gender, answers);

            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Shows the shared progress dialog, which both a reply and a failure below dismiss.
     */
    private void getSurvey(String cus_name, String cus_phone, String cus_gender, String result_data) {

        // Sets the shared AppUntil.progressDialog, which is why both callbacks can dismiss it.
        AppUntil.loading(activity);

        ApiHelper.getService().getSurvey(cus_name, cus_phone, cus_gender, result_data).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                // serializeNulls keeps null fields as JSON nulls instead of dropping them.
                Gson gson = new GsonBuilder().serializeNulls().create();
                Log.e("datasss", "" + gson.toJson(response.body()));

                AppUntil.progressDialog.dismiss();

                try {

                    // The whole Retrofit Response is serialized and its body field is read, so the
                    // server's JSON reply is found under "body".
                    JSONObject mainObj = new JSONObject(gson.toJson(response));
                    JSONObject body = mainObj.getJSONObject("body");

                    // getString turns a boolean true into "true", so both a boolean and a string
                    // flag pass, in any letter case.
                    if (body.getString("success").equalsIgnoreCase("true")) {

                        dialog(activity, "Message", "" + body.getString("message"));

                    } else {

                        // Any other success value shows the server's message in a DialogManager
                        // dialog instead of the add-new/home choice.
                        DialogManager.exDialog(activity, "Message", "" + body.getString("message"));

                    }

                } catch (JSONException e) {
                    // A missing key or a body that is not an object (an error status) ends here,
                    // and the user sees the status.
                    e.printStackTrace();
                    DialogManager.exDialog(activity, "Message", "Server error " + response.code());
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Network or conversion failures show the exception message; it can be null, which
                // the "" prefix prints as "null".
                AppUntil.progressDialog.dismiss();
                DialogManager.exDialog(activity, "Message", "" + t.getMessage());
            }
        });

    }

    /**
     * Not cancelable, so one of the buttons must be chosen. Both buttons close the current screen:
     * "Add New" opens SurveyActivity for a new survey, "Home" opens MainActivity.
     */
    public static void dialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton("Add New", (dialog, id) -> {
            activity.finish();
            NextActivity.goActivity(activity, new SurveyActivity());
        }).setNegativeButton("Home", (dialog, id) -> {
            activity.finish();
            NextActivity.goActivity(activity, new MainActivity());
        }).show();
    }

}
