/*
 * Starts an AlarmTimer and checks that its first alarm falls after now and no later than now plus
 * j.c(). The test then fires that alarm and drains the main looper so the timer can react. The
 * next alarm must be set exactly j.c() after the first one's trigger time, and cancel must leave
 * no alarm scheduled.
 */
package com.xiaomi.push.service.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.xiaomi.d.j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmTimerTest {

    @Test
    public void pingAlarmSetAndFiredSchedulesTheNextOneIntervalLater() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        AlarmTimer timer = new AlarmTimer(app);
        timer.start(true);
        assertTrue(timer.isRunning());
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        long now = System.currentTimeMillis();
        assertTrue(first.getTriggerAtMs() > now && first.getTriggerAtMs() <= now + j.c());

        alarms.fireAlarm(first);
        // Work caused by the fired alarm runs on the main looper, so it has to be drained before
        // the next alarm can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first.getTriggerAtMs() + j.c(), alarms.peekNextScheduledAlarm().getTriggerAtMs());

        timer.cancel();
        assertEquals(null, alarms.peekNextScheduledAlarm());
    }
}
