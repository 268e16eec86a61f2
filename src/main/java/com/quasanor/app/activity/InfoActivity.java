/*
 * Lets the customer choose an age from the cached age list and a photo from the device, then
 * stores the chosen age ID and moves on to SelectJobActivity. onCreate builds listItems in step
 * with listAge. The ed_box1 dialog uses one tapped index both to fill the field and to set ageId,
 * and Next writes ageId through LocalDataStore. The photo button asks Android for any image.
 * onActivityResult hands the returned Uri to ChooseImage, which keeps it for later requests and
 * returns the bytes shown as a preview.
 */
package com.quasanor.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.quasanor.app.R;
import com.quasanor.app.model.AgeModel;
import com.quasanor.app.utils.AnimateView;
import com.quasanor.app.utils.ChooseImage;
import com.quasanor.app.utils.LocalDataStore;
import com.quasanor.app.utils.NextActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registration step between the province and the job: picks the customer's age and photo.
 */
public class InfoActivity extends AppCompatActivity {
    /**
     * Request code that ties the picker launched by btnPhoto to its answer in onActivityResult;
     * results carrying any other code are ignored there.
     */
    private static final int PICK_IMAGE = 1;

    private Toolbar toolbar;
    private Activity activity = this;
    private Button btnBack, btnNext, btnPhoto;
    private EditText edBox1;
    private ImageView imgPhoto;
    private List<AgeModel.DataEntity> listAge = new ArrayList<>();
    private String[] listItems;
    /**
     * Stays 0 until an age is picked from the dialog, so pressing Next without a choice stores 0.
     */
    private int ageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        initGUI();
        initEvent();

        // listItems[i] names listAge.get(i), so a picked index gives both the name and the ID.
        listAge.addAll(LocalDataStore.getDraftAge(activity));
        // Sized after listAge is filled, so an empty cached list gives a dialog with no items.
        listItems = new String[listAge.size()];
        for (int i = 0; i < listAge.size(); i++) {
            listItems[i] = listAge.get(i).getName();
        }
    }

    private void initGUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Register");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        btnBack = findViewById(R.id.btn_back);
        btnNext = findViewById(R.id.btn_next);
        btnPhoto = findViewById(R.id.btn_photo);
        edBox1 = findViewById(R.id.ed_box1);
        imgPhoto = findViewById(R.id.img_photo);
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
                // SelectJobActivity and NonFarmerActivity read it back with getAgeId.
                LocalDataStore.setAgeId(activity, ageId);
                // Finishing first takes this step off the back stack, so Back from the next screen
                // does not land here.
                finish();
                NextActivity.goActivity(activity, new SelectJobActivity());
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimateView.animateMe(v);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The chosen image comes back through onActivityResult with PICK_IMAGE as its
                // request code.
                startActivityForResult(intent, PICK_IMAGE);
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
                        // which indexes both arrays because listItems was built from listAge in
                        // order: picking item 2 shows listItems[2] and takes the ID of
                        // listAge.get(2).
                        ageId = listAge.get(which).getID();
                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a non-OK result or no Uri, so nothing changes and any earlier
        // preview stays.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // Reading the content also replaces ChooseImage's stored Uri and "image" part; if
                // decodeByteArray cannot decode the bytes it returns null and the preview is
                // cleared.
                byte[] bytes = ChooseImage.setImage(activity, data.getData());
                imgPhoto.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            } catch (IOException e) {
                // A failed read is only logged, and the preview and the last stored image part
                // stay as they were.
                Log.e("Err", "" + e.getMessage());
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's home button behaves exactly like Back.
        onBackPressed();
        return true;
    }
}
