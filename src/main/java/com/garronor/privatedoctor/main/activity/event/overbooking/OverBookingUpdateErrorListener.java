/*
 * Reports a failed overbooking update to the user with a toast asking them to try again later.
 */
package com.garronor.privatedoctor.main.activity.event.overbooking;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OverBookingUpdateErrorListener implements Response.ErrorListener {

    final ScheduleEventOverBookingAddActivity activity;

    OverBookingUpdateErrorListener(ScheduleEventOverBookingAddActivity activity) {
        this.activity = activity;
    }

    /**
     * Every Volley failure gets this same message, whether it is a timeout, no connection or an
     * error status.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToastMessage("网络异常，请稍后再试");
    }
}
