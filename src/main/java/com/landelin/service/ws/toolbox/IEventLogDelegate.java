/*
 * Receives one event record: type, activity or label, timestamp, and optional details.
 */
package com.landelin.service.ws.toolbox;

import com.landelin.service.aidl.EventLogExt;

public interface IEventLogDelegate {
    void addEventLog(int typeValue, String activity, long ts, EventLogExt ext);
}
