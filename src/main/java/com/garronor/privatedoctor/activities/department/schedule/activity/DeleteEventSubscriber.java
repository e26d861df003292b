/*
 * RxJava subscriber for the department schedule detail. Each emitted event sends the user to the
 * patient's page in the department through MainActivity.openPatient, and a failure is shown as a
 * toast with its message.
 */
package com.garronor.privatedoctor.activities.department.schedule.activity;

import com.garronor.doctor.provider.dal.pojo.DepartScheduleEvent;
import com.garronor.privatedoctor.activities.main.MainActivity;

import rx.Subscriber;

/**
 * The WeChat button: opens the chat page of the event's patient in the department.
 */
class DeleteEventSubscriber extends Subscriber<DepartScheduleEvent> {

    private final DepartScheduleDetailActivity activity;

    DeleteEventSubscriber(DepartScheduleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(DepartScheduleEvent event) {
        // The emitted event itself is unused; the patient and department come from the activity's
        // fields.
        MainActivity.openPatient(activity, activity.patientId, activity.departId, true, 1, 1);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        activity.showToastMessage(e.getMessage());
    }
}
