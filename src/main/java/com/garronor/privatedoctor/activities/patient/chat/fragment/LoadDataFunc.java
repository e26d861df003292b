/*
 * Fetches the page's patient for the stored patient and department ids on a background thread. It
 * first waits for the fragment's created latch, then has the presenter load the patient
 * synchronously from the server.
 */
package com.garronor.privatedoctor.activities.patient.chat.fragment;

import com.garronor.doctor.provider.model.patient.PatientSessionModel;

import rx.functions.Func1;

/**
 * Off the main thread: the page's patient from the server, once the page's views exist.
 */
class LoadDataFunc implements Func1<Integer, PatientSessionModel> {

    private final PatientPhoneFragment fragment;
    private final long patientId;
    private final long departId;

    LoadDataFunc(PatientPhoneFragment fragment, long patientId, long departId, int callStatus) {
        this.fragment = fragment;
        this.patientId = patientId;
        this.departId = departId;
    }

    @Override
    public PatientSessionModel call(Integer scheduleId) {
        try {
            // Blocks this worker thread until the fragment releases its created latch, and only
            // then touches the presenter.
            fragment.createdLatch.await();
            return ((PatientPhonePresenter) PatientPhoneFragment.access$6900(fragment)).loadSession(patientId, departId);
        } catch (Exception e) {
            // Every failure, including an interrupted wait and the presenter's own error, is
            // wrapped here. LoadDataAction later shows the wrapped cause's message.
            throw new IllegalStateException(e);
        }
    }
}
