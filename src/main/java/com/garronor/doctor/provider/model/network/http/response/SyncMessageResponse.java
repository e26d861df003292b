/*
 * Gson-mapped body of a message sync reply. It holds lists of department, friend and patient
 * messages and contacts, support notices, and the version number reached, all exposed only through
 * getters. Fields bind by their own names, except supportMessages, which reads the JSON key
 * xiaoxingMessages. A list missing from the reply stays null.
 */
package com.garronor.doctor.provider.model.network.http.response;

import com.google.gson.annotations.SerializedName;
import com.garronor.doctor.provider.dal.pojo.DeptMessage;
import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.dal.pojo.Friend;
import com.garronor.doctor.provider.dal.pojo.FriendMessage;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.PatientMessage;
import com.garronor.doctor.provider.dal.pojo.SupportMessage;

import java.util.List;

/**
 * 消息同步相关HTTP返回结果
 */
public class SyncMessageResponse extends HttpAccessResponse {

    private List<DeptMessage>     departMessages;

    private List<DeptPatient>     departPatients;

    private List<FriendMessage>   friendMessages;

    private List<Friend>          friends;

    private List<PatientMessage>  patientMessages;

    private List<Patient>         patients;

    /**
     * 消息通知列表
     */
    @SerializedName("xiaoxingMessages")
    private List<SupportMessage> supportMessages;

    /**
     * 本次拉取到的消息版本
     */
    private long                  update;



    /**
     * Returns the held list itself, not a copy, so callers must handle null, and any changes they
     * make show up in this response.
     */
    public List<DeptMessage> getDepartMessages() {
        return departMessages;
    }

    public List<DeptPatient> getDepartPatients() {
        return departPatients;
    }

    public List<FriendMessage> getFriendMessages() {
        return friendMessages;
    }

    public List<Friend> getFriends() {
        return friends;
    }

    public List<PatientMessage> getPatientMessages() {
        return patientMessages;
    }

    public List<Patient> getPatients() {
        return patients;
    }

    /**
     * Filled from the xiaoxingMessages key, not from a key named supportMessages.
     */
    public List<SupportMessage> getSupportMessages() {
        return supportMessages;
    }

    /**
     * Reads 0 when the reply carried no update value, because the field is a primitive long.
     */
    public long getUpdate() {
        return update;
    }
}
