/*
 * Hands a loaded session to the service package fragment. It waits for the fragment's signal, then
 * sets the session and loads that session's services, in that order.
 */
package com.garronor.privatedoctor.activities.patient.chat.fragment;

import com.garronor.doctor.provider.model.patient.PatientSessionModel;

import rx.functions.Action1;

/**
 * Off the main thread, once the page's views exist: the session's services are loaded.
 */
class LoadSessionAction implements Action1<PatientSessionModel> {

    private final PatientServicePackageFragment fragment;

    LoadSessionAction(PatientServicePackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(PatientSessionModel session) {
        try {
            PatientServicePackageFragment.access$4500(fragment).await();
        } catch (InterruptedException e) {
            // An interrupted wait drops this session: nothing is stored and no services are
            // loaded.
            return;
        }
        // The session is set before loadServices is called.
        PatientServicePackageFragment.access$5000(fragment).setSession(session);
        PatientServicePackageFragment.access$5000(fragment).loadServices();
    }
}
