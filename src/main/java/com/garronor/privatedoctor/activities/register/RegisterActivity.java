package com.garronor.privatedoctor.activities.register;

import android.os.Bundle;
import android.widget.TextView;

import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.landelin.hippo.ui.AbstractPresenter;

/**
 * The registration screen the entry and login screens open. Registration itself has no code in
 * the app yet: the screen shows its title.
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected AbstractPresenter newPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.register_title);
        setContentView(title);
    }
}
