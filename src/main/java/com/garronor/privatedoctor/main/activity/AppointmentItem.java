package com.garronor.privatedoctor.main.activity;

/**
 * A patient's paid request for a call, answered in the patient's chat.
 */
public interface AppointmentItem {

    String getPatientName();

    long getPatientId();
}
