// Stand-in for AndroidBucket's OnTextCleanWatcher (outside library, no registry serves it): shows
// a clear button while the field holds text; the button empties the field.
package com.wangjie.androidbucket.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

public class OnTextCleanWatcher implements TextWatcher {

    private final ImageButton cleanButton;

    public OnTextCleanWatcher(final EditText editText, ImageButton cleanButton) {
        this.cleanButton = cleanButton;
        cleanButton.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        cleanButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
