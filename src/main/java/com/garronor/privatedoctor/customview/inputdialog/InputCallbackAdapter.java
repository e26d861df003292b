/*
 * Reads the text of the builder's input field at the moment a dialog button is clicked and hands
 * it, together with the dialog, to an OnInputConfirmListener. A null listener makes the button do
 * nothing beyond the dialog's own handling.
 */
package com.garronor.privatedoctor.customview.inputdialog;

import android.content.DialogInterface;

/**
 * A button of the input dialog: its callback gets the text typed.
 */
class InputCallbackAdapter implements DialogInterface.OnClickListener {

    final InputDialogBuilder builder;
    final InputDialogBuilder.OnInputConfirmListener listener;

    InputCallbackAdapter(InputDialogBuilder builder, InputDialogBuilder.OnInputConfirmListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, builder.messageInput.getText().toString());
        }
    }
}
