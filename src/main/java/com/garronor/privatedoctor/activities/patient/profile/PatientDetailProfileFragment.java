/*
 * Shows the session patient's display name and phone, and shows or hides the department label
 * according to departmentMode. show runs from both setSession and onViewCreated, so the fields
 * fill once both the view and the session exist, whichever comes last.
 */
package com.garronor.privatedoctor.activities.patient.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garronor.doctor.provider.model.patient.PatientSessionModel;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.main.base.PresenterFragment;

/**
 * The patient's profile page: name and phone (and, for a department's patient, the department
 * label).
 */
public class PatientDetailProfileFragment extends PresenterFragment {

    private boolean departmentMode;
    private PatientSessionModel session;

    public void setDepartmentMode(boolean departmentMode) {
        // Applied only by the next show, so set it before setSession or before the view is
        // created.
        this.departmentMode = departmentMode;
    }

    public void setSession(PatientSessionModel session) {
        this.session = session;
        show();
    }

    public void cleanUp() {
        // Drops the session without clearing the fields, so the shown text stays until a new
        // session is set.
        session = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_patient_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        show();
    }

    private void show() {
        if (getView() == null || session == null) {
            return;
        }
        ((TextView) getView().findViewById(R.id.profile_name)).setText(session.getPatient().getDisplayName());
        ((TextView) getView().findViewById(R.id.profile_phone)).setText(session.getPatient().getPhone());
        // GONE rather than INVISIBLE, so the hidden label takes no space in the layout.
        getView().findViewById(R.id.profile_department).setVisibility(departmentMode ? View.VISIBLE : View.GONE);
    }
}
