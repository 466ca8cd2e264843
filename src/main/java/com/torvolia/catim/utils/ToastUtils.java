/*
 * Keeps one application context, set by init, and shows short toasts with it; init must run before
 * showToast.
 */
package com.torvolia.catim.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Context sContext;

    public static void init(Context context) {
        // Keeping the application context instead of the caller keeps an activity out of the
        // static field.
        sContext = context.getApplicationContext();
    }

    public static void showToast(String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }
}
