/*
 * Loads the stored normal patients and shows their display names as rows, behind an optional
 * header row, in a single-choice ListView built in code. A click returns at once with RESULT_OK.
 * The offset field shifts list positions so they line up with indexes in the patients list.
 */
package com.garronor.privatedoctor.main.activity.sample;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garronor.doctor.provider.bll.patient.PatientManager;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.landelin.hippo.ui.AbstractPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the doctor's patients; the pick comes back as the Serializable extra "patient".
 * With REQUEST_SHOULD_SHOW_NONE_HEADER a first row "所有患者" picks none (a null patient); the
 * patient REQUEST_ORIGIN_PATIENT_ID names starts checked.
 */
public class CommonPatientSingleSelectedByGroupActivity extends BaseActivity<AbstractPresenter> {

    private final List<Patient> patients = new ArrayList<>();
    /**
     * 1 when the header row is shown, else 0; a row's list position minus offset is its patient
     * index.
     */
    private int offset;

    @Override
    protected AbstractPresenter newPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null list from the manager leaves the picker with no patient rows.
        List<Patient> stored = new PatientManager().getAllNormalPatientList();
        if (stored != null) {
            patients.addAll(stored);
        }
        List<String> names = new ArrayList<>();
        if (getIntent().getBooleanExtra("REQUEST_SHOULD_SHOW_NONE_HEADER", false)) {
            names.add(getString(R.string.all_chat));
            offset = 1;
        }
        long origin = getIntent().getLongExtra("REQUEST_ORIGIN_PATIENT_ID", -1);
        // With a header and no origin id (the default is -1), the header row starts checked;
        // otherwise no row is checked until a patient id matches.
        int checked = offset == 1 && origin <= 0 ? 0 : -1;
        for (Patient patient : patients) {
            if (Long.valueOf(origin).equals(patient.getId())) {
                // names.size() before the add is this patient's row, header included, so with a
                // header the first patient is row 1. If an id repeats, the last match stays
                // checked.
                checked = names.size();
            }
            names.add(patient.getDisplayName());
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) {
            list.setItemChecked(checked, true);
        }
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent result = new Intent();
        // Only the header row sits below offset, and it returns a null patient.
        result.putExtra("patient", position < offset ? null : patients.get(position - offset));
        setResult(RESULT_OK, result);
        finish();
    }
}
