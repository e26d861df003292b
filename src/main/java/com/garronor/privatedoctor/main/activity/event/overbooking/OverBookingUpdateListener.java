package com.garronor.privatedoctor.main.activity.event.overbooking;

/**
 * The updated overbooking as the server has it is kept on the phone, as after a create.
 */
class OverBookingUpdateListener extends OverBookingCreateListener {

    OverBookingUpdateListener(ScheduleEventOverBookingAddActivity activity) {
        super(activity);
    }
}
