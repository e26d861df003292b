package com.garronor.privatedoctor.activities.department.schedule.activity;

import android.app.Activity;

/**
 * The department schedule event's editor (extras patientId, departId, isUpdate, eventId); only
 * opened by its callers.
 */
public class DepartScheduleAddActivity extends Activity {
}
