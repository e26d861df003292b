package com.garronor.privatedoctor.main.activity;

/**
 * A call the doctor can make again.
 */
public interface PhoneCallItem {

    String getPatientName();

    long getPatientId();

    String getPhoneNumber();

    String getCallUrl();
}
