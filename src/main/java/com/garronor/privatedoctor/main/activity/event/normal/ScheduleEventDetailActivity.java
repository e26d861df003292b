/*
 * Builds its list view in code and keeps one day, that day's events and the adapter's text rows in
 * step. The presenter loads either an event or a day. showEvent moves the day to the event's date
 * and asks for that day, and showEvents refills both the event list and the rows so their
 * positions match. Returning by new intent or restart reloads the current day. The callbacks for a
 * single event's form are left empty.
 */
package com.garronor.privatedoctor.main.activity.event.normal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.garronor.doctor.provider.model.view.patient.PatientViewModel;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.garronor.privatedoctor.util.DateFormats;
import com.landelin.hippo.ui.AbstractPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The schedule of one day: the day of the event it is opened on, or today. A tapped event opens
 * for editing; "添加" adds one. Coming back after a save or a delete (action UPDATE or DELETE) shows
 * the day again.
 */
public class ScheduleEventDetailActivity extends BaseActivity<AbstractPresenter> implements ScheduleEventView {

    /**
     * Kept in the same order as the adapter rows; onItemClick relies on the index matching.
     */
    private final List<ScheduleEvent> events = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * -1 when the intent carries no patient.
     */
    private long patientId;
    /**
     * An instant on the shown day, in milliseconds; it starts as the current time.
     */
    private long day;

    /**
     * eventId is an int, and a value of 0 or below opens today instead.
     */
    public static Intent newIntent(Context context, long patientId, int eventId) {
        Intent intent = new Intent(context, ScheduleEventDetailActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("eventId", eventId);
        return intent;
    }

    @Override
    protected AbstractPresenter newPresenter() {
        // The add screen's presenter is reused here for loading.
        return new ScheduleEventAddPresenter(this);
    }

    private ScheduleEventAddPresenter presenter() {
        return (ScheduleEventAddPresenter) getPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setContentView(list);
        patientId = getIntent().getLongExtra("patientId", -1);
        // The current time comes from the application's clock, not the device's.
        day = ApplicationManager.getAccurateCurrentTime();
        int eventId = getIntent().getIntExtra("eventId", -1);
        // Example: eventId 42 loads that event and then its day; -1 or 0 loads today.
        if (eventId > 0) {
            presenter().loadEvent(eventId);
        } else {
            presenter().loadDayEvents(day);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter().loadDayEvents(day);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when coming back from the add form, so edits and deletes show.
        presenter().loadDayEvents(day);
    }

    @Override
    public void showEvent(ScheduleEvent event) {
        // A null event keeps the current day.
        if (event != null) {
            day = event.getEventDate();
        }
        presenter().loadDayEvents(day);
    }

    @Override
    public void showEvents(List<ScheduleEvent> dayEvents) {
        events.clear();
        events.addAll(dayEvents);
        // Cleared and refilled together with events, so index n is the same event in both.
        adapter.clear();
        for (ScheduleEvent event : events) {
            adapter.add(DateFormats.DATE_TIME_FORMAT.format(new Date(event.getEventDate())) + "  " + event.getEventTitle());
        }
        // The title shows the day, while each row shows its event's own time.
        setTitle(DateFormats.DATE_FORMAT.format(new Date(day)));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ScheduleEvent event = events.get(position);
        // A missing patient id becomes -1, and true opens the form for editing.
        Intent intent = ScheduleEventAddActivity.createIntent(this, event.getPatientId() == null ? -1 : event.getPatientId(), true);
        intent.putExtra("eventId", event.getEventId());
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the id checked in onOptionsItemSelected.
        menu.add(0, 1, 0, "添加").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Adds a new event on the shown day for the patient the screen was opened with.
            startActivity(ScheduleEventAddActivity.createIntent(this, patientId, false).putExtra("date", day));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showPatient(PatientViewModel patient) {
    }

    @Override
    public void finishWithResult() {
    }

    @Override
    public void openDefaultDetail() {
    }

    @Override
    public void onDeleteRequested() {
    }
}
