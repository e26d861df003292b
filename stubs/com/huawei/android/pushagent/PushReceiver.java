// Stand-in for the Huawei push SDK's receiver types: the client events a push receiver is told about.
package com.huawei.android.pushagent;

public class PushReceiver {
    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }
}
