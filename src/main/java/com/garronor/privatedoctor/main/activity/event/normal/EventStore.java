/*
 * Two static writers over the ScheduleEvent table, each of which turns store errors into a log
 * entry.
 */
package com.garronor.privatedoctor.main.activity.event.normal;

import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;

/**
 * Keeps the phone's copy of schedule events in step with what the server answered.
 */
public class EventStore {

    public static void save(ScheduleEvent event) {
        try {
            // Inserts the event, or replaces the row with the same id.
            DatabaseHelper.getXDao(ScheduleEvent.class).createOrUpdate(event);
        } catch (SQLException e) {
            // Errors are logged and not rethrown, so callers go on as if the write succeeded.
            Logger.e("EventStore", e);
        }
    }

    public static void delete(ScheduleEvent event) {
        try {
            // Removes the stored row for this event; an error here is only logged.
            DatabaseHelper.getXDao(ScheduleEvent.class).delete(event);
        } catch (SQLException e) {
            Logger.e("EventStore", e);
        }
    }
}
