// Stand-in for the Huawei push agent's PushManager (no push service here): it keeps whether the
// app asked to receive notification messages.
package com.huawei.android.pushagent;

import android.content.Context;

public class PushManager {

    private static boolean receiveNotifyMsg = true;

    public static void enableReceiveNotifyMsg(Context context, boolean enable) {
        receiveNotifyMsg = enable;
    }
}
