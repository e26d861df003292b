// Stand-in for the MiPush SDK connection settings (shrunk name j): c() is the ping interval in ms.
package com.xiaomi.d;

public class j {
    static long pingInterval = 5 * 60 * 1000;

    public static long c() {
        return pingInterval;
    }
}
