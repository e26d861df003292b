package com.garronor.privatedoctor.main.activity.event.overbooking;

import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.client.Request;

/**
 * The plans could not be fetched: the event is set up with the plans stored before.
 */
class ClinicPlanErrorCallback implements Request.ErrorCallback {

    final ScheduleEventOverBookingAddActivity activity;

    ClinicPlanErrorCallback(ScheduleEventOverBookingAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Packet packet) {
        activity.cancelLoadingDialog();
        activity.showToastMessage("门诊时间获取失败");
        activity.initEvent();
    }
}
