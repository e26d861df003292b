/*
 * Configures one EditText from the caller's extras and then waits for a click. The save button
 * checks the text and returns it trimmed. Every other view bound here just closes the screen and
 * leaves the default cancelled result.
 */
package com.garronor.privatedoctor.main.activity.sample;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.landelin.hippo.R;

/**
 * A one-field form: the caller's title, hint, first value, input type and length limit; saving a
 * non-empty text returns it under RESULT_FORM_CONTENT, with the caller's own "position" and
 * "isSelected" extras echoed back.
 */
public class ShortCommonResultFormActivity extends Activity implements View.OnClickListener {

    /**
     * The keys of the extras are these constants' name() strings, for example INIT_VALUE.
     */
    public enum ShortFormExtra {
        RESULT_FORM_CONTENT, IS_FORM_SINGLE_LINE, ACTION_BAR_TITLE, HINT_FORM, VALIDATE_LENGTH_LIMIT,
        IS_FROM_SINGLE_TASK, INPUT_TYPE, INIT_VALUE, DEPART_ID
    }

    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_form);
        Intent intent = getIntent();
        input = (EditText) findViewById(R.id.short_form_input);
        String title = intent.getStringExtra(ShortFormExtra.ACTION_BAR_TITLE.name());
        // Without a title extra, the layout's own title text stays.
        if (title != null) {
            ((TextView) findViewById(R.id.actionbar_title_tv)).setText(title);
        }
        input.setHint(intent.getStringExtra(ShortFormExtra.HINT_FORM.name()));
        // Defaults are plain text input and a single line. setSingleLine runs after setInputType
        // so its change to the multi-line flag is not overwritten.
        input.setInputType(intent.getIntExtra(ShortFormExtra.INPUT_TYPE.name(), InputType.TYPE_CLASS_TEXT));
        input.setSingleLine(intent.getBooleanExtra(ShortFormExtra.IS_FORM_SINGLE_LINE.name(), true));
        int limit = intent.getIntExtra(ShortFormExtra.VALIDATE_LENGTH_LIMIT.name(), 0);
        // A limit of 0 or less, including the absent default, sets no filter and allows any
        // length.
        if (limit > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
        String value = intent.getStringExtra(ShortFormExtra.INIT_VALUE.name());
        if (value != null) {
            input.setText(value);
            // Puts the cursor after the prefilled text so typing appends to it.
            input.setSelection(input.getText().length());
        }
        findViewById(R.id.short_form_save).setOnClickListener(this);
        findViewById(R.id.actionbar_common_backable_left_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.short_form_save) {
            finish();
            return;
        }
        // The text is trimmed before the check, so input of only spaces counts as empty, gets the
        // toast and keeps the screen open.
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.form_content_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent().putExtra(ShortFormExtra.RESULT_FORM_CONTENT.name(), content);
        // Absent extras come back as -1 and false.
        result.putExtra("position", getIntent().getIntExtra("position", -1));
        result.putExtra("isSelected", getIntent().getBooleanExtra("isSelected", false));
        setResult(RESULT_OK, result);
        finish();
    }
}
