package com.garronor.privatedoctor.main.activity.event.normal;

/**
 * Shows a day's events on the presenter's view, as LoadEventsSubscriber does for a patient's.
 */
class LoadDayEventsSubscriber extends LoadEventsSubscriber {

    LoadDayEventsSubscriber(ScheduleEventAddPresenter presenter) {
        super(presenter);
    }
}
