/*
 * Declares the calls a presenter makes on the patient's page: going back, adding a patient, the
 * subtitle, the chat control switch, the schedule, paging, refreshing and the delete confirmation.
 * It adds these to what Viewer offers.
 */
package com.garronor.privatedoctor.activities.patient.chat.fragment;

import com.garronor.doctor.provider.dal.pojo.base.BasePatient;
import com.garronor.doctor.provider.dal.pojo.base.BaseScheduleEvent;
import com.landelin.hippo.ui.Viewer;

import java.util.List;

/**
 * The patient's page as PatientPhonePresenter drives it.
 */
public interface PatientPhoneView extends Viewer {

    void goBack();

    void onPatientAdded(BasePatient patient);

    void updateSubtitle();

    void setChatControlEnabled(boolean chatControlEnabled);

    /**
     * The wildcard lets a caller pass a list of any BaseScheduleEvent subtype.
     */
    void showSchedule(BasePatient patient, String scheduleText, List<? extends BaseScheduleEvent> scheduleEvents);

    void resetToFirstPage();

    void refreshPatientInfo();

    void showDeleteConfirm();
}
