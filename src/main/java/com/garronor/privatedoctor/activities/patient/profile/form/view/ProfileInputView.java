package com.garronor.privatedoctor.activities.patient.profile.form.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;

/**
 * A one-line input of a profile form, for text or for digits.
 */
public class ProfileInputView extends AppCompatEditText {

    public enum InputMode {
        TEXT, NUMBER
    }

    public ProfileInputView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public void setMode(InputMode mode) {
        setInputType(mode == InputMode.NUMBER ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
    }
}
