/*
 * Reads every locally stored education resource and shows their titles in a list built in code.
 * Tapping a row returns that resource to the caller as the result and closes the screen. Titles
 * and resources are filled in the same order, so a row's position picks its resource.
 */
package com.garronor.privatedoctor.activities.patient.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.XDao;
import com.garronor.doctor.provider.dal.pojo.PatientEducationResource;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The doctor's patient education resources kept locally; the one picked comes back as "title"
 * and "link".
 */
public class EducationResourceActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Rows and this list share positions. After a database failure it stays empty and the screen
     * shows no rows.
     */
    private final List<PatientEducationResource> resources = new ArrayList<>();

    /**
     * Packs the two flags as extras. The caller must start the screen for a result to receive the
     * chosen title and link.
     */
    public static Intent createIntent(Context context, boolean select, boolean multiple) {
        return new Intent(context, EducationResourceActivity.class).putExtra("select", select).putExtra("multiple", multiple);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> titles = new ArrayList<>();
        // A failed query is logged and leaves resources empty, so the screen still opens, just
        // with no rows.
        try {
            XDao<PatientEducationResource, Long> dao = DatabaseHelper.getXDao(DaoAlias.PATIENT_EDUCATION_RESOURCE);
            resources.addAll(dao.queryForAll());
        } catch (SQLException e) {
            Logger.e("EducationResourceActivity", e);
        }
        for (PatientEducationResource resource : resources) {
            titles.add(resource.getTitle());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PatientEducationResource resource = resources.get(position);
        // Returns RESULT_OK with the tapped resource's title and link. The finish right after
        // hands the result back to the caller.
        setResult(RESULT_OK, new Intent().putExtra("title", resource.getTitle()).putExtra("link", resource.getLink()));
        finish();
    }
}
