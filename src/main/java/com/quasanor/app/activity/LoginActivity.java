/*
 * Checks that both fields hold text, then sends the name and password in one Retrofit request
 * behind a blocking progress dialog. The reply is read by serializing the whole Retrofit Response
 * with Gson and taking its "body" object. A "success" of true stores the login flag and the typed
 * name, then replaces this screen with MainActivity. Any other reply shows the server's "message",
 * while a reply that cannot be read this way, or a failed call, shows an error dialog instead.
 */
package com.quasanor.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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

/**
 * Staff login. A successful login sets the login flag, so the splash goes straight to MainActivity
 * from then on.
 */
public class LoginActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private Activity activity = this;
    private EditText edUser, edPassword;
    private Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initGUI();
        initEvent();
    }

    private void initGUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Login");
        setSupportActionBar(toolbar);
        edUser = findViewById(R.id.ed_user);
        edPassword = findViewById(R.id.ed_password);
        btnLogin = findViewById(R.id.btn_login);
    }

    private void initEvent() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimateView.animateMe(v);
                String user = edUser.getText().toString();
                String password = edPassword.getText().toString();
                // The name is checked first, so with both fields blank only "User Name Empty"
                // appears; text made only of spaces counts as blank.
                if (AppUntil.isHaveText(user)) {
                    if (AppUntil.isHaveText(password)) {
                        getLogin(user, password);
                    } else {
                        Toast.makeText(activity, "Password Empty", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "User Name Empty", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getLogin(final String user, String password) {
        // Not cancelable, so the screen stays blocked until one of the two callbacks below
        // dismisses AppUntil.progressDialog.
        AppUntil.loading(activity);
        ApiHelper.getService().getLogin(user, password).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                AppUntil.progressDialog.dismiss();
                try {
                    // Read like the other requests: the serialized Response's "body" field.
                    JSONObject body = new JSONObject(gson.toJson(response)).getJSONObject("body");
                    // getString turns a JSON boolean into text, so both true and "true" pass in
                    // any letter case; a missing "success" key throws and goes to the catch.
                    if (body.getString("success").equalsIgnoreCase("true")) {
                        LocalDataStore.setDraftLogin(activity, true);
                        // Stores the name exactly as typed, without trimming.
                        LocalDataStore.setDraftName(activity, user);
                        // Finishing takes the login screen off the back stack, so Back from
                        // MainActivity does not return to it.
                        finish();
                        NextActivity.goActivity(activity, new MainActivity());
                    } else {
                        DialogManager.exDialog(activity, "Message", "" + body.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogManager.exDialog(activity, "Message", "Server error " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // No connection and timeouts arrive here. The dialog shows the throwable's message
                // as it is, or "null" when it has none.
                AppUntil.progressDialog.dismiss();
                Log.e("Err", "" + t.getMessage());
                DialogManager.exDialog(activity, "Message", "" + t.getMessage());
            }
        });
    }
}
