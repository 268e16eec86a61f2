/*
 * Final registration step: the user picks one of two job labels in a two-column grid, and Next
 * either submits the registration or moves to NonFarmerActivity. initGUI reads the name, phone,
 * gender, age ID and province ID that earlier screens saved in LocalDataStore. getRegister sends
 * them, with job_id and ChooseImage.image, as text/plain request bodies through Retrofit; a reply
 * carrying surveyeeID is stored, and FarmerActivity is opened. The Back button, the toolbar up
 * arrow and the system back key all lead to InfoActivity.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quasanor.app.R;
import com.quasanor.app.adapter.ProvinceAdapter;
import com.quasanor.app.callback.HomeCallback;
import com.quasanor.app.callback.RecyclerTouchListener;
import com.quasanor.app.model.Home;
import com.quasanor.app.retrofit.ApiHelper;
import com.quasanor.app.utils.AnimateView;
import com.quasanor.app.utils.AppUntil;
import com.quasanor.app.utils.ChooseImage;
import com.quasanor.app.utils.DialogManager;
import com.quasanor.app.utils.LocalDataStore;
import com.quasanor.app.utils.NextActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectJobActivity extends AppCompatActivity implements HomeCallback {
    private Toolbar toolbar;
    private Activity activity = this;
    private RecyclerView recyclerView;
    private ProvinceAdapter mAdapter;
    private List<Home> list;
    private LinearLayoutManager manager;
    private Button btnBack, btnNext;
    /**
     * Current job label; it starts equal to the first entry of name, so pressing Next without a
     * tap takes the register branch.
     */
    private String job = "កសិករ";
    /**
     * Sent as the job field in getRegister; a grid tap changes job, not this value.
     */
    private int job_id = 6;
    private String user, phone,gender;
    private int age,province;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_job);
        initGUI();
        initEvent();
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

        // SurveyActivity saves the name, phone and gender, and RegisterActivity saves the province
        // ID. They are read once here, so values saved after onCreate are not seen.
        user = LocalDataStore.getFullName(activity);
        phone = LocalDataStore.getPhone(activity);
        gender = LocalDataStore.getGender(activity);
        age = LocalDataStore.getAgeId(activity);
        province = LocalDataStore.getProvinceID(activity);

    }

    private void initEvent() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimateView.animateMe(v);
                finish();
                // Like onBackPressed, this leaves by opening InfoActivity explicitly.
                NextActivity.goActivity(activity, new InfoActivity());
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimateView.animateMe(v);
                // Only the first label in name submits the registration here; any other label
                // hands off to NonFarmerActivity without a request.
                if (job.equalsIgnoreCase("កសិករ")){
                    getRegister();
                }else {
                    finish();
                    NextActivity.goActivity(activity, new NonFarmerActivity());
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routed through the overridden onBackPressed so the up arrow also ends at InfoActivity.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, InfoActivity is started explicitly, so back always
        // leads there.
        super.onBackPressed();
        finish();
        NextActivity.goActivity(activity, new InfoActivity());
    }

    String[] name = {"កសិករ", "មិនមែន កសិករ"};

    private void setData() {
        list = new ArrayList<>();
        manager = new LinearLayoutManager(this);
        // Two columns, one per label.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // job takes the tapped label; a tap on position 1 sets it to the second entry of
                // name.
                job = list.get(position).getName();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        getData();
        mAdapter = new ProvinceAdapter(list, this);
        recyclerView.setAdapter(mAdapter);
    }

    private void getData() {
        // One Home per label in array order, so grid positions match indexes into name.
        for (int i = 0; i < name.length; i++) {
            list.add(new Home(name[i]));
        }
    }

    @Override
    public void onItemClick(Home home, int position) {
    }

    private void getRegister() {
        // The progress dialog is dismissed in both callbacks, so the loading state ends whether
        // the call succeeds or fails.
        AppUntil.loading(activity);

        // Numeric values are sent as text; for example, age ID 3 becomes "3" and job_id 6 becomes
        // "6".
        String user_age = Integer.toString(age);
        String user_job = Integer.toString(job_id);
        String user_province = Integer.toString(province);

        // Each value is wrapped in the order getNonFarmer takes them: name, age, phone, gender,
        // job, province, followed by the image part.
        RequestBody _user = RequestBody.create(MediaType.parse("text/plain"), user);
        RequestBody _age = RequestBody.create(MediaType.parse("text/plain"), user_age);
        RequestBody _phone = RequestBody.create(MediaType.parse("text/plain"), phone);
        RequestBody _gender = RequestBody.create(MediaType.parse("text/plain"), gender);
        RequestBody _job = RequestBody.create(MediaType.parse("text/plain"), user_job);
        RequestBody _province = RequestBody.create(MediaType.parse("text/plain"), user_province);

        // enqueue returns at once; Retrofit delivers the callbacks on the Android main thread,
        // which lets them dismiss the dialog and start activities.
        ApiHelper.getService().getNonFarmer(_user,_age,_phone,_gender,_job,_province,ChooseImage.image).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // serializeNulls keeps null fields visible in the logged JSON.
                final Gson gson = new GsonBuilder().serializeNulls().create();
                Log.e("datasss",gson.toJson(response.body()));
                AppUntil.progressDialog.dismiss();
                try {
                    // Gson serializes the whole Retrofit Response object, so the reply is reached
                    // through its "body" field and surveyeeID is read from there. A missing key
                    // throws JSONException, which shows the status, and the screen stays open.
                    JSONObject data = new JSONObject(gson.toJson(response));
                    JSONObject body = data.getJSONObject("body");
                    int surveyeeID = body.getInt("surveyeeID");
                    // The surveyee ID is saved before this screen finishes and FarmerActivity
                    // opens.
                    LocalDataStore.setsurveyeeID(activity,surveyeeID);
                    finish();
                    NextActivity.goActivity(activity, new FarmerActivity());
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogManager.exDialog(activity, "Message", "Server error " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                AppUntil.progressDialog.dismiss();
                Log.e("Err",""+t.getMessage());
                // getMessage can return null; the empty-string prefix turns that into the text
                // "null".
                DialogManager.exDialog(activity, "Message", "" + t.getMessage());
            }
        });
    }
}
