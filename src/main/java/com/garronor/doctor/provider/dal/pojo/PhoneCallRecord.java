/*
 * ORMLite row holding one phone call entry per patient, keyed by patient id, with the caller's
 * name, thumbnail, phone number, department and call time in phone_call_record. The full
 * constructor takes primitive longs for the ids and call date, so a record built that way never
 * holds null in those fields. A record from the no-argument constructor starts all null. Getters
 * return stored values unchanged, so callers must check for null.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = PhoneCallRecord.TABLE_NAME)
public class PhoneCallRecord {

    public static final String TABLE_NAME = "phone_call_record";

    /**
     * Unlike call_date, the department and patient column names use camelCase, so queries must use
     * these constants rather than guessed names.
     */
    public static final String FIELD_DEPART_ID = "departId";

    public static final String FIELD_PATIENT_ID = "patientId";

    public static final String FIELD_PHONE = "phone";

    public static final String FIELD_NAME = "name";

    public static final String FIELD_CALL_DATE = "call_date";

    public static final String FIELD_THUMBNAIL = "thumbnail";

    /**
     * The patient id is the primary key, so the table holds at most one record per patient and a
     * new call for the same patient targets the existing row.
     */
    @DatabaseField(columnName = FIELD_PATIENT_ID, id = true)
    private Long patientId;

    @DatabaseField(columnName = FIELD_CALL_DATE)
    private Long callDate;

    @DatabaseField(columnName = FIELD_NAME)
    private String name;

    @DatabaseField(columnName = FIELD_THUMBNAIL)
    private String thumbnail;

    @DatabaseField(columnName = FIELD_PHONE)
    private String phone;

    @DatabaseField(columnName = FIELD_DEPART_ID)
    private Long departId;

    /**
     * Needed by ORMLite to build rows read from the table.
     */
    public PhoneCallRecord() {

    }

    /**
     * Primitive arguments are boxed into the wrapper fields, so null cannot be passed for the ids
     * or the call date here.
     */
    public PhoneCallRecord(long patientId, String name, String thumbnail, String phone,
                           long departId, long callDate) {
        this.patientId = patientId;
        this.name = name;
        this.thumbnail = thumbnail;
        this.phone = phone;
        this.departId = departId;
        this.callDate = callDate;
    }

    public Long getCallDate() {
        return callDate;
    }

    public Long getDepartId() {
        return departId;
    }

    public String getName() {
        return name;
    }

    public Long getPatientId() {
        return patientId;
    }

    public String getPhone() {
        return phone;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setCallDate(Long callDate) {
        this.callDate = callDate;
    }

    public void setDepartId(Long departId) {
        this.departId = departId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String toString() {
        // Prints the raw fields; string fields are quoted, and a null appears as 'null'.
        return "PhoneCallRecord{" +
                "patientId=" + patientId +
                ", callDate=" + callDate +
                ", name='" + name + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", phone='" + phone + '\'' +
                ", departId=" + departId +
                '}';
    }
}
