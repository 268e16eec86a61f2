/*
 * Collects up to five crop and land pairs from ten tap-only boxes and passes the chosen IDs to
 * OwnerFarmActivity. onCreate loads the crop and land lists from LocalDataStore and builds the
 * name arrays the pick dialogs show. Tapping a box opens a dialog that fills the box and stores
 * the picked item's ID in the matching crop or land field. Next needs the first box to be filled,
 * then closes this screen and sends all ten ID fields as string extras.
 */
package com.quasanor.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quasanor.app.R;
import com.quasanor.app.model.CropModel;
import com.quasanor.app.model.LandModel;
import com.quasanor.app.utils.AnimateView;
import com.quasanor.app.utils.AppUntil;
import com.quasanor.app.utils.LocalDataStore;

import java.util.ArrayList;
import java.util.List;

public class FarmerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds this activity as the Context given to LocalDataStore, Toast and the dialogs.
     */
    private Activity activity = this;

    private Button btnBack, btnNext;
    private EditText edBox1, edBox2, edBox3, edBox4, edBox5, edBox6, edBox7, edBox8, edBox9, edBox10;
    private Toolbar toolbar;
    /**
     * These starting labels are replaced in onCreate by the stored crop names, so the crop dialogs
     * never show them.
     */
    String[] listItems1 = {"ចំការពោត", "ចំការចេក", "ចំការស្វាយ", "ចំការខ្មុរ", "ចំការដូង",};
    /**
     * Replaced in onCreate by the stored land areas before any land dialog can open.
     */
    String[] listItems2 = {"0.5 ហិតា", "1.0 ហិតា", "1.5 ហិតា", "2.0 ហិតា", "2.5 ហិតា", "3.0 ហិតា"};

    private Typeface font;

    /**
     * Kept in the same order as listItems1 and listItems2, so the index picked in a dialog is also
     * the index of the item whose ID is stored.
     */
    private List<CropModel.DataEntity> listCrop = new ArrayList<>();
    private List<LandModel.DataEntity> listLand = new ArrayList<>();

    /**
     * Each slot stays "" until its box is picked, and an unpicked slot is sent to the next screen
     * as an empty extra.
     */
    private String crop1 = "", crop2 = "", crop3 = "", crop4 = "", crop5 = "";
    private String land1 = "", land2 = "", land3 = "", land4 = "", land5 = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer);

        // Loaded before initGUI because initGUI applies it to all ten boxes.
        font = Typeface.createFromAsset(getAssets(), "fonts/khmerOSbattambang.ttf");

        initGUI();
        initEvent();

        // The array is rebuilt at exactly the list's size, so item i of the dialog is crop i. With
        // stored crops A (ID 7) and B (ID 9), listItems1 becomes {A, B}, and picking B gives which
        // = 1 and crop1 = "9". An empty store gives a dialog with no items.
        listCrop.addAll(LocalDataStore.getDraftCrop(activity));
        listItems1 = new String[listCrop.size()];
        for (int i = 0; i < listCrop.size(); i++) {
            listItems1[i] = listCrop.get(i).getCropName();
        }

        // Built like the crop list, but the label shown is the land area text, not a name.
        listLand.addAll(LocalDataStore.getDraftLand(activity));
        listItems2 = new String[listLand.size()];
        for (int i = 0; i < listLand.size(); i++) {
            listItems2[i] = listLand.get(i).getLandArea();
        }

    }

    /**
     * Must run after setContentView so findViewById finds the layout's views.
     */
    private void initGUI() {

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Farmer");
        setSupportActionBar(toolbar);

        // Only set up after setSupportActionBar, which makes the toolbar the support action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        btnBack = findViewById(R.id.btn_back);
        btnNext = findViewById(R.id.btn_next);

        edBox1 = findViewById(R.id.ed_box1);
        edBox2 = findViewById(R.id.ed_box2);
        edBox3 = findViewById(R.id.ed_box3);
        edBox4 = findViewById(R.id.ed_box4);
        edBox5 = findViewById(R.id.ed_box5);
        edBox6 = findViewById(R.id.ed_box6);
        edBox7 = findViewById(R.id.ed_box7);
        edBox8 = findViewById(R.id.ed_box8);
        edBox9 = findViewById(R.id.ed_box9);
        edBox10 = findViewById(R.id.ed_box10);

        edBox1.setTypeface(font);
        edBox2.setTypeface(font);
        edBox3.setTypeface(font);
        edBox4.setTypeface(font);
        edBox5.setTypeface(font);
        edBox6.setTypeface(font);
        edBox7.setTypeface(font);
        edBox8.setTypeface(font);
        edBox9.setTypeface(font);
        edBox10.setTypeface(font);

    }

    private void initEvent() {

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimateView.animateMe(v);

                // Only the first crop box is checked; the other nine may be left empty and are
                // sent as "".
                if (AppUntil.isHaveText(edBox1.getText().toString())) {

                    // finish takes this screen off the back stack, so going back from the next
                    // screen skips it. The crop and land fields are still read afterwards in
                    // intentActivity, within this same click.
                    finish();
                    intentActivity();

                } else {

                    Toast.makeText(activity, "Main Cop Empty", Toast.LENGTH_SHORT).show();

                }

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimateView.animateMe(v);

                onBackPressed();
            }
        });

        // All ten boxes share the single onClick below, which tells them apart by view ID.
        edBox1.setOnClickListener(FarmerActivity.this);
        edBox2.setOnClickListener(FarmerActivity.this);
        edBox3.setOnClickListener(FarmerActivity.this);
        edBox4.setOnClickListener(FarmerActivity.this);
        edBox5.setOnClickListener(FarmerActivity.this);
        edBox6.setOnClickListener(FarmerActivity.this);
        edBox7.setOnClickListener(FarmerActivity.this);
        edBox8.setOnClickListener(FarmerActivity.this);
        edBox9.setOnClickListener(FarmerActivity.this);
        edBox10.setOnClickListener(FarmerActivity.this);

    }

    /**
     * The up arrow acts the same as the Back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Odd boxes show the crop list and even boxes the land list, paired as (1,2) to crop1/land1
     * through (9,10) to crop5/land5. Picking again overwrites the earlier choice, and closing the
     * dialog without a pick keeps it. The same crop may be picked in several boxes.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ed_box1:

                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle("ជ្រើសរើស ៖");
                // which is the tapped row's index in listItems1, and it also indexes listCrop
                // because both were filled in the same loop.
                builder1.setItems(listItems1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        edBox1.setText(listItems1[which]);

                        // Concatenating with "" turns the ID into its string form for the extras.
                        crop1 = "" + listCrop.get(which).getID();
                    }
                });

                builder1.create().show();

                break;

            case R.id.ed_box2:

                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle("ជ្រើសរើស ៖");
                builder2.setItems(listItems2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        edBox2.setText(listItems2[which]);

                        // The land ID, not the area text shown in the box, is what is sent on.
                        land1 = "" + listLand.get(which).getID();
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

                        crop2 = "" + listCrop.get(which).getID();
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

                        land2 = "" + listLand.get(which).getID();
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

                        crop3 = "" + listCrop.get(which).getID();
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

                        land3 = "" + listLand.get(which).getID();
                    }
                });

                builder6.create().show();

                break;

            case R.id.ed_box7:

                AlertDialog.Builder builder7 = new AlertDialog.Builder(this);
                builder7.setTitle("ជ្រើសរើស ៖");
                builder7.setItems(listItems1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        edBox7.setText(listItems1[which]);

                        crop4 = "" + listCrop.get(which).getID();
                    }
                });

                builder7.create().show();

                break;

            case R.id.ed_box8:

                AlertDialog.Builder builder8 = new AlertDialog.Builder(this);
                builder8.setTitle("ជ្រើសរើស ៖");
                builder8.setItems(listItems2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        edBox8.setText(listItems2[which]);

                        land4 = "" + listLand.get(which).getID();
                    }
                });

                builder8.create().show();

                break;

            case R.id.ed_box9:

                AlertDialog.Builder builder9 = new AlertDialog.Builder(this);
                builder9.setTitle("ជ្រើសរើស ៖");
                builder9.setItems(listItems1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        edBox9.setText(listItems1[which]);

                        crop5 = "" + listCrop.get(which).getID();
                    }
                });

                builder9.create().show();

                break;

            case R.id.ed_box10:

                AlertDialog.Builder builder10 = new AlertDialog.Builder(this);
                builder10.setTitle("ជ្រើសរើស ៖");
                builder10.setItems(listItems2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        edBox10.setText(listItems2[which]);

                        land5 = "" + listLand.get(which).getID();
                    }
                });

                builder10.create().show();

                break;

        }

    }

    /**
     * Sends ten string extras: CROP1 to CROP5 hold crop IDs in box order 1, 3, 5, 7, 9, and LAND1
     * to LAND5 hold land IDs from boxes 2, 4, 6, 8, 10.
     */
    private void intentActivity() {
        Intent i = new Intent(this, OwnerFarmActivity.class);

        i.putExtra("CROP1", crop1);
        i.putExtra("CROP2", crop2);
        i.putExtra("CROP3", crop3);
        i.putExtra("CROP4", crop4);
        i.putExtra("CROP5", crop5);

        i.putExtra("LAND1", land1);
        i.putExtra("LAND2", land2);
        i.putExtra("LAND3", land3);
        i.putExtra("LAND4", land4);
        i.putExtra("LAND5", land5);

        startActivity(i);
    }

}
