/*
 * Lists every normal patient from the local patient store by display name, in a plain list built
 * in code. Tapping a row opens the main screen on that patient's session. The patients field and
 * the adapter's names are filled in the same order, so a tapped row's position indexes straight
 * into the field.
 */
package com.garronor.privatedoctor.activities.patient.all;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garronor.doctor.provider.bll.patient.PatientManager;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.landelin.hippo.ui.AbstractPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * All the doctor's patients, as the call desk opens it; a tapped patient's session opens. Only
 * what the call desk's link needs.
 */
public class DoctorAllPatientActivity extends BaseActivity<AbstractPresenter> {

    /**
     * Filled once in onCreate, in the same order as the names shown, so row i is patients.get(i).
     */
    private final List<Patient> patients = new ArrayList<>();

    @Override
    protected AbstractPresenter newPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded in full before the names and the adapter are built.
        patients.addAll(new PatientManager().getAllNormalPatientList());
        List<String> names = new ArrayList<>();
        for (Patient patient : patients) {
            names.add(patient.getDisplayName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Patient patient = patients.get(position);
        // Passes the patient's display name, id and WeChat flag, followed by 1 and 0, to the main
        // screen.
        MainActivity.start(this, patient.getDisplayName(), patient.getId(), patient.isWeixin(), 1, 0);
    }
}
