package com.garronor.privatedoctor.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog with a title, a message and up to two buttons; the positive one calls the listener.
 * A null button text leaves that button out.
 */
public class ConfirmDialog implements DialogInterface.OnClickListener {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final AlertDialog dialog;
    private final OnConfirmListener listener;

    public static ConfirmDialog create(Context context, String title, String message, String positiveText,
                                       String negativeText, OnConfirmListener listener) {
        return new ConfirmDialog(context, title, message, positiveText, negativeText, listener);
    }

    public ConfirmDialog(Context context, String title, String message, String positiveText,
                         String negativeText, OnConfirmListener listener) {
        this.listener = listener;
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, this).setNegativeButton(negativeText, null).create();
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
