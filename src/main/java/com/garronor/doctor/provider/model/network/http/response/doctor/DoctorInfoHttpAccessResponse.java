/*
 * Response wrapper that bundles a Doctor with token, sessionKey, pushProvider and serverTime on
 * top of HttpAccessResponse, plus a toString that prints all five.
 */
package com.garronor.doctor.provider.model.network.http.response.doctor;

import com.garronor.doctor.provider.dal.pojo.Doctor;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

public class DoctorInfoHttpAccessResponse extends HttpAccessResponse {
    private String token;

    private String sessionKey;

    /**
     * Primitive int, so an absent value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int pushProvider;

    private Doctor doctor;

    /**
     * Boxed Long can be null. Unboxing it to long when it is null throws NullPointerException.
     */
    private Long serverTime;

    public Doctor getDoctor() {
        return doctor;
    }

    public int getPushProvider() {
        return pushProvider;
    }

    public Long getServerTime() {
        return serverTime;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getToken() {
        return token;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public void setPushProvider(int pushProvider) {
        this.pushProvider = pushProvider;
    }

    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "DoctorInfoHttpAccessResponse{" +
                "token='" + token + '\'' +
                ", sessionKey='" + sessionKey + '\'' +
                ", pushProvider=" + pushProvider +
                ", doctor=" + doctor +
                ", serverTime=" + serverTime +
                '}';
    }
}
