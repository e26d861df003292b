package com.garronor.privatedoctor.activities.patient.fragment;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The save menu's one item: the QR code is saved to the phone's pictures.
 */
class DoctorSaveMenuCallback implements DialogInterface.OnClickListener {

    private final DoctorAddPatientFragment fragment;

    DoctorSaveMenuCallback(DoctorAddPatientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        Activity activity = fragment.getActivity();
        new QrCodeSaver(activity, fragment.getQrUrl()).start();
    }
}
