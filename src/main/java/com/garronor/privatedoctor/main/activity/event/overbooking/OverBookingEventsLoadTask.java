/*
 * Queries and groups on whatever thread runs it, then posts the finished map to the main thread.
 * There the list's fields are replaced, titles rebuilt, the adapter notified, every group expanded
 * and the empty view toggled. The map is local and final, so the running thread never touches the
 * activity's collections.
 */
package com.garronor.privatedoctor.main.activity.event.overbooking;

import android.view.View;

import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.garronor.privatedoctor.util.DateFormats;
import com.landelin.hippo.utils.ValueUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The stored overbooking events (type 1) from today on, grouped by day in date order; the list
 * is shown on the main thread with every day open.
 */
class OverBookingEventsLoadTask implements Runnable {

    /**
     * 366 days in milliseconds, 31,622,400,000, which is past the int range; the L suffix keeps
     * the whole product in long arithmetic.
     */
    static final long YEAR = 366L * 24 * 60 * 60 * 1000;

    final ScheduleEventOverBookingListActivity activity;

    OverBookingEventsLoadTask(ScheduleEventOverBookingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long start = ValueUtil.dayTimeMillis(System.currentTimeMillis());
        List<ScheduleEvent> events = activity.scheduleEventManager.findScheduleEventsInScopeWithPatient(start, start + YEAR, true, 1);
        // LinkedHashMap keeps days in the order their first event comes back from the query, and
        // group positions follow that order.
        final LinkedHashMap<String, List<ScheduleEvent>> groups = new LinkedHashMap<>();
        for (ScheduleEvent event : events) {
            String day = DateFormats.DATE_FORMAT.format(new Date(event.getEventDate()));
            if (!groups.containsKey(day)) {
                groups.put(day, new ArrayList<ScheduleEvent>());
            }
            groups.get(day).add(event);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.groupedEvents.clear();
                activity.groupedEvents.putAll(groups);
                activity.groupTitles.clear();
                int index = 0;
                for (String day : groups.keySet()) {
                    // Titles are keyed by group position. Each day's list has at least one event,
                    // since a list is only made when an event is about to be added to it.
                    activity.groupTitles.put(index++, day + " " + DateFormats.formatDay(DateFormats.toDay(
                            groups.get(day).get(0).getEventDate())));
                }
                activity.adapter.notifyDataSetChanged();
                // Expansion comes after notifyDataSetChanged so the adapter already reports these
                // groups.
                for (int i = 0; i < groups.size(); i++) {
                    activity.listView.expandGroup(i);
                }
                activity.emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
