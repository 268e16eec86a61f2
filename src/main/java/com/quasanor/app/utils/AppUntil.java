package com.quasanor.app.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class AppUntil {

    /**
     * The dialog that loading shows last; the caller dismisses it when its request answers.
     */
    public static ProgressDialog progressDialog;

    /**
     * false for null, empty or blank text.
     */
    public static boolean isHaveText(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public static void loading(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
