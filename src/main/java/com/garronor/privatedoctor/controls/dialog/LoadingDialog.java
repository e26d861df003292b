package com.garronor.privatedoctor.controls.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner with a message; one instance is reused by a screen for each wait.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public void showMessage(String message) {
        setMessage(message);
        if (!isShowing()) {
            show();
        }
    }
}
