/*
 * Receiver for messages that Logger forwards: log gets the plain level calls when file logging is
 * on, and log2Sys gets every *2Sys call.
 */
package com.landelin.hippo.utils.log;

public interface ILogDelegate {
    boolean writeLogToFile();

    void log2Sys(Logger.Type type, String tag, String msg);

    void log(Logger.Type type, String tag, String msg);


}
