/*
 * Listens on the label input of an AutoNextLineLinearLayout. On Enter it adds the trimmed text as
 * a checked label at the input's current child index, clears the input and then tells the layout's
 * listener what was added.
 */
package com.garronor.privatedoctor.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Enter in the label input turns its text into a checked label before the input.
 */
class LabelInputKeyListener implements View.OnKeyListener {

    final AutoNextLineLinearLayout layout;
    final EditText input;

    LabelInputKeyListener(AutoNextLineLinearLayout layout, EditText input) {
        this.layout = layout;
        this.input = input;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter is handled; other keys and the key-up return false, so the
        // input's default handling still applies to them.
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        String text = input.getText().toString().trim();
        if (text.length() > 0) {
            layout.addLabelAt(text, true, layout.indexOfChild(input));
            input.setText("");
            if (layout.listener != null) {
                layout.listener.onInputAdded(text);
            }
        }
        // Enter is consumed even when the text is blank, so blank or whitespace-only input adds no
        // label and reports nothing.
        return true;
    }
}
