/*
 * Receives the patient loaded off the main thread and stores it in the fragment's presenter. It
 * then redraws the patient info and enables the chat controls, and turns any failure into a toast.
 */
package com.garronor.privatedoctor.activities.patient.chat.fragment;

import com.garronor.doctor.provider.model.patient.PatientSessionModel;

import rx.Subscriber;

/**
 * On the main thread: the loaded patient is shown; a failure is shown as a toast.
 */
class LoadDataAction extends Subscriber<PatientSessionModel> {

    private final PatientPhoneFragment fragment;

    LoadDataAction(PatientPhoneFragment fragment, long patientId) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(PatientSessionModel session) {
        ((PatientPhonePresenter) PatientPhoneFragment.access$6700(fragment)).setSession(session);
        fragment.refreshPatientInfo();
        fragment.setChatControlEnabled(true);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Shows the inner cause's message when there is one. LoadDataFunc wraps each failure in an
        // IllegalStateException, so a reply without "patient" shows the server's "message", or "no
        // patient", rather than the wrapper's text.
        fragment.showToastMessage(e.getCause() == null ? e.getMessage() : e.getCause().getMessage());
    }
}
