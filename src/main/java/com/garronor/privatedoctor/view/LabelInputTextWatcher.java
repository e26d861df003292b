/*
 * Passes the input's whole text to the layout's listener as onInputChanged after every edit; the
 * before and during callbacks are left empty.
 */
package com.garronor.privatedoctor.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Tells the layout's listener what the label input holds now.
 */
class LabelInputTextWatcher implements TextWatcher {

    final AutoNextLineLinearLayout layout;
    final EditText input;

    LabelInputTextWatcher(AutoNextLineLinearLayout layout, EditText input) {
        this.layout = layout;
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no listener set on the layout, edits go unreported.
        if (layout.listener != null) {
            layout.listener.onInputChanged(s.toString());
        }
    }
}
