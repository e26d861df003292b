package com.garronor.privatedoctor.main.activity.event.normal;

import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.garronor.doctor.provider.model.view.patient.PatientViewModel;

import java.util.List;

/**
 * A schedule screen as ScheduleEventAddPresenter sees it.
 */
public interface ScheduleEventView {

    void showEvent(ScheduleEvent event);

    /** Null when the event is for no one patient. */
    void showPatient(PatientViewModel patient);

    void finishWithResult();

    void openDefaultDetail();

    void onDeleteRequested();

    /** The events of a month or a day, for the screens that list them. */
    default void showEvents(List<ScheduleEvent> events) {
    }
}
