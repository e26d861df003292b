/*
 * ORMLite row linking a patient to a department together with an update timestamp in
 * patient_preference. The fields are public as well as exposed through getters and setters.
 * Neither field is marked as the id, so rows are not addressed by a key of their own. Only
 * getUpdated hides null, returning 0; the department and patient ids may come back null.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = PatientPreference.TABLE_NAME)
public class PatientPreference implements Serializable {
	
	public static final String TABLE_NAME = "patient_preference";

    public static final String FIELD_DEPART_ID = "depart_id";

    public static final String FIELD_PATIENT_ID = "patient_id";

    public static final String FIELD_UPDATED = "updated";

    @DatabaseField(columnName = FIELD_DEPART_ID)
    public Long departId;

	@DatabaseField(columnName = FIELD_PATIENT_ID)
    public Long patientId;

	/**
	 * The column default of 0 matches getUpdated, which also turns null into 0.
	 */
	@DatabaseField(columnName = FIELD_UPDATED, defaultValue = "0")
    public Long updated;

	public PatientPreference() {
	}
	
	/**
	 * Arguments are stored as given, so passing null for updated leaves the field null until read
	 * through getUpdated.
	 */
	public PatientPreference(Long departId, Long patientId, Long updated) {
		this.departId = departId;
		this.patientId = patientId;
		this.updated = updated;
	}


    public Long getDepartId() {
        return departId;
    }

    public Long getPatientId() {
        return patientId;
    }

    public Long getUpdated() {
        // Yields 0 for null, so a preference with no timestamp sorts or compares as the oldest.
        return updated == null ? 0 : updated;
    }

    public void setDepartId(Long departId) {
        this.departId = departId;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    @Override
    public String toString() {
        // Prints raw field values, so a null updated shows as null even though getUpdated would
        // report 0.
        return "PatientPreference{" +
                "departId=" + departId +
                ", patientId=" + patientId +
                ", updated=" + updated +
                '}';
    }
}
