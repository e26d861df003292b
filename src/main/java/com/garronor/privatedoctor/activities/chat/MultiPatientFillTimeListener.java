package com.garronor.privatedoctor.activities.chat;

import android.content.DialogInterface;
import android.content.Intent;

import com.garronor.privatedoctor.activities.profile.DoctorProfileActivity;

/**
 * No clinic time yet: "fill it in" opens the doctor's profile, where it is kept.
 */
class MultiPatientFillTimeListener implements DialogInterface.OnClickListener {

    private final MultiPatientChatFragment host;

    MultiPatientFillTimeListener(MultiPatientChatFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.startActivity(new Intent(host.getActivity(), DoctorProfileActivity.class));
    }
}
