package com.garronor.privatedoctor.activities.profile;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.garronor.doctor.provider.bll.application.ApplicationManager;

/**
 * The logged-in doctor's own profile, as far as the chat screens lead to it: the doctor's name.
 */
public class DoctorProfileActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(ApplicationManager.getLoginUser().getName());
        setContentView(name);
    }
}
