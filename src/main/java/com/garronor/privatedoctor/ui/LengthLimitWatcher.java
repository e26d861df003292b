/*
 * Only afterTextChanged acts: when the Editable is longer than maxLength, its tail is deleted in
 * place and a short toast names the limit.
 */
package com.garronor.privatedoctor.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Keeps a field's text within a number of characters: what goes beyond is cut off, with a toast.
 */
public class LengthLimitWatcher implements TextWatcher {

    private final Context context;
    private final EditText editText;
    private final int maxLength;

    public LengthLimitWatcher(Context context, EditText editText, int maxLength) {
        this.context = context;
        this.editText = editText;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // Deleting here fires the watchers again; that pass sees length equal to maxLength and
            // stops. Example: max 10, pasting to 15 characters cuts the last 5.
            s.delete(maxLength, s.length());
            Toast.makeText(context, "最多输入" + maxLength + "个字", Toast.LENGTH_SHORT).show();
        }
    }
}
