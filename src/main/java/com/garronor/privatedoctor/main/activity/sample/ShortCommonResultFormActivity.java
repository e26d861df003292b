package com.garronor.privatedoctor.main.activity.sample;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.landelin.hippo.ui.AbstractPresenter;

/**
 * A one-field form: the caller sets its title, hint, first value, input type and length limit;
 * "完成" returns the text as RESULT_FORM_CONTENT together with the extras the caller gave (such as
 * its "position" and "isSelected").
 */
public class ShortCommonResultFormActivity extends BaseActivity {

    public enum ShortFormExtra {
        RESULT_FORM_CONTENT, IS_FORM_SINGLE_LINE, ACTION_BAR_TITLE, HINT_FORM, VALIDATE_LENGTH_LIMIT,
        IS_FROM_SINGLE_TASK, INPUT_TYPE, INIT_VALUE, DEPART_ID
    }

    private EditText input;

    @Override
    protected AbstractPresenter newPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        input = new EditText(this);
        input.setSingleLine(intent.getBooleanExtra(ShortFormExtra.IS_FORM_SINGLE_LINE.name(), false));
        input.setHint(intent.getStringExtra(ShortFormExtra.HINT_FORM.name()));
        if (intent.hasExtra(ShortFormExtra.INPUT_TYPE.name())) {
            input.setInputType(intent.getIntExtra(ShortFormExtra.INPUT_TYPE.name(), 0));
        }
        int limit = intent.getIntExtra(ShortFormExtra.VALIDATE_LENGTH_LIMIT.name(), 0);
        if (limit > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
        String initValue = intent.getStringExtra(ShortFormExtra.INIT_VALUE.name());
        if (initValue != null) {
            input.setText(initValue);
            input.setSelection(input.length());
        }
        String title = intent.getStringExtra(ShortFormExtra.ACTION_BAR_TITLE.name());
        if (title != null) {
            setTitle(title);
        }
        setContentView(input);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            String content = input.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToastMessage(R.string.warning_type_input_more);
                return true;
            }
            Intent result = new Intent(getIntent());
            result.putExtra(ShortFormExtra.RESULT_FORM_CONTENT.name(), content);
            setResult(RESULT_OK, result);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
