/*
 * Callbacks the detail presenter uses to deliver each separately fetched part: the event, its
 * patient, the doctor to alert and the education document to open. Any of them may arrive as null.
 */
package com.garronor.privatedoctor.activities.department.schedule.activity;

import com.garronor.doctor.provider.dal.pojo.DepartScheduleEvent;
import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.dal.pojo.DoctorContact;
import com.garronor.doctor.provider.dal.pojo.PatientEducationResource;
import com.landelin.hippo.ui.Viewer;

/**
 * The department schedule event's detail as its presenter drives it.
 */
public interface DepartScheduleView extends Viewer {

    void showEvent(DepartScheduleEvent event);

    void showPatient(DeptPatient patient);

    void showAlert(DoctorContact contact);

    void openEducationResource(PatientEducationResource resource);
}
