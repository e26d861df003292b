/*
 * ORMLite link row tying one patient to one group, with an optional department id. patient_id and
 * gid form a unique combination, so a patient can join a given group at most once. The copy
 * constructor carries only the patient and group ids.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Patient - Group relation.
 *
 */
@DatabaseTable(tableName = PatientGroupRelation.TABLE_NAME)
public class PatientGroupRelation implements Serializable {

    public static final String TABLE_NAME = "patient_group_relation";

    /** Field Name - Patient Id */
    public static final String FIELD_PATIENT_ID = "patient_id";

    /** Field Name - Group Id */
    public static final String FIELD_GID = "gid";

    /**
     * Column name for the department id, exposed for queries.
     */
    public static final String FIELD_DEPT_ID = "dept_id";

    /** Patient Id */
    @DatabaseField(columnName = FIELD_PATIENT_ID, uniqueCombo = true)
    private Long patientId;

    /** Group Id */
    @DatabaseField(columnName = FIELD_GID, uniqueCombo = true)
    private Long gid;

    /** Department id, '-1' by default. */
    @DatabaseField(columnName = FIELD_DEPT_ID, defaultValue = "-1")
    private Long deptId;

    /** Default constructor */
    public PatientGroupRelation() {

    }

    /** Copy constructor */
    public PatientGroupRelation(PatientGroupRelation other) {
        this.patientId = other.patientId;
        this.gid = other.gid;
    }

    public Long getDeptId() {
        // Maps a null department id to -1, matching the column default of -1.
        return deptId == null ? -1 : deptId;
    }

    public Long getGid() {
        return gid;
    }

    public Long getPatientId() {
        return patientId;
    }

    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }

    public void setGid(Long gid) {
        this.gid = gid;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }
}
