// Stand-in for the MiPush SDK push-service constants (shrunk name aq): o is the ping-timer broadcast action.
package com.xiaomi.push.service;

public class aq {
    public static String o = "com.xiaomi.push.PING_TIMER";
}
