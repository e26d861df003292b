package com.garronor.privatedoctor.main.activity.event.overbooking;

import com.android.volley.Response;
import com.garronor.doctor.provider.model.network.http.response.common.ScheduleEventResponse;
import com.garronor.privatedoctor.main.activity.event.normal.EventStore;

/**
 * The saved event as the server has it is kept on the phone; then the schedule opens.
 */
class OverBookingUpdateListener implements Response.Listener<ScheduleEventResponse> {

    final ScheduleEventOverBookingAddActivity activity;

    OverBookingUpdateListener(ScheduleEventOverBookingAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ScheduleEventResponse response) {
        if (!response.isSuccess() || response.getEvent() == null) {
            activity.showToastMessage(response.getMessage());
            return;
        }
        EventStore.save(response.getEvent());
        activity.openEventDetail();
        activity.finish();
    }
}
