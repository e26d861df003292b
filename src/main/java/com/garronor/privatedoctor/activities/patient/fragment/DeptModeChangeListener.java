/*
 * Switches the add page between its two panels. The QR panel is visible only while the department
 * QR mode button is checked; for any other checked id, the input panel takes its place.
 */
package com.garronor.privatedoctor.activities.patient.fragment;

import android.view.View;
import android.widget.RadioGroup;

import com.garronor.privatedoctor.R;

/**
 * The mode buttons: the QR code panel or the phone number input.
 */
class DeptModeChangeListener implements RadioGroup.OnCheckedChangeListener {

    private final DepartmentAddPatientFragment fragment;

    DeptModeChangeListener(DepartmentAddPatientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Panels are looked up from the root view, so they need not sit inside the radio group.
        View root = group.getRootView();
        boolean qr = checkedId == R.id.activity_department_add_mode_qr;
        root.findViewById(R.id.activity_patient_add_qr_panel).setVisibility(qr ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.activity_patient_add_input_panel).setVisibility(qr ? View.GONE : View.VISIBLE);
    }
}
