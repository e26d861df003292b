/*
 * Extends Patient to keep a patient request in the request_patient table along with a nullable
 * status: 0 pending, 1 accepted, 2 rejected. Constructors built from a Patient or BasePatient
 * start the request as pending, while the copy constructor carries the status over.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.pojo.base.BasePatient;

import java.io.Serializable;

/**
 * 患者申请信息
 */
@DatabaseTable(tableName = RequestPatient.TABLE_NAME)
public class RequestPatient extends Patient implements Serializable{

    public static final String TABLE_NAME = "request_patient";
    public static final String FIELD_REQUEST_STATUS = "request_status";
    /**
     * 尚未处理.
     */
    public static final int PATIENT_REQUEST_NOT_APPRO = 0;

    /**
     * 同意
     */
    public static final int PATIENT_REQUEST_ADDED = 1;

    /**
     * 拒绝申请
     */
    public static final int PATIENT_REQUEST_IGNORED = 2 ;

    /**
     * 请求状态 （同意 拒绝）
     */
    @DatabaseField(columnName = FIELD_REQUEST_STATUS )
    private Integer requestStatus ;

    public RequestPatient(){

    }

    public RequestPatient(Patient patient){
        super(patient);

        this.requestStatus = PATIENT_REQUEST_NOT_APPRO ;
    }

    public RequestPatient(RequestPatient requestPatient){

        super(requestPatient);
        // Copies through the getter, so a null status in the source becomes 0 in the copy.
        this.requestStatus = requestPatient.getRequestStatus();
    }

    public RequestPatient(BasePatient basePatient ,long loginId){
        super(basePatient);
        this.requestStatus = PATIENT_REQUEST_NOT_APPRO;
    }

    public Integer getRequestStatus() {
        // Null maps to 0, which equals PATIENT_REQUEST_NOT_APPRO, so an unset request reads as
        // pending.
        if (requestStatus == null){
            return 0 ;
        }
        return requestStatus;
    }

    /**
     * Stores the value as given; a null here reads back as 0 from the getter.
     */
    public void setRequestStatus(Integer isLight) {

        this.requestStatus = isLight;
    }

}
