package com.garronor.privatedoctor.activities.doctor.referral.detail;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landelin.hippo.utils.io.json.GsonHelper;

/**
 * A referral card (extra "messageReferral", the message's JSON; "isToMe" when it came from the
 * friend): the patient and the remarks.
 */
public class PatientReferralDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JsonObject referral = GsonHelper.getGsonInstance().fromJson(getIntent().getStringExtra("messageReferral"), JsonObject.class);
        TextView info = new TextView(this);
        info.setText((referral.has("name") ? referral.get("name").getAsString() : "") + "\n"
                + (referral.has("remarks") ? referral.get("remarks").getAsString() : ""));
        setContentView(info);
    }
}
