/*
 * Static logging facade that prints to Android's Log and also forwards messages to one installed
 * ILogDelegate. The public debug flag gates Android output for the d, e, v and w calls, while the
 * i calls always print. Plain level calls forward through writeLog to delegate.log only when
 * logFile is true. The *2Sys calls always forward, to delegate.log2Sys. initLogger must run first
 * to install the delegate; before that every forward is dropped. The flags and the delegate are
 * shared static state for every caller.
 */
package com.landelin.hippo.utils.log;

import android.support.annotation.NonNull;
import android.util.Log;

import com.wangjie.androidbucket.log.LogConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 *
 * 日志打印工具类
 */
public class Logger {
    /**
     * Gates Android Log output for d, e, v and w; the i methods ignore it.
     */
    public static boolean debug = true;
    /**
     * Gates forwarding of the non-2Sys calls; toggled by initLogger and setSystemLogEnable.
     */
    public static boolean logFile = false;

    /**
     * Installed by initLogger; while null, writeLog does nothing.
     */
    private static ILogDelegate mDelegate;

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, msg);
        if (logFile) {
            writeLog(tag, Type.LOG_TYPE_D, msg, false);
        }
    }

    /**
     * Only msg is forwarded; tr reaches Android Log but is not added to the delegate's text.
     */
    public static void d(String tag, String msg, Throwable tr) {
        if (debug) Log.d(tag, msg, tr);
        if (logFile) {
            writeLog(tag, Type.LOG_TYPE_D, msg, false);
        }
    }

    /**
     * Forwards whether or not logFile is set.
     */
    public static void d2Sys(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
        writeLog(tag, Type.LOG_TYPE_D, msg, true);

    }

    public static void e(String tag, String msg) {
        if (debug) Log.e(tag, msg);
        if (logFile) {
            writeLog(tag, Type.LOG_TYPE_E, msg, false);
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (debug) Log.e(tag, msg, throwable);
        if (logFile) {
            // The full stack text is appended after a newline, so the delegate sees the message
            // followed by the trace.
            String strStack = getStackTranceInfo(throwable);
            writeLog(tag, Type.LOG_TYPE_E, msg + "\n" + strStack, false);
        }
    }

    public static void e(String tag, Throwable throwable) {
        if (debug) Log.e(tag, "", throwable);
        if (logFile) {
            String strStack = getStackTranceInfo(throwable);
            writeLog(tag, Type.LOG_TYPE_E, strStack, false);
        }
    }

    /**
     * Routes to log or log2Sys by the flag, so callers decide which delegate channel receives the
     * entry.
     */
    private static void writeLog(String tag, Type type, String msg, boolean log2Sys) {
        if (mDelegate != null) {
            if (!log2Sys) {
                mDelegate.log(type, tag, msg);
            } else {
                mDelegate.log2Sys(type, tag, msg);
            }
        }
    }

    public static void e2Sys(String tag, String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
        writeLog(tag, Type.LOG_TYPE_E, msg, true);

    }

    public static void e2Sys(String tag, String msg, Throwable throwable) {
        if (debug) {
            Log.e(tag, msg, throwable);
        }
        // throwable must be non-null, since getStackTranceInfo reads its stack trace.
        String strStack = getStackTranceInfo(throwable);
        writeLog(tag, Type.LOG_TYPE_E, msg + "\n" + strStack, true);
    }

    public static void e2Sys(String tag, Throwable throwable) {
        if (debug) Log.e(tag, "", throwable);
        String strStack = getStackTranceInfo(throwable);
        writeLog(tag, Type.LOG_TYPE_E, strStack, true);

    }

    /**
     * Builds text in the same shape as printStackTrace: the throwable's toString, then one "\tat "
     * line per frame, then for each cause in the chain a "Caused by: " line and all of that
     * cause's frames. Unlike printStackTrace, common frames are not collapsed. For a
     * RuntimeException wrapping an IOException with two frames each, this gives six lines.
     */
    private static String getStackTranceInfo(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        printWriter.println(throwable);
        for (StackTraceElement element : throwable.getStackTrace()) {
            printWriter.println("\tat " + element);
        }
        Throwable cause = throwable.getCause();
        while (cause != null) {
            printWriter.println("Caused by: " + cause);
            for (StackTraceElement element : cause.getStackTrace()) {
                printWriter.println("\tat " + element);
            }
            cause = cause.getCause();
        }
        return writer.toString();
    }

    /**
     * Always writes to Android Log, even when debug is false.
     */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        if (logFile) {
            writeLog(tag, Type.LOG_TYPE_I, msg, false);
        }

    }

    /**
     * Forwards only msg, not the throwable's stack.
     */
    public static void i(String tag, String msg, Throwable throwable) {
        Log.i(tag, msg, throwable);
        if (logFile) {
            writeLog(tag, Type.LOG_TYPE_I, msg, false);
        }
    }

    public static void i2Sys(String tag, String msg) {
        Log.i(tag, msg);
        writeLog(tag, Type.LOG_TYPE_I, msg, true);
    }

    /**
     * Log levels, each carrying a short prefix string exposed through getValue; LOG_TYPE_NONE's
     * prefix is empty.
     */
    public enum Type {
        LOG_TYPE_D("D: \t"), LOG_TYPE_I("I: \t"), LOG_TYPE_E("E: \t"), LOG_TYPE_V("V: \t"), LOG_TYPE_W("W: \t"), LOG_TYPE_NONE("");

        private String value;

        Type(String v) {
            value = v;

        }

        public String getValue() {
            return value;
        }


    }

    public static void initLogger(LogConfig logConfig, @NonNull ILogDelegate iLoggerDelegate) {
        mDelegate = iLoggerDelegate;
        if (logConfig == null) return;
        debug = logConfig.isDebug();
        logFile = logConfig.isLogFile();
    }

    /**
     * Changes only logFile, that is, forwarding of the non-2Sys calls; Android output stays under
     * debug.
     */
    public static void setSystemLogEnable(boolean isLogEnable) {
        logFile = isLogEnable;
    }


    /**
     * Verbose calls are never forwarded, even when logFile is true.
     */
    public static void v(String TAG, String msg) {
        if (debug) {
            Log.v(TAG, msg);
        }
    }

    public static void v(String TAG, String msg, Throwable tr) {
        if (debug) {
            Log.v(TAG, msg, tr);
        }
    }

    public static void w(String TAG, String msg, Throwable throwable) {
        if (debug) Log.w(TAG, msg, throwable);
        if (logFile) {
            String strStack = getStackTranceInfo(throwable);
            writeLog(TAG, Type.LOG_TYPE_W, msg + "\n" + strStack, false);
        }

    }

    public static void w(String TAG, String msg) {
        if (debug) {
            Log.w(TAG, msg);
        }
        if (logFile) {
            writeLog(TAG, Type.LOG_TYPE_W, msg, false);

        }


    }

    /**
     * Android Log gets only the throwable with no message; the delegate gets only the formatted
     * stack.
     */
    public static void w(String TAG, Throwable throwable) {
        if (debug) Log.w(TAG, throwable);
        if (logFile) {
            String strStack = getStackTranceInfo(throwable);
            writeLog(TAG, Type.LOG_TYPE_W, strStack, false);
        }
    }

    public static void w2Sys(String tag, String msg) {
        if (debug) {
            Log.w(tag, msg);
        }
        writeLog(tag, Type.LOG_TYPE_W, msg, true);
    }

    public static void w2Sys(String TAG, String msg, Throwable throwable) {
        if (debug) Log.w(TAG, msg, throwable);
        String strStack = getStackTranceInfo(throwable);
        writeLog(TAG, Type.LOG_TYPE_W, msg + "\n" + strStack, true);
    }

    public static void w2Sys(String TAG, Throwable throwable) {
        if (debug) Log.w(TAG, throwable);
        String strStack = getStackTranceInfo(throwable);
        writeLog(TAG, Type.LOG_TYPE_W, strStack, true);
    }

}
