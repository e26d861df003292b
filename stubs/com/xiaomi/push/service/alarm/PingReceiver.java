// Stand-in for the MiPush SDK ping-alarm receiver: on each ping-timer broadcast (aq.o) it logs the ping
// and sets the next alarm one interval after the last (there is no MiPush link to ping).
package com.xiaomi.push.service.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.a.a.c.c_2;
import com.xiaomi.push.service.aq;

public class PingReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        if (aq.o.equals(intent.getAction())) {
            c_2.c("ping timer fired");
            new AlarmTimer(context).start(false);
        }
    }
}
