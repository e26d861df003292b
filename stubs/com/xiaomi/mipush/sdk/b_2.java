// Stand-in for the Xiaomi MiPush SDK's client class as the app names it (b_2): f(context)
// clears the push notifications, which here are the app's own status-bar notifications.
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;

public class b_2 {

    public static void f(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
