/*
 * On a successful delete, the activity's own event (not anything read from the response) is
 * removed from EventStore, then the detail opens and the add screen finishes. A failed result only
 * shows the server's message and keeps the screen.
 */
package com.garronor.privatedoctor.main.activity.event.overbooking;

import com.android.volley.Response;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.privatedoctor.main.activity.event.normal.EventStore;

class OverBookingDeleteListener implements Response.Listener<HttpAccessResponse> {

    final ScheduleEventOverBookingAddActivity activity;

    OverBookingDeleteListener(ScheduleEventOverBookingAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpAccessResponse response) {
        if (!response.isSuccess()) {
            activity.showToastMessage(response.getMessage());
            return;
        }
        EventStore.delete(activity.event);
        activity.openEventDetail();
        activity.finish();
    }
}
