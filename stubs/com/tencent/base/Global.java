// Plain stand-in for Tencent WNS's Global (a sign-in/socket service SDK, not rebuilt): keeps the
// context and listener that BaseApplication hands it.
package com.tencent.base;

import android.content.Context;

import com.tencent.wns.client.inte.WnsService;

public class Global {
    private static Context context;
    private static WnsService.GlobalListener listener;

    public static void init(Context ctx, WnsService.GlobalListener globalListener) {
        context = ctx.getApplicationContext();
        listener = globalListener;
    }

    public static Context getContext() {
        return context;
    }
}
