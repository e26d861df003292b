/*
 * Lists every normal patient from the local table by display name, keeping the patients in a list
 * in the same order as the rows. The confirm button maps checked row positions back to patients
 * and returns their ids; the back text finishes without setting a result.
 */
package com.garronor.privatedoctor.activities.common.selection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.PatientDao;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.landelin.hippo.R;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the doctor's patients (one when singleChoice); the result carries their ids and
 * department 0, read by PatientSelectionResults. Without allowEmpty a pick is required.
 */
public class PatientMultiSelectionActivity extends Activity implements View.OnClickListener {

    private static final String EXTRA_SINGLE = "single_choice";
    private static final String EXTRA_ALLOW_EMPTY = "allow_empty";

    /**
     * Row i of the list shows patients.get(i), and onClick relies on this order.
     */
    private final List<Patient> patients = new ArrayList<>();
    private ListView listView;

    public static Intent createIntent(Context context, boolean singleChoice, boolean allowEmpty) {
        return new Intent(context, PatientMultiSelectionActivity.class)
                .putExtra(EXTRA_SINGLE, singleChoice)
                .putExtra(EXTRA_ALLOW_EMPTY, allowEmpty);
    }

    public static Intent newIntent(Context context, boolean singleChoice, boolean allowEmpty) {
        return createIntent(context, singleChoice, allowEmpty);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_multi_selection);
        try {
            PatientDao dao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
            // On a database error, the list shows the patients read until then, possibly none.
            patients.addAll(dao.getAllNormalPatientList());
        } catch (SQLException e) {
            Logger.e("PatientMultiSelection", e);
        }
        List<String> names = new ArrayList<>();
        for (Patient patient : patients) {
            names.add(patient.getDisplayName());
        }
        listView = (ListView) findViewById(R.id.selection_lv);
        // In single choice mode at most one row stays checked, so the result then holds at most
        // one id.
        listView.setChoiceMode(getIntent().getBooleanExtra(EXTRA_SINGLE, false)
                ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        findViewById(R.id.selection_confirm).setOnClickListener(this);
        findViewById(R.id.actionbar_common_backable_left_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than confirm closes the screen; besides confirm, only the back text is
        // wired to this listener.
        if (v.getId() != R.id.selection_confirm) {
            finish();
            return;
        }
        ArrayList<Long> ids = new ArrayList<>();
        // Positions with no entry read false. With rows 0 and 2 checked out of three patients, ids
        // holds the first and third patients' ids.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < patients.size(); i++) {
            if (checked.get(i)) {
                ids.add(patients.get(i).getId());
            }
        }
        // An empty pick is refused with a toast unless allowEmpty was set, and the screen stays
        // open.
        if (ids.isEmpty() && !getIntent().getBooleanExtra(EXTRA_ALLOW_EMPTY, false)) {
            Toast.makeText(this, R.string.choose_patient_first, Toast.LENGTH_SHORT).show();
            return;
        }
        // Department id 0 marks the doctor's own patients; both keys come from
        // PatientSelectionResults, so the writer and the reader agree.
        setResult(RESULT_OK, new Intent()
                .putExtra(PatientSelectionResults.EXTRA_DEPART_ID, 0L)
                .putExtra(PatientSelectionResults.EXTRA_PATIENT_IDS, ids));
        finish();
    }
}
