package com.landelin.service.ws.client;

import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.aidl.EventLogExt;
import com.landelin.service.aidl.ILogCallback;
import com.landelin.service.ws.toolbox.EventLogHandler;
import com.landelin.service.ws.toolbox.LogHandler;

/**
 * Writes the websocket service's logs and event logs into this process's log files.
 */
class LocalServiceHelperLogCallback extends ILogCallback.Stub {

    LocalServiceHelperLogCallback(LocalServiceHelper helper) {
    }

    /** The service sends the level's name (LOG_TYPE_D); the files hold its value, as LogHandler writes its own. */
    private static String typeValue(String level) {
        try {
            return Logger.Type.valueOf(level).getValue();
        } catch (IllegalArgumentException | NullPointerException e) {
            return level;
        }
    }

    @Override
    public void addLog(String level, String tag, String msg, String process, int pid) {
        LogHandler handler = LogHandler.getInstance();
        if (handler != null) {
            handler.addLog(typeValue(level), tag, msg, process, pid);
        }
    }

    @Override
    public void addSysLog(String level, String tag, String msg, String process, int pid) {
        LogHandler handler = LogHandler.getInstance();
        if (handler != null) {
            handler.addLog2Sys(typeValue(level), tag, msg, process, pid);
        }
    }

    @Override
    public void addEventLog(int category, String tag, long timestamp, EventLogExt ext) {
        EventLogHandler.getInstance().addEventLog(category, tag, timestamp, ext);
    }
}
