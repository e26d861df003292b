package com.xiaomi.push.service.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.xiaomi.a.a.c.c_2;
import com.xiaomi.d.j;
import com.xiaomi.push.service.aq;

import java.lang.reflect.Method;

/**
 * This class use to manage system alarm
 */
public class AlarmTimer {

    /**
     * Static, so all instances share one schedule; 0 means no trigger time yet, and start then
     * schedules from the current time.
     */
    private static volatile long nextTriggerTime = 0;

    private PendingIntent pendingIntent = null;

    private Context context = null;

    public AlarmTimer(Context context) {
        this.context = context;
    }

    // setExact is looked up by reflection so the class still loads on older SDKs
    private void setExactAlarm(AlarmManager alarmManager, long timeMillis, PendingIntent operation) {
        try {
            Method methodSetExact = AlarmManager.class.getMethod("setExact", int.class, long.class, PendingIntent.class);
            methodSetExact.invoke(alarmManager, AlarmManager.RTC_WAKEUP, timeMillis, operation);
        } catch (Exception e) {
            // A reflection failure is only logged, so on that path no alarm is set.
            c_2.a(e);
        }
    }

    /**
     * This method use to cancel alarm.
     */
    public void cancel() {
        synchronized (this) {
            if (pendingIntent != null) {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                pendingIntent = null;
                c_2.c("unregister timer");
                // Reset so the next start computes its time from now rather than from the
                // cancelled alarm.
                nextTriggerTime = 0;
            }
        }
    }

    /**
     * Registers an RTC_WAKEUP alarm that sends the given broadcast,
     * unless an alarm is already registered.
     *
     * @param intent        intent of action.
     * @param nextTriggerAt time of trigger.
     */
    public void setAlarm(Intent intent, long nextTriggerAt) {
        synchronized (this) {
            // If an alarm is already registered, the call does nothing.
            if (pendingIntent == null) {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                if (Build.VERSION.SDK_INT >= 19) {
                    setExactAlarm(alarmManager, nextTriggerAt, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, nextTriggerAt, pendingIntent);
                }
                c_2.c("register timer " + nextTriggerTime);
            }
        }
    }

    /**
     * This method use to start a alarm.
     *
     * @param fromService true to schedule from the current time instead of the last trigger time
     */
    public void start(boolean fromService) {
        synchronized (this) {
            Intent intent = new Intent(aq.o);
            intent.setPackage(context.getPackageName());
            long interval = j.c();

            if (fromService || nextTriggerTime == 0) {
                //Select next alarm time from current time.
                long currentTime = System.currentTimeMillis();
                // Wall-clock time plus the rest of the current interval measured on the
                // elapsed-time clock. Example: interval 300000 and elapsedRealtime % interval =
                // 120000 give now + 180000.
                nextTriggerTime = currentTime + (interval - (SystemClock.elapsedRealtime() % interval));
            } else {
                //Select next alarm time from last alarm time.
                nextTriggerTime += interval;
                // If the previous trigger is more than one interval in the past, restart from now
                // instead of scheduling a time already passed.
                if (nextTriggerTime < System.currentTimeMillis()) {
                    nextTriggerTime = System.currentTimeMillis() + interval;
                }
            }

            setAlarm(intent, nextTriggerTime);
        }
    }

    /**
     * Check whether an alarm is registered.
     *
     * @return true if an alarm is registered, false otherwise.
     */
    public boolean isRunning() {
        synchronized (this) {
            return pendingIntent != null;
        }
    }
}
