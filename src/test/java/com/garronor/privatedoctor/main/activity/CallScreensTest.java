package com.garronor.privatedoctor.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.pojo.PhoneCallRecord;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.department.chat.PhoneCallActivity;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.garronor.privatedoctor.main.ScreenTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The call desk (paid requests, recent calls) and the wait for a patient's call.
 */
public class CallScreensTest extends ScreenTest {

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    @Test
    public void callDeskShowsPaidRequestsAboveRecentCalls() throws Exception {
        JsonObject paid = new JsonObject();
        paid.addProperty("patientId", 911L);
        paid.addProperty("name", "付费患者");
        paid.addProperty("phone", "13700009111");
        state().paidCalls.add(paid);
        DatabaseHelper.getXDao(PhoneCallRecord.class).create(new PhoneCallRecord(912L, "旧患者", null, "13700009122", -1L, 1000L));
        DatabaseHelper.getXDao(PhoneCallRecord.class).create(new PhoneCallRecord(913L, "新患者", null, "13700009133", -1L, 2000L));

        PhoneCallHandlerActivity desk = open(PhoneCallHandlerActivity.class);
        ExpandableListView list = (ExpandableListView) desk.findViewById(R.id.list);
        await("both groups", () -> list.getExpandableListAdapter().getGroupCount() == 2
                && list.getExpandableListAdapter().getChildrenCount(1) == 2);
        // A paid request opens the patient's session; a recent call (latest first) calls again.
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list).performClick();
        assertEquals(MainActivity.class.getName(), next(desk).getComponent().getClassName());
        list.getExpandableListAdapter().getChildView(1, 0, false, null, list).performClick();
        Intent call = next(desk);
        assertEquals("13700009133", call.getStringExtra(PhoneCallActivity.ExtraKey.PHONE_NUMBER.name()));
        // The call hands over to the wait for the patient's call.
        Intent wait = next(open(PhoneCallActivity.class, call));
        assertEquals(PatientPhoneCallWaitActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals("13700009133", wait.getStringExtra("phoneNumber"));

        // Paid requests answered: the group goes on reload, the recent calls stay.
        state().paidCalls.remove(0);
        menu(desk, R.id.menu_reload);
        await("paid gone", () -> list.getExpandableListAdapter().getGroupCount() == 1);
    }

    @Test
    public void callWaitCountsDownThenRetriesWithOneCountdown() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        PatientPhoneCallWaitActivity wait = open(PatientPhoneCallWaitActivity.class, PatientPhoneCallWaitActivity.createIntent(
                RuntimeEnvironment.getApplication(), "02112345678", -1L, 1L, false, null, "13700009211", "王五", 921L,
                "/api/phonecall/921/call"));
        TextView countdown = (TextView) wait.findViewById(R.id.countdown);
        assertEquals("021-12345678", ((TextView) wait.findViewById(R.id.hotline)).getText().toString());
        assertEquals("15", countdown.getText().toString());
        tick(clock, 5);
        assertEquals("10", countdown.getText().toString());

        // Retry restarts the wait at 15; the earlier countdown no longer runs.
        click(wait, R.id.retry);
        await("call asked", () -> state().calls.size() == 1);
        tick(clock, 10);
        assertEquals("5", countdown.getText().toString());
        assertEquals(View.VISIBLE, wait.findViewById(R.id.waiting_layout).getVisibility());
        tick(clock, 5);
        assertEquals(View.VISIBLE, wait.findViewById(R.id.retry_layout).getVisibility());
        assertEquals("13700009211", state().calls.get(0).getAsJsonObject().get("phone").getAsString());
    }

    private static void tick(TestScheduler clock, int seconds) throws Exception {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        settle();
    }
}
