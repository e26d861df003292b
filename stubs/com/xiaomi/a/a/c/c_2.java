// Stand-in for the MiPush SDK logger (shrunk name c_2): a(Throwable) logs an error, c(String) a line.
package com.xiaomi.a.a.c;

import android.util.Log;

public class c_2 {
    public static void a(Throwable t) {
        Log.e("MiPush", t.toString(), t);
    }

    public static void c(String msg) {
        Log.i("MiPush", msg);
    }
}
