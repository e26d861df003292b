package com.garronor.privatedoctor.activities.doctor.detail;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.garronor.doctor.provider.dal.pojo.Friend;

/**
 * A doctor friend's card (extra "doctorFriend"), as far as the friend chat leads to it.
 */
public class DoctorFriendInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Friend friend = getIntent().getParcelableExtra("doctorFriend");
        TextView info = new TextView(this);
        info.setText(friend == null ? "" : friend.getName() + "\n" + friend.getHospital() + " " + friend.getDepartment());
        setContentView(info);
    }
}
