/*
 * Starts a new instance of act's class from ctx; act is used only to supply that class.
 */
package com.quasanor.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class NextActivity {

    public static void goActivity(Context ctx, Activity act) {
        Intent intent = new Intent(ctx, act.getClass());
        ctx.startActivity(intent);
    }
}
