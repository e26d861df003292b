/*
 * Shows a phone patient's alias and phone in a single TextView that serves as the fragment's whole
 * view. setSession and onViewCreated both call show, so the text appears as soon as both the view
 * and the session exist, whichever arrives last.
 */
package com.garronor.privatedoctor.activities.patient.phonepatient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garronor.doctor.provider.model.patient.PatientSessionModel;
import com.garronor.privatedoctor.main.base.PresenterFragment;

/**
 * The phone patient's information page: the patient's alias and phone.
 */
public class PhonePatientInfoFragment extends PresenterFragment {

    private PatientSessionModel session;

    public void setSession(PatientSessionModel session) {
        this.session = session;
        show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new TextView(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        show();
    }

    private void show() {
        // Until both exist, nothing is written and the TextView stays empty.
        if (getView() != null && session != null) {
            // A null alias drops the first line: alias "VIP" with phone "123" gives "VIP\n123",
            // while no alias gives "123".
            String alias = session.getPatient().getAlias();
            ((TextView) getView()).setText((alias == null ? "" : alias + "\n") + session.getPatient().getPhone());
        }
    }
}
