/*
 * Requests behind the doctor's add-patient page. Each method sends one call through
 * AddPatientRequests and, on reply, passes the returned value to the matching PatientAddCallback
 * method on the view. The presenter keeps no state between calls, so the view decides which check
 * or action comes next.
 */
package com.garronor.privatedoctor.activities.patient.fragment;

import android.app.Activity;

import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.RequestPatient;
import com.garronor.privatedoctor.activities.department.AddPatientRequests;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.Viewer;

/**
 * Adds a patient of the doctor: the doctor's QR code, or a phone number checked against the
 * doctor's patients and pending requests, then accepted or added.
 */
public class DoctorAddPatientPresenter extends AddPatientRequests<PatientAddCallback> {

    public DoctorAddPatientPresenter(PatientAddCallback callback, Activity activity) {
        super(callback);
    }

    @Override
    protected Viewer viewer() {
        // Whatever getView returns must also be a Viewer, or this cast throws.
        return (Viewer) getView();
    }

    public void loadQrCode() {
        call("/api/doctor/qrcode", null, null, "url", String.class, new Reply<String>() {
            @Override
            public void on(String url) {
                getView().showQrCode(url);
            }
        });
    }

    public void checkPhone(String phone) {
        call("/api/patient/phone", null, phone, "patient", Patient.class, new Reply<Patient>() {
            @Override
            public void on(Patient patient) {
                getView().onPatientExists(patient);
            }
        });
    }

    public void checkRequestPatient(String phone) {
        call("/api/patient/request", null, phone, "request", RequestPatient.class, new Reply<RequestPatient>() {
            @Override
            public void on(RequestPatient request) {
                getView().onRequestChecked(request);
            }
        });
    }

    public void acceptRequest(final RequestPatient request) {
        // The request id goes into the path. The reply's value is ignored: success alone opens the
        // request passed in, which the reply handler captures as a final parameter.
        call("/api/patient/request/" + request.getId() + "/accept", new UrlEncodedRequestParams(), null, null, Object.class,
                new Reply<Object>() {
                    @Override
                    public void on(Object value) {
                        getView().openRequestPatient(request);
                    }
                });
    }

    public void addPatient(String phone) {
        // The phone number goes in the url-encoded params here, while checkPhone and
        // checkRequestPatient pass it as the third argument.
        call("/api/patient/add", new UrlEncodedRequestParams().putExtra("phone", phone), null, "patient", Patient.class,
                new Reply<Patient>() {
                    @Override
                    public void on(Patient patient) {
                        getView().onPatientSelected(patient);
                    }
                });
    }

    /**
     * Refetches only the QR code; no phone check is repeated.
     */
    public void reload() {
        loadQrCode();
    }
}
