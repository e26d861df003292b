/*
 * Runs a local search again on every edit of the box. The collections list given to the adapter is
 * emptied and filled with at most one section of matches for the trimmed keyword, and then every
 * section is expanded. A tapped child opens the main screen for that result's patient. The add
 * button opens the add-patient form for the department the info manager returns.
 */
package com.garronor.privatedoctor.activities.department.all.search;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.garronor.doctor.provider.bll.department.DepartmentInfoManager;
import com.garronor.doctor.provider.bll.department.DepartmentPatientSearchManager;
import com.garronor.doctor.provider.model.view.department.search.DepartmentPatientSearchCollection;
import com.garronor.doctor.provider.model.view.department.search.DepartmentPatientSearchResult;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.department.all.search.adapter.DepartmentPatientSearchAdapter;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.garronor.privatedoctor.activities.patient.fragment.PatientAddActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctor's department: its stored patients found by a part of the name, alias or phone as the
 * doctor types; a found patient's page opens. "添加患者" opens the department's add-patient form.
 */
public class DepartmentPatientSearchActivity extends Activity implements TextWatcher, DepartmentPatientSearchAdapter.SearchListener {

    /**
     * Refilled in place on each edit and never replaced, since the adapter was built with this
     * list.
     */
    private final List<DepartmentPatientSearchCollection> collections = new ArrayList<>();
    private DepartmentPatientSearchAdapter adapter;
    private ExpandableListView list;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_patient_search);
        list = (ExpandableListView) findViewById(R.id.dept_search_list);
        adapter = new DepartmentPatientSearchAdapter(list, this, collections);
        // The adapter reports child taps, and reads the keyword, through this activity.
        adapter.setListener(this);
        list.setAdapter(adapter);
        input = (EditText) findViewById(R.id.dept_search_input);
        input.addTextChangedListener(this);
        findViewById(R.id.dept_search_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The department is read from the manager when the button is tapped, not when the
                // screen is created.
                startActivity(PatientAddActivity.createIntent(DepartmentPatientSearchActivity.this,
                        new DepartmentInfoManager().getDepartmentInfo()));
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cleared first, so a blank or spaces-only keyword leaves an empty list; e.g. "  " trims
        // to "" and no search runs.
        collections.clear();
        if (!getKeyword().isEmpty()) {
            // The query runs on the UI thread on every change. A search with no matches adds no
            // section, so no empty heading shows.
            List<DepartmentPatientSearchResult> found = new DepartmentPatientSearchManager().findDepartmentPatientsByLike(getKeyword());
            if (!found.isEmpty()) {
                collections.add(new DepartmentPatientSearchCollection().setSection(getString(R.string.patient_department))
                        .setType(DepartmentPatientSearchCollection.TYPE_PATIENT).setResults(found));
            }
        }
        // Groups are expanded only after the adapter is told of the new data, since expandGroup
        // works by group position in that data.
        adapter.notifyDataSetChanged();
        for (int i = 0; i < collections.size(); i++) {
            list.expandGroup(i);
        }
    }

    @Override
    public void onChildClick(int sectionPosition, int resultPosition) {
        // The positions are the ones the render stored when it last bound the row.
        MainActivity.startForPatient(this, adapter.getResult(sectionPosition, resultPosition).getPatient());
    }

    @Override
    public String getKeyword() {
        // Surrounding spaces are dropped, so " Li " searches for "Li".
        return input.getText().toString().trim();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
