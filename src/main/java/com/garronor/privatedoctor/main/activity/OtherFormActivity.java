/*
 * Free-text form that sends the typed value back to an option-selection screen. createIntent
 * stores an action string under the ACTION enum name, onCreate reads it back, and submit puts it
 * on the outgoing intent together with the input. Tapping Done runs submit, which needs non-empty
 * input.
 */
package com.garronor.privatedoctor.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.customview.toast.ToastHelper;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.log.Logger;

public class OtherFormActivity extends BaseActivity {

    /**
     * The constant's name() is the extra key, so createIntent and onCreate use the same key.
     */
    public enum ActionExtra {
        ACTION
    }

    private EditText inputField;
    private String action;

    public static Intent createIntent(Context context, String action) {
        Intent intent = new Intent(context, OtherFormActivity.class);
        intent.putExtra(ActionExtra.ACTION.name(), action);
        return intent;
    }

    private void submit() {
        // Empty input shows a warning toast and returns early, keeping the screen open.
        if (TextUtils.isEmpty(inputField.getText())) {
            ToastHelper.show(this, getString(R.string.warning_type_input_more));
            return;
        }

        try {
            // The target class is looked up by name from SelectOptionActivity.TARGET_CLASS_NAME;
            // if that lookup or the start fails, the exception is only logged.
            Intent intent = new Intent(this, Class.forName(SelectOptionActivity.TARGET_CLASS_NAME));
            intent.putExtra(SelectOptionActivity.ResultExtra.RESULT_EXTRA_VALUE.name(),
                    inputField.getText().toString());
            // The action from createIntent is copied unchanged; a missing extra gives a null
            // action.
            intent.setAction(action);
            // CLEAR_TOP brings back an existing instance of the target and closes the screens
            // above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            Logger.w2Sys("OtherFormActivity", e);
        }

        // finish runs even when starting the target failed, so the screen closes either way.
        finish();
    }

    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_other_voc_form);

        action = getIntent().getStringExtra(ActionExtra.ACTION.name());

        inputField = (EditText) findViewById(R.id.input_field);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_done:
                submit();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
