/*
 * Undoes each collapse by expanding the same group again at once. Together with the load task
 * expanding every group after a refresh, no day of the overbooking list stays folded.
 */
package com.garronor.privatedoctor.main.activity.event.overbooking;

import android.widget.ExpandableListView;

/**
 * The days of the list stay open.
 */
class EventGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final ScheduleEventOverBookingListActivity activity;

    EventGroupCollapseListener(ScheduleEventOverBookingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        activity.listView.expandGroup(groupPosition);
    }
}
