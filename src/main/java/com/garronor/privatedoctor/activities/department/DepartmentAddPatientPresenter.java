/*
 * Makes each action one call through the parent's helper to a path under the current department,
 * and hands the reply to the screen's callback. departId is set only by loadQrCode, loadDepartment
 * and checkRequestPatient. checkPhone, acceptRequest and addPatient therefore use the department
 * of the last of those calls and must come after one. reload switches to another department by
 * reloading its QR code.
 */
package com.garronor.privatedoctor.activities.department;

import android.app.Activity;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.pojo.DepartmentInfo;
import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.dal.pojo.DeptRequestPatient;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.Viewer;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;

/**
 * Adds a patient to a department: its QR code, or a phone number checked against the
 * department's patients and pending requests, then accepted or added.
 */
public class DepartmentAddPatientPresenter extends AddPatientRequests<DepartmentAddPatientCallback> {

    /**
     * Zero until one of the loading calls sets it, so paths built before then use department 0.
     */
    private long departId;

    /**
     * The activity is not kept.
     */
    public DepartmentAddPatientPresenter(Activity activity, DepartmentAddPatientCallback callback) {
        super(callback);
    }

    @Override
    protected Viewer viewer() {
        // The callback must also be a Viewer, or this cast fails when a reply needs a toast.
        return (Viewer) getView();
    }

    private String path(String action) {
        // E.g. departId 7 and "/qrcode" give "/api/department/7/qrcode"; an empty action gives the
        // department itself.
        return "/api/department/" + departId + action;
    }

    public void loadQrCode(Long departId) {
        // A null departId throws when it is unboxed into the field.
        this.departId = departId;
        call(path("/qrcode"), null, null, "url", String.class, new Reply<String>() {
            @Override
            public void on(String url) {
                getView().showQrCode(url);
            }
        });
    }

    /** The department as the server has it now, kept in the local database. */
    public void loadDepartment(long departId) {
        this.departId = departId;
        call(path(""), null, null, "department", DepartmentInfo.class, new Reply<DepartmentInfo>() {
            @Override
            public void on(DepartmentInfo info) {
                try {
                    // Writes the server's copy over any stored row with the same id. A database
                    // failure is only logged, and the screen is not told.
                    DatabaseHelper.<DepartmentInfo, Long>getXDao(DepartmentInfo.class).createOrUpdate(info);
                } catch (SQLException e) {
                    Logger.e("DepartmentAddPatientPresenter", e);
                }
            }
        });
    }

    public void checkPhone(String phone) {
        // The phone goes as a URL parameter. A null reply means no patient in the department has
        // that number.
        call(path("/patient/phone"), null, phone, "patient", DeptPatient.class, new Reply<DeptPatient>() {
            @Override
            public void on(DeptPatient patient) {
                getView().onPatientChecked(patient);
            }
        });
    }

    public void checkRequestPatient(String phone, Long departId) {
        // Changes the department, as the loads do.
        this.departId = departId;
        call(path("/request"), null, phone, "request", DeptRequestPatient.class, new Reply<DeptRequestPatient>() {
            @Override
            public void on(DeptRequestPatient request) {
                getView().onRequestChecked(request);
            }
        });
    }

    public void acceptRequest(final DeptRequestPatient request) {
        // The reply key is null, so the callback runs on any success and no value is read. The
        // request opened is the one passed in, not a fresh copy from the server.
        call(path("/patient/" + request.getPatientId() + "/approve"), new UrlEncodedRequestParams(), null, null, Object.class,
                new Reply<Object>() {
                    @Override
                    public void on(Object value) {
                        getView().openRequestPatient(request);
                    }
                });
    }

    public void addPatient(String phone) {
        // Here the phone goes in the parameters, while the checks put it in the URL.
        call(path("/patient/add"), new UrlEncodedRequestParams().putExtra("phone", phone), null, "patient", DeptPatient.class,
                new Reply<DeptPatient>() {
                    @Override
                    public void on(DeptPatient patient) {
                        getView().onPatientSaved(patient.getPatientId());
                    }
                });
    }

    public void reload(DepartmentInfo departmentInfo) {
        // Only the QR code is reloaded, and departId moves to the given department.
        loadQrCode(departmentInfo.getId());
    }
}
