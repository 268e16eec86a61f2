/*
 * Shows a three-column grid of jobs loaded from the local store, lets the user pick one by tapping
 * it, and on Finish posts a multipart registration built from stored profile values and the chosen
 * job. onCreate builds the grid first and then reads name, phone, gender, age and province from
 * LocalDataStore, which getRegister uses only later, when Finish is pressed. The reply is parsed
 * through Gson and org.json. It ends either in the static dialog, whose buttons close this screen
 * and move on, or in a DialogManager message. The Back button, the system Back key and the
 * toolbar's up arrow all close this screen and go to SelectJobActivity.
 */
package com.quasanor.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.quasanor.app.adapter.MainAdapter;
import com.quasanor.app.callback.HomeCallback;
import com.quasanor.app.callback.RecyclerTouchListener;
import com.quasanor.app.model.Home;
import com.quasanor.app.model.JobModel;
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

public class NonFarmerActivity extends AppCompatActivity implements HomeCallback {

    private Toolbar toolbar;
    private Button btnBack, btnFinish;

    private MainAdapter mAdapter;
    private Activity activity = this;
    private RecyclerView recyclerView;
    /**
     * Jobs shown in the grid. It is handed to the adapter, and the tap listener indexes it by
     * position, so a tapped position maps straight to its job.
     */
    private List<JobModel.DataEntity> list;
    private LinearLayoutManager manager;
    private String name, phone, gender;
    /**
     * job starts at 1, so pressing Finish without tapping a tile sends "1". A tap replaces it with
     * that item's ID. age and province are ints from LocalDataStore and are sent as decimal text.
     */
    private int job = 1, age, province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_farmer);

        initGUI();
        initEvent();
        setData();

        // These are read once here and not again, so a change to the stored profile while this
        // screen is open is not picked up by getRegister.
        name = LocalDataStore.getFullName(activity);
        phone = LocalDataStore.getPhone(activity);
        gender = LocalDataStore.getGender(activity);
        age = LocalDataStore.getAgeId(activity);
        province = LocalDataStore.getProvinceID(activity);

    }

    private void initGUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Non Farmer");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        recyclerView = findViewById(R.id.recycler_view);

        btnBack = findViewById(R.id.btn_back);
        btnFinish = findViewById(R.id.btn_finish);
    }

    private void initEvent() {

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimateView.animateMe(v);
                finish();
                // finish is called before the next screen is requested, so this screen is not kept
                // in the back stack beneath it.
                NextActivity.goActivity(activity, new SelectJobActivity());
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimateView.animateMe(v);
                getRegister();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The extra finish and the move to SelectJobActivity make Back return to the job choice
        // instead of only closing this screen.
        super.onBackPressed();
        finish();
        NextActivity.goActivity(activity, new SelectJobActivity());
    }

    //Setup job grid
    private void setData() {
        list = new ArrayList<>();
        manager = new LinearLayoutManager(this);
        // Three job tiles per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //Select the job of the tapped item.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position comes from RecyclerTouchListener, and the item's ID is stored rather
                // than its position. For example, tapping the third tile sets job to
                // list.get(2).getID().
                job = list.get(position).getID();
            }

            @Override
            public void onLongClick(View view, int position) {

            }

        }));

        // The list is filled before the adapter is created, so the adapter has the loaded jobs on
        // first layout without any change notification.
        getData();
        mAdapter = new MainAdapter(list, this);
        recyclerView.setAdapter(mAdapter);
    }

    //Get job list from local store
    private void getData() {
        list.addAll(LocalDataStore.getDraftJob(activity));
    }

    //Post data to server
    private void getRegister(){

        // This shows AppUntil.progressDialog, which onResponse and onFailure dismiss.
        AppUntil.loading(activity);

        // Every field is sent as a text/plain part, with ints turned into decimal strings. For
        // example, age 25 is sent as "25".
        String user_age = Integer.toString(age);
        String user_job = Integer.toString(job);
        String user_province = Integer.toString(province);

        RequestBody _name = RequestBody.create(MediaType.parse("text/plain"), name);
        RequestBody _age = RequestBody.create(MediaType.parse("text/plain"), user_age);
        RequestBody _phone = RequestBody.create(MediaType.parse("text/plain"), phone);
        RequestBody _gender = RequestBody.create(MediaType.parse("text/plain"), gender);
        RequestBody _job = RequestBody.create(MediaType.parse("text/plain"), user_job);
        RequestBody _province = RequestBody.create(MediaType.parse("text/plain"), user_province);

        Log.e("image ", ChooseImage.image + " "+ ChooseImage.uri );

        // The image part is read from the static ChooseImage.image at the moment Finish is
        // pressed. The call runs asynchronously and its callbacks come later.
        ApiHelper.getService().getNonFarmer(_name, _age, _phone, _gender, _job, _province, ChooseImage.image).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                Log.e("data", gson.toJson(response.body()));
                AppUntil.progressDialog.dismiss();
                try {
                    // The whole Retrofit Response is serialized by Gson and its "body" member is
                    // read, so success and message come from the reply body. success is compared
                    // as text ignoring case, so "true" and "TRUE" both count.
                    JSONObject body = new JSONObject(gson.toJson(response)).getJSONObject("body");
                    if (body.getString("success").equalsIgnoreCase("true"))
                        dialog(activity, "Message", "" + body.getString("message"));
                    else
                        DialogManager.exDialog(activity, "Message", "" + body.getString("message"));
                } catch (JSONException e) {
                    // A reply without "body", "success" or "message" ends here. The progress
                    // dialog is already gone, and the status is shown.
                    e.printStackTrace();
                    DialogManager.exDialog(activity, "Message", "Server error " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Covers a network or conversion failure: the spinner is dismissed and the
                // exception message is shown, with no retry.
                AppUntil.progressDialog.dismiss();
                Log.e("Err", "" + t.getMessage());
                DialogManager.exDialog(activity, "Message", "" + t.getMessage());
            }
        });
    }

    @Override
    public void onItemClick(Home home, int position) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Shown after a successful save. It is not cancelable, so the user must pick Add New
     * (RegisterActivity) or Home (MainActivity), and either choice finishes the given activity
     * first.
     */
    public static void dialog(final Activity activity, String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Add New", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
                NextActivity.goActivity(activity, new RegisterActivity());
            }
        });

        alertDialog.setNegativeButton("Home", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
                NextActivity.goActivity(activity, new MainActivity());
            }
        });

        // Showing Alert Dialog
        alertDialog.show();
    }
}
