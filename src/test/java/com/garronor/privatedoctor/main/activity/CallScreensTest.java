/*
 * Tests the phone-call paths to a patient: from the call desk picked in the main screen's menu,
 * through adding a number or choosing a listed patient, to the wait screen. Each step opens the
 * activity the previous one started, via screen, and the server's call state records every call
 * the app asks for. For the countdown, the RxJava computation scheduler is swapped for a
 * TestScheduler, so time moves only when tick advances it and then settles the looper; the hooks
 * are reset after each test.
 */
package com.garronor.privatedoctor.main.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.Toolbar;

import com.garronor.doctor.provider.Constants;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.privatedoctor.Host;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.department.chat.PhoneCallActivity;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.garronor.privatedoctor.activities.patient.addpatient.AddPatientActivity;
import com.garronor.privatedoctor.activities.patient.all.DoctorAllPatientActivity;
import com.garronor.privatedoctor.main.ScreenTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import java.util.concurrent.TimeUnit;

import localserver.PatientPages;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The calls to patients from the main screen's call desk (电话): a new number's patient, a recent
 * call, a patient page's phone button; each hands over to the wait, which asks the server for the
 * call, counts down and asks again on Retry.
 */
public class CallScreensTest extends ScreenTest {

    @After
    public void resetHooks() {
        // Without the reset, the TestScheduler would stay in place for later tests.
        RxJavaHooks.reset();
    }

    @Test
    public void newCallSelectsAPatientThenTheWaitAsksCountsDownAndRetriesOnce() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler asked for from here on is this clock.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        PatientPhoneCallWaitActivity wait = newCall(callDesk(), "13700009211");
        // One call reached the server, for the typed number and for the patient the server holds
        // for it.
        await("call asked", () -> state().calls.size() == 1);
        JsonObject asked = state().calls.get(0).getAsJsonObject();
        assertEquals("13700009211", asked.get("phone").getAsString());
        JsonObject patient = PatientPages.of(server).doctor(account).patients.get("13700009211");
        assertEquals(patient.get("patientId").getAsLong(), asked.get("patientId").getAsLong());
        assertEquals(Constants.SUPPORT_PHONE, ((TextView) wait.findViewById(R.id.hotline)).getText().toString());
        TextView countdown = (TextView) wait.findViewById(R.id.countdown);
        // The wait starts at 15, and five ticked seconds leave 10.
        assertEquals("15", countdown.getText().toString());
        tick(clock, 5);
        assertEquals("10", countdown.getText().toString());

        // Retry asks again and restarts the wait at 15; the earlier countdown no longer runs.
        click(wait, R.id.retry);
        await("asked again", () -> state().calls.size() == 2);
        // The count restarts at 15, and 10 seconds later it reads 5 while still waiting; five more
        // seconds reach 0 and show the retry layout, with no third call asked for.
        tick(clock, 10);
        assertEquals("5", countdown.getText().toString());
        assertEquals(View.VISIBLE, wait.findViewById(R.id.waiting_layout).getVisibility());
        tick(clock, 5);
        assertEquals(View.VISIBLE, wait.findViewById(R.id.retry_layout).getVisibility());
        assertEquals(2, state().calls.size());
    }

    @Test
    public void recentCallBelowPaidRequestsCallsAgain() throws Exception {
        // A paid call request is put into the server state before the desk loads, so it forms the
        // first group.
        JsonObject paid = new JsonObject();
        paid.addProperty("patientId", 911L);
        paid.addProperty("name", "付费患者");
        paid.addProperty("phone", "13700009111");
        state().paidCalls.add(paid);
        PhoneCallHandlerActivity desk = callDesk();
        newCall(desk, "13700009133");
        await("call asked", () -> state().calls.size() == 1);

        // The call made is the recent call, below the paid requests.
        menu(desk, R.id.menu_reload);
        ExpandableListView list = (ExpandableListView) desk.findViewById(R.id.list);
        await("recent call", () -> list.getExpandableListAdapter().getGroupCount() == 2
                && list.getExpandableListAdapter().getChild(1, 0) instanceof PhoneCallRequest);
        // Clicking the built child view runs its click handling; the call passes through
        // PhoneCallActivity to the wait screen and asks the server again for the same number.
        list.getExpandableListAdapter().getChildView(1, 0, false, null, list).performClick();
        screen(PhoneCallActivity.class);
        screen(PatientPhoneCallWaitActivity.class);
        await("called again", () -> state().calls.size() == 2);
        assertEquals("13700009133", state().calls.get(1).getAsJsonObject().get("phone").getAsString());

        // A paid request opens the patient's session; answered, its group goes on reload.
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list).performClick();
        // The paid request opens MainActivity on patient 911; once it is removed from the server,
        // a reload leaves one group.
        assertEquals(911L, Host.nextStarted(MainActivity.class).getLongExtra(MainActivity.EXTRA_PATIENT_ID, 0));
        state().paidCalls.remove(0);
        menu(desk, R.id.menu_reload);
        await("paid gone", () -> list.getExpandableListAdapter().getGroupCount() == 1);
    }

    /** Needs [K]: the link's init stores the doctor's patients on the phone. */
    @Test
    public void patientPagePhoneButtonCallsThePatient() throws Exception {
        // Added as a paying patient and awaited in the phone's database, so the patient list can
        // show it.
        long patientId = patient("13700009311", "周患者", Patient.APPROVED_PAID).get("patientId").getAsLong();

        click(callDesk(), R.id.create_instantly_phone_call);
        // The instant-call button opens the doctor's patient list, and clicking the first row
        // opens that patient's page.
        ListView patients = listIn(screen(DoctorAllPatientActivity.class).getWindow().getDecorView());
        patients.performItemClick(null, 0, 0);
        MainActivity page = screen(MainActivity.class);
        Toolbar toolbar = (Toolbar) page.findViewById(R.id.toolbar);
        // The toolbar title changes to the patient's name once the page has loaded.
        await("patient page", () -> "周患者".equals(String.valueOf(toolbar.getTitle())));
        // The phone action asks the server for a call with the patient's id and number.
        toolbar.getMenu().performIdentifierAction(R.id.action_phone, 0);
        screen(PhoneCallActivity.class);
        PatientPhoneCallWaitActivity wait = screen(PatientPhoneCallWaitActivity.class);
        await("call asked", () -> state().calls.size() == 1);
        assertEquals(patientId, state().calls.get(0).getAsJsonObject().get("patientId").getAsLong());
        assertEquals("13700009311", state().calls.get(0).getAsJsonObject().get("phone").getAsString());
        assertEquals(Constants.SUPPORT_PHONE, ((TextView) wait.findViewById(R.id.hotline)).getText().toString());
    }

    /** The call desk, from the main screen's menu. */
    private static PhoneCallHandlerActivity callDesk() throws Exception {
        MainActivity main = open(MainActivity.class);
        // The options menu is built into a RoboMenu so its items can be found by title, and each
        // matching item is selected.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if ("电话".contentEquals(menu.getItem(i).getTitle())) {
                main.onOptionsItemSelected(menu.getItem(i));
            }
        }
        return screen(PhoneCallHandlerActivity.class);
    }

    /** The desk's new call: the number typed into the add-patient page, the call handed over. */
    private static PatientPhoneCallWaitActivity newCall(PhoneCallHandlerActivity desk, String phone) throws Exception {
        click(desk, R.id.create_phone_call);
        AddPatientActivity add = screen(AddPatientActivity.class);
        // The input mode opens the number keyboard, whose input field and submit button sit inside
        // its own view.
        click(add, R.id.activity_patient_add_mode_input);
        View keyboard = add.findViewById(R.id.activity_patient_add_input_keyboard);
        ((EditText) keyboard.findViewById(R.id.keyboard_number_input)).setText(phone);
        keyboard.findViewById(R.id.keyboard_number_submit).performClick();
        screen(PhoneCallActivity.class);
        return screen(PatientPhoneCallWaitActivity.class);
    }

    /**
     * Depth-first, so the first ListView found wins; returns null when there is none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen the app starts next, opened. */
    private static <A extends Activity> A screen(Class<A> type) throws Exception {
        return open(type, Host.nextStarted(type));
    }

    private static void tick(TestScheduler clock, int seconds) throws Exception {
        // advanceTimeBy runs every action due within that span at once, and settle then lets the
        // screen's main-thread updates run.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        settle();
    }
}
