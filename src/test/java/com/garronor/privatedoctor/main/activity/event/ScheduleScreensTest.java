/*
 * Drives the schedule screens against the local server, with a patient pushed first. A normal
 * event is added, edited and deleted through ScheduleEventAddActivity, and the doctor's and
 * patient's alert dates are checked in what the server stores. An overbooking is added on a clinic
 * session built from a weekly plan, then found in the overbooking list and opened. After each save
 * or delete the test waits for the screen to finish, then reads state(), the local
 * ScheduleEventManager and the next started intent.
 */
package com.garronor.privatedoctor.main.activity.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garronor.doctor.provider.bll.event.ScheduleEventManager;
import com.garronor.doctor.provider.bll.patient.PatientManager;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.main.ScreenTest;
import com.garronor.privatedoctor.main.activity.event.normal.ScheduleEventAddActivity;
import com.garronor.privatedoctor.main.activity.event.normal.ScheduleEventDetailActivity;
import com.garronor.privatedoctor.main.activity.event.overbooking.ScheduleEventOverBookingAddActivity;
import com.garronor.privatedoctor.main.activity.event.overbooking.ScheduleEventOverBookingListActivity;
import com.google.gson.JsonObject;
import com.landelin.hippo.utils.ValueUtil;
import com.landelin.hippo.utils.string.TimeUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/**
 * Schedule events added, edited and deleted with their alerts; an overbooking added on a clinic
 * session and listed.
 */
public class ScheduleScreensTest extends ScreenTest {

    /**
     * One day in milliseconds, the size of the day-before alert offsets.
     */
    static final long DAY = TimeUtils.getOneDay();

    @Test
    public void eventAddedEditedAndDeletedWithAlerts() throws Exception {
        JsonObject patient = patient("13700000701", "Patient 701", Patient.APPROVED_FREE);
        long patientId = patient.get("patientId").getAsLong();
        // The event date is two days after today's dayTimeMillis value.
        long day = ValueUtil.dayTimeMillis(System.currentTimeMillis()) + 2 * DAY;
        ScheduleEventAddActivity add = open(ScheduleEventAddActivity.class,
                ScheduleEventAddActivity.createIntent(RuntimeEnvironment.getApplication(), patientId, false).putExtra("date", day));
        TextView name = (TextView) add.findViewById(2131559531);
        // The patient's name appears only once the patient has loaded, so typing waits for it.
        await("patient", () -> "Patient 701".equals(name.getText().toString()));
        type(add, R.id.activity_contract_add_edit_rep_name, "复诊");
        click(add, R.id.remind_me_all_layout);
        menu(add, R.id.menu_schedule_ok);
        await("added", add::isFinishing);
        JsonObject saved = state().events.values().iterator().next();
        long date = saved.get("date").getAsLong();
        // Only the day part of the saved date is compared with day.
        assertEquals(day, ValueUtil.dayTimeMillis(date));
        // The default offset (index 7) is a day before; a patient not on WeChat is not alerted.
        assertEquals(date - DAY, saved.get("alertDate").getAsLong());
        assertFalse(saved.has("patientAlertDate"));
        assertEquals(patientId, saved.get("patientId").getAsLong());
        Intent detail = next(add);
        assertEquals(ScheduleEventDetailActivity.class.getName(), detail.getComponent().getClassName());
        int id = saved.get("id").getAsInt();
        assertEquals("复诊", new ScheduleEventManager().findScheduleEventsByEventId(id).getEventTitle());

        // Pushing the patient again with isWeixin set makes a patient alert possible in the edit
        // below.
        patient.addProperty("isWeixin", true);
        server.push(account.loginId, "patient", patient);
        await("on WeChat", () -> new PatientManager().queryByPatientId(patientId).isWeixin());
        ScheduleEventAddActivity edit = open(ScheduleEventAddActivity.class,
                ScheduleEventAddActivity.createIntent(RuntimeEnvironment.getApplication(), patientId, true).putExtra("eventId", id));
        assertEquals("复诊", ((EditText) edit.findViewById(R.id.activity_contract_add_edit_rep_name)).getText().toString());
        type(edit, R.id.activity_contract_add_edit_rep_name, "复诊二");
        click(edit, R.id.remind_me_all_layout);
        // The remind click and this one swap the alerts: after saving, alertDate is gone and
        // patientAlertDate is a day before the event.
        click(edit, R.id.activity_contract_add_edit_disease_name_root);
        menu(edit, R.id.menu_schedule_ok);
        await("edited", edit::isFinishing);
        saved = state().events.get(id);
        assertEquals("复诊二", saved.get("title").getAsString());
        assertFalse(saved.has("alertDate"));
        assertEquals(date - DAY, saved.get("patientAlertDate").getAsLong());

        ScheduleEventAddActivity delete = open(ScheduleEventAddActivity.class,
                ScheduleEventAddActivity.createIntent(RuntimeEnvironment.getApplication(), patientId, true).putExtra("eventId", id));
        click(delete, R.id.schedule_add_delete_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("deleted", delete::isFinishing);
        assertTrue(state().events.isEmpty());
        assertNull(new ScheduleEventManager().findScheduleEventsByEventId(id));
        // The next intent from the screen must carry the delete action.
        assertEquals("com.garronor.ACTION_SCHEDULE_EVENT_DELETE", next(delete).getAction());
    }

    @Test
    public void overbookingOnTheNextClinicSessionThenListed() throws Exception {
        JsonObject patient = patient("13700000801", "Patient 801", Patient.APPROVED_FREE);
        patient.addProperty("isWeixin", true);
        server.push(account.loginId, "patient", patient);
        long patientId = patient.get("patientId").getAsLong();
        await("on WeChat", () -> new PatientManager().queryByPatientId(patientId).isWeixin());
        Calendar session = Calendar.getInstance();
        session.add(Calendar.DAY_OF_MONTH, 2);
        JsonObject plan = new JsonObject();
        plan.addProperty("typ", 0);
        // (DAY_OF_WEEK + 5) % 7 + 1 turns Calendar's Sunday=1..Saturday=7 into Monday=1..Sunday=7:
        // Monday (2) gives 7 % 7 + 1 = 1, and Sunday (1) gives 6 + 1 = 7.
        plan.addProperty("day", (session.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
        // partOfDay 1 must come back as a 13:00 start with timeType 1.
        plan.addProperty("partOfDay", 1);
        state().clinicPlans.add(plan);

        ScheduleEventOverBookingAddActivity add = open(ScheduleEventOverBookingAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScheduleEventOverBookingAddActivity.class).putExtra("patientId", patientId));
        GridView plans = (GridView) add.findViewById(R.id.plan_grid);
        // Wait until the grid offers two sessions; save takes the first.
        await("sessions", () -> plans.getAdapter() != null && plans.getAdapter().getCount() == 2);
        click(add, R.id.save);
        await("added", add::isFinishing);
        JsonObject saved = state().events.values().iterator().next();
        // The expected date is the session day at 13:00:00.000 local time.
        session.set(Calendar.HOUR_OF_DAY, 13);
        session.set(Calendar.MINUTE, 0);
        session.set(Calendar.SECOND, 0);
        session.set(Calendar.MILLISECOND, 0);
        // The first session (in two days, afternoon) is taken; the patient is alerted a day before.
        assertEquals(session.getTimeInMillis(), saved.get("date").getAsLong());
        assertEquals(1, saved.get("eventType").getAsInt());
        assertEquals(1, saved.get("timeType").getAsInt());
        assertEquals(session.getTimeInMillis() - DAY, saved.get("patientAlertDate").getAsLong());

        ScheduleEventOverBookingListActivity list = open(ScheduleEventOverBookingListActivity.class);
        // Wait until the empty-list icon is hidden and exactly one group is listed.
        await("listed", () -> list.findViewById(R.id.no_plan_icon).getVisibility() != android.view.View.VISIBLE
                && ((android.widget.ExpandableListView) list.findViewById(R.id.event_list)).getExpandableListAdapter().getGroupCount() == 1);
        // Group 0, child 0 is the one saved overbooking; clicking it must open its detail with its
        // id.
        list.onChildClick(null, null, 0, 0, 0);
        Intent detail = next(list);
        assertEquals(ScheduleEventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(saved.get("id").getAsInt(), detail.getIntExtra("eventId", -1));
    }

}
