package com.garronor.privatedoctor.main.activity.sample;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.PatientDao;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the doctor's patients kept locally; it comes back as "patient".
 */
public class CommonPatientSingleSelectedByGroupActivity extends Activity implements AdapterView.OnItemClickListener {

    private final List<Patient> patients = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        try {
            PatientDao dao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
            patients.addAll(dao.queryForAll());
        } catch (SQLException e) {
            Logger.e("PatientSelection", e);
        }
        for (Patient patient : patients) {
            names.add(patient.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra("patient", patients.get(position)));
        finish();
    }
}
