/*
 * Callbacks that TrialServicePresenter makes with its results: the loaded services, an error
 * message, or a trial length change that succeeded.
 */
package com.garronor.privatedoctor.activities.patient.trialservice;

import com.garronor.doctor.provider.model.network.http.response.domain.PatientService;

import java.util.List;

/**
 * A patient's service packages as TrialServicePresenter shows them.
 */
public interface TrialServiceView {

    void onLoadError(String error);

    void updateServices(List<PatientService> list, long departId, String patientName);

    void showModifyDaySuccess();
}
