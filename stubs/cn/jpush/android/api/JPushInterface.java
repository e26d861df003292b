// Stand-in for the JPush SDK's JPushInterface (no push service here): init marks the app as
// registered; clearing notifications removes the app's notifications from the status bar.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

public class JPushInterface {

    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    public static void clearAllNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
