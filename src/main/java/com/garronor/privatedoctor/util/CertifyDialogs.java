package com.garronor.privatedoctor.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.garronor.privatedoctor.R;

/**
 * The dialogs shown when the server has changed the doctor's account after a certification
 * review: the account was disabled, or it is enabled.
 */
public class CertifyDialogs {

    public static AlertDialog createDisabledUserDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity).setCancelable(false).setMessage(R.string.certify_user_disabled)
                .setPositiveButton(R.string.confirm, listener).create();
    }

    public static AlertDialog createEnabledUserDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity).setCancelable(false).setMessage(R.string.certify_user_enabled)
                .setPositiveButton(R.string.confirm, listener).create();
    }
}
