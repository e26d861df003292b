/*
 * Answers whether the caller is on the main thread by comparing Loopers, and which process it runs
 * in by comparing process names. The process name is looked up once and then cached in a static
 * field under the class lock.
 */
package com.landelin.hippo.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Process;

import com.wangjie.androidbucket.application.ABApplication;

/**
 * Which process and thread the code runs in.
 */
public class ProcessUtil {

    /**
     * Read once when the class loads, since a process keeps its pid while it runs.
     */
    public static final int PID = Process.myPid();

    private static String processName;

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** The main process is the one named after the package. */
    public static boolean isMainProc(Context context) {
        return context.getPackageName().equals(getCurrentProcessName());
    }

    public static boolean isProc(String name) {
        return name.equals(getCurrentProcessName());
    }

    public static synchronized String getCurrentProcessName() {
        // Before P the name comes from matching PID against the running app processes. If none
        // matches it stays null, isMainProc answers false, and the search repeats on the next
        // call.
        if (processName == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                Context context = ABApplication.getInstance();
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == PID) {
                        processName = info.processName;
                    }
                }
            }
        }
        return processName;
    }
}
