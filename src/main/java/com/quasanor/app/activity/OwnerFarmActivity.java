/*
 * Collects up to three machinery products, with a model for each, from pop-up lists, then posts
 * them together with the crops and land sizes passed in by the starting Intent. Products come from
 * LocalDataStore. Models are fetched from the server each time a product is picked and kept in
 * list2 and listItems2, which all three model boxes share, so a model box offers the models of the
 * most recently picked product. Finish joins the non-empty crop and model values into
 * comma-separated strings and calls sendRegister with the stored surveyee ID. The Back button, the
 * system Back key and the up arrow all close this screen and go to FarmerActivity.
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
import com.quasanor.app.model.ModelTack;
import com.quasanor.app.model.ProductModel;
import com.quasanor.app.retrofit.ApiHelper;
import com.quasanor.app.utils.AnimateView;
import com.quasanor.app.utils.AppUntil;
import com.quasanor.app.utils.DialogManager;
import com.quasanor.app.utils.LocalDataStore;
import com.quasanor.app.utils.NextActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OwnerFarmActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private Button btnBack, btnFinish;
    /**
     * Boxes 1, 3 and 5 each pick a product, and boxes 2, 4 and 6 each pick a model. All six open a
     * choice dialog on click.
     */
    private EditText edBox1, edBox2, edBox3, edBox4, edBox5, edBox6;
    private Activity activity = this;
    private Typeface font;
    /**
     * product1 to product3 hold the list1 IDs of the picked products and are used only to fetch
     * their models.
     */
    private int id, product1, product2, product3;
    /**
     * Placeholder names. onCreate replaces listItems1 with the stored products and empties
     * listItems2, which each model fetch then fills from list2.
     */
    String[] listItems1 = new String[]{"Tractor", "Combine Harvester"};
    String[] listItems2 = new String[]{"B2740S", "B2140S", "B2440S", "B2140SN", "L3218", "L4028"};

    /**
     * list1 and listItems1 are filled in the same order in onCreate, and list2 and listItems2 in
     * getModelProduct, so a dialog index picks the matching entity.
     */
    private List<ProductModel.DataEntity> list1 = new ArrayList<>();
    private List<ModelTack.DataEntity> list2 = new ArrayList<>();
    /**
     * Model IDs kept as strings. An empty string means no model was chosen, which Finish tests
     * with isEmpty.
     */
    private String model1 = "", model2 = "", model3 = "";
    /**
     * Copied from the Intent extras CROP1 to CROP5 and LAND1 to LAND5. Crop N is paired with land
     * N when Finish builds the crop string.
     */
    private String crop1, crop2, crop3, crop4, crop5, land1, land2, land3, land4, land5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_farm);

        // Loaded before initGUI because initGUI sets this font on all six boxes.
        font = Typeface.createFromAsset(getAssets(),"fonts/khmerOSbattambang.ttf");


        initGUI();
        initEvent();

        list1.addAll(LocalDataStore.getDraftProduct(activity));
        // The array is sized to list1 and filled with brand names by index, so two stored products
        // give a two-entry picker.
        listItems1 = new String[list1.size()];
        for (int i = 0; i<list1.size(); i++)
        {
            listItems1[i] = list1.get(i).getBrandName();
        }
        // No product is picked yet, so there is no model in list2 to offer.
        listItems2 = new String[0];

        crop1 = getIntent().getStringExtra("CROP1");
        crop2 = getIntent().getStringExtra("CROP2");
        crop3 = getIntent().getStringExtra("CROP3");
        crop4 = getIntent().getStringExtra("CROP4");
        crop5 = getIntent().getStringExtra("CROP5");
        land1 = getIntent().getStringExtra("LAND1");
        land2 = getIntent().getStringExtra("LAND2");
        land3 = getIntent().getStringExtra("LAND3");
        land4 = getIntent().getStringExtra("LAND4");
        land5 = getIntent().getStringExtra("LAND5");
        // Surveyee ID, sent as the first argument of getFarmer.
        id = LocalDataStore.getsurveyeeID(activity);

    }

    private void initGUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Owner Machinery");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        btnBack = findViewById(R.id.btn_back);
        btnFinish = findViewById(R.id.btn_finish);
        edBox1 = findViewById(R.id.ed_box1);
        edBox2 = findViewById(R.id.ed_box2);
        edBox3 = findViewById(R.id.ed_box3);
        edBox4 = findViewById(R.id.ed_box4);
        edBox5 = findViewById(R.id.ed_box5);
        edBox6 = findViewById(R.id.ed_box6);

        edBox1.setTypeface(font);
        edBox2.setTypeface(font);
        edBox3.setTypeface(font);
        edBox4.setTypeface(font);
        edBox5.setTypeface(font);
        edBox6.setTypeface(font);
    }

    /**
     * Drops one trailing comma: "5,7," becomes "5,7" and "5,," becomes "5,". null and "" come back
     * unchanged.
     */
    public String removeTrailingComma(String string){
        String result = null;
        if (string != null && string.length() > 0 && string.charAt(string.length() - 1) == ','){
            result = string.substring(0, string.length() - 1);
        }else{
            result = string;
        }
        return result;
    }

    private void initEvent() {

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimateView.animateMe(v);
                String crop ="", model = "";

                // This default, with all five pairs, is kept only when crop1 is empty. Otherwise
                // the nested checks below replace it.
                crop = crop1+"=>"+land1+","+crop2+"=>"+land2+","+
                        crop3+"=>"+land3+","+crop4+"=>"+land4+","+crop5+"=>"+land5;
                model = model1+","+model2+","+model3;
                // Each level adds a pair only if its crop is non-empty and stops at the first
                // empty one. For example, crop1 "Rice", land1 "2", crop2 "Corn", land2 "1" and
                // crop3 "" give "Rice=>2,Corn=>1", and crop4 is not checked even if it is set.
                if (!crop1.isEmpty())
                {
                    crop = crop1+"=>"+land1;
                    if (!crop2.isEmpty())
                    {
                        crop = crop1+"=>"+land1+","+crop2+"=>"+land2;
                        if (!crop3.isEmpty())
                        {
                            crop = crop1+"=>"+land1+","+crop2+"=>"+land2+","+crop3+"=>"+land3;
                            if (!crop4.isEmpty())
                            {
                                crop = crop1+"=>"+land1+","+crop2+"=>"+land2+","+
                                        crop3+"=>"+land3+","+crop4+"=>"+land4;
                                if (!crop5.isEmpty())
                                {
                                    crop = crop1+"=>"+land1+","+crop2+"=>"+land2+","+
                                            crop3+"=>"+land3+","+crop4+"=>"+land4+","+crop5+"=>"+land5;
                                }
                            }
                        }
                    }
                }
                // Models follow the same rule: model1 "4", model2 "" and model3 "9" give "4". When
                // model1 is empty the default above stays, for example ",,9".
                if (!model1.isEmpty())
                {
                    model = model1;
                    if (!model2.isEmpty())
                    {
                        model = model1+","+model2;
                        if (!model3.isEmpty())
                        {
                            model = model1+","+model2+","+model3;
                        }
                    }
                }
                Log.e("ID", ""+id);
                Log.e("CROP", crop);
                Log.e("Model", model);

                // The three values logged above are exactly what gets posted.
                sendRegister(id, crop, model);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimateView.animateMe(v);
                // Goes through onBackPressed, so this button and the system Back key both end in
                // FarmerActivity.
                onBackPressed();
            }
        });

        edBox1.setOnClickListener(this);
        edBox2.setOnClickListener(this);
        edBox3.setOnClickListener(this);
        edBox4.setOnClickListener(this);
        edBox5.setOnClickListener(this);
        edBox6.setOnClickListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Does what onBackPressed does, minus super.onBackPressed: it finishes, then goes to
        // FarmerActivity.
        finish();
        NextActivity.goActivity(activity, new FarmerActivity());
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        NextActivity.goActivity(activity, new FarmerActivity());
    }

    /**
     * One handler serves all six boxes, chosen by view ID. Each case builds a fresh dialog, so it
     * reads listItems1 or listItems2 as they are at the moment of the click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ed_box1:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("ជ្រើសរើស ៖");
                // which indexes listItems1 and list1 alike. The pick starts a model fetch that
                // replaces the model choices for every model box.
                builder.setItems(listItems1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        edBox1.setText(listItems1[which]);
                        product1 = list1.get(which).getID();
                        getModelProduct(product1);
                    }
                });
                builder.create().show();
                break;
            case R.id.ed_box2:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle("ជ្រើសរើស ៖");
                // If no product has been picked yet, or its fetch has not finished, listItems2 is
                // empty and the dialog offers nothing.
                builder2.setItems(listItems2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        edBox2.setText(listItems2[which]);
                        // Stored as text so Finish can concatenate it. model1 keeps its value even
                        // if box 1 later gets another product.
                        model1 = list2.get(which).getID() + "";
                    }
                });
                builder2.create().show();
                break;
            case R.id.ed_box3:
                AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                builder3.setTitle("ជ្រើសរើស ៖");
                builder3.setItems(listItems1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        edBox3.setText(listItems1[which]);
                        product2 = list1.get(which).getID();
                        getModelProduct(product2);
                    }
                });
                builder3.create().show();
                break;
            case R.id.ed_box4:
                AlertDialog.Builder builder4 = new AlertDialog.Builder(this);
                builder4.setTitle("ជ្រើសរើស ៖");
                builder4.setItems(listItems2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        edBox4.setText(listItems2[which]);
                        // The ID comes from list2 as it is at the moment of the pick, which holds
                        // the models of the product fetched last, not necessarily box 3's.
                        model2 = list2.get(which).getID() + "";
                    }
                });
                builder4.create().show();
                break;
            case R.id.ed_box5:
                AlertDialog.Builder builder5 = new AlertDialog.Builder(this);
                builder5.setTitle("ជ្រើសរើស ៖");
                builder5.setItems(listItems1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        edBox5.setText(listItems1[which]);
                        product3 = list1.get(which).getID();
                        getModelProduct(product3);
                    }
                });
                builder5.create().show();
                break;
            case R.id.ed_box6:
                AlertDialog.Builder builder6 = new AlertDialog.Builder(this);
                builder6.setTitle("ជ្រើសរើស ៖");
                builder6.setItems(listItems2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        edBox6.setText(listItems2[which]);
                        // Same as the other model boxes: the ID is taken from the shared list2 by
                        // the dialog index.
                        model3 = list2.get(which).getID() + "";
                    }
                });
                builder6.create().show();
                break;
        }
    }

    /**
     * Success dialog that cannot be cancelled. Both buttons finish the given activity before
     * moving on: Add New goes to RegisterActivity and Home goes to MainActivity.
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

    private void getModelProduct(int id){
        // Emptied before the request, with the names offered for it. Both are refilled only when
        // the response arrives.
        list2.clear();
        // A model dialog opened while this request is pending sees no items.
        listItems2 = new String[0];
        AppUntil.loading(activity);
        ApiHelper.getService().getModelProduct(id).enqueue(new Callback<ModelTack>() {
            @Override
            public void onResponse(Call<ModelTack> call, Response<ModelTack> response) {
                // A null body, such as Retrofit gives for a non-2xx reply, adds nothing and leaves
                // the choice list empty. The spinner is still dismissed.
                if (response.body() != null) list2.addAll(response.body().getData());
                listItems2 = new String[list2.size()];
                AppUntil.progressDialog.dismiss();
                // Names are copied in list2 order, so index i of listItems2 matches list2.get(i).
                for (int i = 0; i<list2.size(); i++)
                {
                    listItems2[i] = list2.get(i).getModelName();
                }
            }

            @Override
            public void onFailure(Call<ModelTack> call, Throwable t) {
                // On failure list2 and listItems2 stay empty and only the log records why. No
                // dialog is shown.
                AppUntil.progressDialog.dismiss();
                Log.e("Err", "" + t.getMessage());
            }
        });
    }

    //Post data to server
    private void sendRegister(int id, String crop, String model){

        AppUntil.loading(activity);

        // crop and model are sent exactly as Finish built them, alongside the surveyee ID.
        ApiHelper.getService().getFarmer(id, crop, model).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                Log.e("Data", gson.toJson(response.body()));
                AppUntil.progressDialog.dismiss();
                try {
                    // Gson serializes the whole Response and its "body" object supplies success
                    // and message. success is compared as text ignoring case.
                    JSONObject body = new JSONObject(gson.toJson(response)).getJSONObject("body");
                    if (body.getString("success").equalsIgnoreCase("true"))
                        dialog(activity, "Message", "" + body.getString("message"));
                    else
                        DialogManager.exDialog(activity, "Message", "" + body.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when "body", "success" or "message" is missing from the reply. The
                    // HTTP status code is shown instead.
                    DialogManager.exDialog(activity, "Message", "Server error " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // The spinner is dismissed first, then the exception message is shown, with no
                // retry.
                AppUntil.progressDialog.dismiss();
                Log.e("Err", "" + t.getMessage());
                DialogManager.exDialog(activity, "Message", "" + t.getMessage());
            }
        });
    }
}
