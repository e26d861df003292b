package com.garronor.privatedoctor.main.activity.event.overbooking;

/**
 * The clinic plans are up to date: the event can be set up.
 */
class ClinicPlanResultAction implements Runnable {

    final ScheduleEventOverBookingAddActivity activity;

    ClinicPlanResultAction(ScheduleEventOverBookingAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cancelLoadingDialog();
        activity.initEvent();
    }
}
