package com.garronor.privatedoctor.activities.department.schedule.activity;

import android.content.Intent;

import com.garronor.privatedoctor.main.activity.event.normal.ScheduleEventAddActivity;
import com.garronor.privatedoctor.main.activity.event.normal.ScheduleEventAddPresenter;

/**
 * The department schedule event's editor (extras patientId, departId, isUpdate, eventId): the
 * doctor's event form on the department's stored event and patient, saved at the department's
 * address; then back to the event's detail.
 */
public class DepartScheduleAddActivity extends ScheduleEventAddActivity {

    @Override
    protected ScheduleEventAddPresenter createPresenter() {
        return new ScheduleEventAddPresenter(this, getIntent().getLongExtra("departId", -1));
    }

    @Override
    public void openDetail(String action) {
        Intent intent = getIntent();
        startActivity(DepartScheduleDetailActivity.newIntent(this, intent.getLongExtra("departId", -1),
                intent.getLongExtra("patientId", -1), intent.getIntExtra("eventId", 0))
                .setAction(action == null ? "com.garronor.ACTION_SCHEDULE_EVENT_UPDATE" : action));
    }
}
