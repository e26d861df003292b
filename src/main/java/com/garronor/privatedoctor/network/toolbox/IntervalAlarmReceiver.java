package com.garronor.privatedoctor.network.toolbox;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landelin.hippo.utils.log.Logger;

/**
 * Receives the repeating app alarms (JS bridge, event-log and signature uploads). INTERVAL is the
 * JS bridge alarm's period. None of these alarms has work in the app yet: each is logged.
 */
public class IntervalAlarmReceiver extends BroadcastReceiver {

    public static final long INTERVAL = AlarmManager.INTERVAL_HALF_HOUR;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("IntervalAlarmReceiver", "Alarm: " + intent.getAction());
    }
}
