// Stand-in for the Huawei push SDK's receiver base: dispatches a token, a pass-through message (its text
// also under the extra "pushMsg") and a notification event to the overridable callbacks. There is no
// Huawei push link; the broadcasts use this stand-in's own actions.
package com.huawei.android.pushagent.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;

import java.nio.charset.StandardCharsets;

public abstract class PushEventReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "com.huawei.android.pushagent.action.TOKEN";
    public static final String ACTION_MESSAGE = "com.huawei.android.pushagent.action.MESSAGE";
    public static final String ACTION_EVENT = "com.huawei.android.pushagent.action.EVENT";

    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (ACTION_TOKEN.equals(intent.getAction())) {
            onToken(context, extras.getString("token"));
        } else if (ACTION_MESSAGE.equals(intent.getAction())) {
            byte[] msg = extras.getByteArray("msg");
            if (msg != null && !extras.containsKey("pushMsg")) {
                extras.putString("pushMsg", new String(msg, StandardCharsets.UTF_8));
            }
            onPushMsg(context, msg, extras);
        } else if (ACTION_EVENT.equals(intent.getAction())) {
            onEvent(context, PushReceiver.Event.valueOf(extras.getString("event")), extras);
        }
    }

    public void onToken(Context context, String token) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    }
}
