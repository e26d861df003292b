package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.pojo.base.BasePatientProperty;

import java.io.Serializable;

/**
 * 用户属性
 */
@DatabaseTable(tableName = PatientProperty.TABLE_NAME)
public class PatientProperty extends BasePatientProperty implements Serializable {
	
	/**
	 * Columns come from BasePatientProperty; this class fixes the table name.
	 */
	public static final String TABLE_NAME = "patient_property";

	public PatientProperty(){}

    /**
     * Builds a row from any BasePatientProperty through the base copy constructor.
     */
    public PatientProperty(BasePatientProperty copy) {
        super(copy);
    }
}
