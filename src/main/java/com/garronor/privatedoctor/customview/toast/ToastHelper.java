/*
 * Both methods make a Toast.LENGTH_SHORT toast and show it at once; showToast only forwards to
 * show.
 */
package com.garronor.privatedoctor.customview.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts with a plain message.
 */
public class ToastHelper {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }
}
