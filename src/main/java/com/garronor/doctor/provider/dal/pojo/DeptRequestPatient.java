/*
 * Tracks a patient's request to join a department in the dept_request_patient table, adding a
 * requestStatus column to the inherited DeptPatient columns.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.pojo.base.BasePatient;

import java.io.Serializable;

@DatabaseTable(tableName = DeptRequestPatient.TABLE_NAME)
public class DeptRequestPatient extends DeptPatient implements Serializable{
    public final static int PATIENT_REQUEST_NOT_APPRO = 0;//未处理
    public final static int PATIENT_REQUEST_ADDED = 1;//已添加
    public final static int PATIENT_REQUEST_IGNORED = 2;//已忽略

    public final static String TABLE_NAME = "dept_request_patient";
    public final static String FIELD_REQUEST_STATUS = "request_status";


    @DatabaseField(columnName = FIELD_REQUEST_STATUS)
    private Integer requestStatus; //申请状态

    public DeptRequestPatient() {

    }

    /**
     * The two converting constructors start the request at 0 (PATIENT_REQUEST_NOT_APPRO). The copy
     * constructor keeps the source status, with null read as 0.
     */
    public DeptRequestPatient(DeptPatient patient) {
        super(patient);
        this.requestStatus = 0;
    }

    public DeptRequestPatient(DeptRequestPatient requestPatient) {
        super(requestPatient);
        this.requestStatus = requestPatient.getRequestStatus();
    }

    public DeptRequestPatient(BasePatient patient, long departId){
        super(patient, departId);
        this.requestStatus = 0;
    }


    /**
     * Maps a null column to 0, so a row loaded without a status, or an instance from the no-arg
     * constructor, reads as not yet handled.
     */
    public Integer getRequestStatus() {
        if (null == requestStatus) {
            return 0;
        }
        return requestStatus;
    }

    public void setRequestStatus(Integer requestStatus) {
        this.requestStatus = requestStatus;
    }
}
