package com.garronor.privatedoctor.activities.doctor.referral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.doctor.provider.dal.pojo.base.BasePatient;
import com.garronor.privatedoctor.R;

/**
 * The referral form for a patient (extra "patient") to a friend (extra "friendId"): the remarks
 * written here come back with the patient.
 */
public class PatientReferralFormActivity extends Activity implements View.OnClickListener {

    private EditText remarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BasePatient patient = (BasePatient) getIntent().getSerializableExtra("patient");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(patient == null ? "" : patient.getName());
        remarks = new EditText(this);
        remarks.setId(R.id.referral_remarks);
        Button submit = new Button(this);
        submit.setId(R.id.referral_submit);
        submit.setText(R.string.chat_send);
        submit.setOnClickListener(this);
        layout.addView(name);
        layout.addView(remarks);
        layout.addView(submit);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        setResult(RESULT_OK, new Intent().putExtra("patient", getIntent().getSerializableExtra("patient"))
                .putExtra("remarks", remarks.getText().toString()));
        finish();
    }
}
