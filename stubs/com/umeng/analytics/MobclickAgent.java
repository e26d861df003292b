// Stand-in for Umeng analytics' MobclickAgent (no such service here): it only keeps the page
// and screen the app last reported.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private static String currentPage;
    private static Context resumed;

    public static void onPageStart(String page) {
        currentPage = page;
    }

    public static void onPageEnd(String page) {
        if (page.equals(currentPage)) {
            currentPage = null;
        }
    }

    public static void onResume(Context context) {
        resumed = context;
    }

    public static void onPause(Context context) {
        if (resumed == context) {
            resumed = null;
        }
    }
}
