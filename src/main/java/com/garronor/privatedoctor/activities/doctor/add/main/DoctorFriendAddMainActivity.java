/*
 * Shows the logged-in doctor's name, serial and phone through a formatted string resource, and
 * closes the screen from the action bar's back text.
 */
package com.garronor.privatedoctor.activities.doctor.add.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.model.view.doctor.DoctorViewModel;
import com.landelin.hippo.R;

/**
 * Adding a doctor friend: shows the doctor's own name, serial and phone, by which a colleague
 * finds and adds them.
 */
public class DoctorFriendAddMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_friend_add);
        DoctorViewModel doctor = ApplicationManager.getLoginUser();
        // With no logged-in user, the card text stays as the layout sets it.
        if (doctor != null) {
            ((TextView) findViewById(R.id.friend_add_my_card)).setText(
                    getString(R.string.friend_add_my_card, doctor.getName(), doctor.getSerial(), doctor.getPhone()));
        }
        // The back view is found in the layout; tapping it only finishes the screen.
        findViewById(R.id.actionbar_common_backable_left_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
