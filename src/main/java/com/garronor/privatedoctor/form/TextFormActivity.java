/*
 * createIntent packs a title, a starting text, a button label and an input type into extras.
 * onCreate builds the screen in code from those extras. The button sets RESULT_OK with the typed
 * text and closes the screen, and the caller reads that text back with getResultText. Missing
 * extras leave the title, text or label empty and keep the default text keyboard.
 */
package com.garronor.privatedoctor.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A text form: its title, first text and button label come from the caller; the button returns
 * the text (getResultText).
 */
public class TextFormActivity extends Activity {

    /**
     * This enum hides android.text.InputType inside the class, which is why the platform constant
     * is written with its full name.
     */
    public enum InputType {
        TEXT, NUMBER
    }

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_TEXT = "text";
    static final String EXTRA_BUTTON = "button";
    static final String EXTRA_TYPE = "type";
    static final String EXTRA_RESULT = "result";

    public static Intent createIntent(Context context, String title, String text, String button, InputType type) {
        return new Intent(context, TextFormActivity.class).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_TEXT, text)
                .putExtra(EXTRA_BUTTON, button).putExtra(EXTRA_TYPE, type);
    }

    /**
     * Expects the RESULT_OK Intent; a null Intent throws NullPointerException.
     */
    public static String getResultText(Intent data) {
        return data.getStringExtra(EXTRA_RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setText(getIntent().getStringExtra(EXTRA_TEXT));
        // Enum constants keep their identity through serialization, so == works here; a missing
        // extra is null and keeps plain text input.
        if (getIntent().getSerializableExtra(EXTRA_TYPE) == InputType.NUMBER) {
            input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        }
        layout.addView(input);
        Button button = new Button(this);
        button.setText(getIntent().getStringExtra(EXTRA_BUTTON));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text may be empty but is never null, since the EditText's text is turned
                // into a string.
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, input.getText().toString()));
                finish();
            }
        });
        layout.addView(button);
        setContentView(layout);
    }
}
