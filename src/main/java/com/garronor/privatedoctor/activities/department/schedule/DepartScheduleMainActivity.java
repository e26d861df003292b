/*
 * Shows one department patient's stored schedule events as date-and-title rows and opens the
 * detail screen for a tapped row. onCreate builds an empty list and adapter. onResume refills both
 * the events and the adapter from the local event store each time the screen returns, so changes
 * made in the detail screen show up. Click positions index the events list, which mirrors the
 * adapter's rows.
 */
package com.garronor.privatedoctor.activities.department.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garronor.doctor.provider.bll.event.ScheduleEventManager;
import com.garronor.doctor.provider.dal.pojo.DepartScheduleEvent;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.department.schedule.activity.DepartScheduleDetailActivity;
import com.garronor.privatedoctor.util.DateFormats;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A department patient's schedule: the department's stored events of the patient, by date, read
 * again whenever the screen shows; a tapped event opens its detail.
 */
public class DepartScheduleMainActivity extends Activity implements AdapterView.OnItemClickListener {

    private final List<DepartScheduleEvent> events = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static Intent createIntent(Context context, long departId, long patientId) {
        return new Intent(context, DepartScheduleMainActivity.class).putExtra("departId", departId).putExtra("patientId", patientId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        // The adapter is backed by a mutable list so that clear and add in onResume can change it.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setContentView(list);
        setTitle(R.string.dept_patient_schedule);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps rows from piling up over repeated resumes.
        events.clear();
        events.addAll(new ScheduleEventManager().findDepartEventsByPatientId(getIntent().getLongExtra("departId", -1),
                getIntent().getLongExtra("patientId", -1)));
        adapter.clear();
        for (DepartScheduleEvent event : events) {
            // Each row is the formatted event date, two spaces, then the title; the event date is
            // taken as epoch milliseconds.
            adapter.add(DateFormats.DATE_TIME_FORMAT.format(new Date(event.getEventDate())) + "  " + event.getEventTitle());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both extras default to -1 when missing, as in the query.
        startActivity(DepartScheduleDetailActivity.newIntent(this, getIntent().getLongExtra("departId", -1),
                getIntent().getLongExtra("patientId", -1), events.get(position).getEventId()));
    }
}
