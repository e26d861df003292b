/*
 * Holds one call as both a call the doctor can place again and an appointment item. Each field is
 * set once by the full constructor and afterwards only read through the getters.
 */
package com.garronor.privatedoctor.main.activity;

/**
 * A call of the call desk: a patient's paid request, or a recent call to a patient.
 */
public class PhoneCallRequest implements PhoneCallItem, AppointmentItem {

    private long patientId;
    private String name;
    private String phone;
    private String callUrl;
    private long time;

    /**
     * Leaves patientId and time at zero and the strings null; nothing in this class sets them
     * later.
     */
    public PhoneCallRequest() {
    }

    public PhoneCallRequest(long patientId, String name, String phone, String callUrl, long time) {
        this.patientId = patientId;
        this.name = name;
        this.phone = phone;
        this.callUrl = callUrl;
        this.time = time;
    }

    @Override
    public String getPatientName() {
        return name;
    }

    @Override
    public long getPatientId() {
        return patientId;
    }

    @Override
    public String getPhoneNumber() {
        return phone;
    }

    @Override
    public String getCallUrl() {
        return callUrl;
    }

    public long getTime() {
        return time;
    }
}
