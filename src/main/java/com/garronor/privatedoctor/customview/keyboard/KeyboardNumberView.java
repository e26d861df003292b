/*
 * Builds its children in code, stacked from top to bottom: a phone-type EditText, a line of sign
 * text, a confirm button and a contacts button. A tap on the contacts button goes straight to the
 * listener. A tap on confirm first asks the listener's isInputValid and submits the same Editable
 * only when the answer is true. Without a listener every tap is ignored.
 */
package com.garronor.privatedoctor.customview.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.privatedoctor.R;

/**
 * A phone number input with a line of text under it, a submit button and a link to the
 * contacts; the listener judges and receives the number.
 */
public class KeyboardNumberView extends LinearLayout implements View.OnClickListener {

    public interface KeyboardNumberListener {
        void onPhoneSubmit(View v, Editable content);

        boolean isInputValid(Editable content);

        void onContactClicked(View v);
    }

    private final EditText input;
    private final TextView signView;
    private KeyboardNumberListener listener;

    public KeyboardNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        input = new EditText(context);
        input.setId(R.id.keyboard_number_input);
        // TYPE_CLASS_PHONE brings up the phone-style keyboard, with digits and dialing symbols.
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(input);
        signView = new TextView(context);
        addView(signView);
        Button submit = new Button(context);
        // onClick identifies only the contacts button by id and treats any other clicked view as
        // this submit button.
        submit.setId(R.id.keyboard_number_submit);
        submit.setText(R.string.confirm);
        submit.setOnClickListener(this);
        addView(submit);
        Button contacts = new Button(context);
        contacts.setId(R.id.keyboard_number_contacts);
        contacts.setText(R.string.keyboard_contacts);
        contacts.setOnClickListener(this);
        addView(contacts);
    }

    public void setSignText(String text) {
        signView.setText(text);
    }

    public void setOnKeyboardNumberListener(KeyboardNumberListener listener) {
        this.listener = listener;
    }

    public String getInputText() {
        return input.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.keyboard_number_contacts) {
            listener.onContactClicked(v);
        } else if (listener.isInputValid(input.getText())) {
            // The EditText's own Editable is passed, so the listener reads the text as it stands
            // at the moment of submitting.
            listener.onPhoneSubmit(v, input.getText());
        }
    }
}
