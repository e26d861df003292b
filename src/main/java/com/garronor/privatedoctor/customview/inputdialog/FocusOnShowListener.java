package com.garronor.privatedoctor.customview.inputdialog;

import android.content.DialogInterface;

/**
 * When the input dialog shows, its field takes the focus with the cursor after the text.
 */
class FocusOnShowListener implements DialogInterface.OnShowListener {

    final InputDialogBuilder builder;

    FocusOnShowListener(InputDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        builder.messageInput.requestFocus();
        builder.messageInput.setSelection(builder.messageInput.length());
    }
}
