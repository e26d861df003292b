/*
 * ORMLite entity for the patientDealed table that adds an integer type column to the columns
 * inherited from Patient; the Patient-taking constructor delegates to Patient's copy constructor,
 * so type stays 0 until setType is called.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** 已经完成的情况 */
@DatabaseTable(tableName = PatientDealed.TABLE_NAME)
public class PatientDealed extends Patient {
	
	public static final String TABLE_NAME = "patientDealed";

    @DatabaseField
    private int type;

    // Default constructor
    public PatientDealed(){}

    // Construct from patient.
    public PatientDealed(Patient patient) {
        super(patient);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
