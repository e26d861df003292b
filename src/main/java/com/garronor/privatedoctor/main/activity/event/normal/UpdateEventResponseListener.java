package com.garronor.privatedoctor.main.activity.event.normal;

/**
 * The updated event as the server has it is kept on the phone, as after a create.
 */
class UpdateEventResponseListener extends CreateEventResponseListener {

    UpdateEventResponseListener(ScheduleEventAddPresenter presenter) {
        super(presenter);
    }
}
