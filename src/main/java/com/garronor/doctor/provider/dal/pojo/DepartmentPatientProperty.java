/*
 * Adds the owning team id to the fields of BasePatientProperty and stores the result in
 * dept_patient_property.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.pojo.base.BasePatientProperty;

import java.io.Serializable;

@DatabaseTable(tableName = "dept_patient_property")
public class DepartmentPatientProperty extends BasePatientProperty implements Serializable {

	public static final String TABLE_NAME = "dept_patient_property";
	public static final String FIELD_DEPARTMENT_ID = "departmentId";
	/**
	 * Gson fills departmentId from the JSON key doctorId and writes it under that key.
	 */
	@SerializedName("doctorId") //departmentId = doctorId
	@DatabaseField(columnName = FIELD_DEPARTMENT_ID)
	private Long departmentId;


	/**
	 * departmentId is not copied; it stays null until set.
	 */
	public DepartmentPatientProperty(BasePatientProperty clone) {
		super(clone);
	}

	public DepartmentPatientProperty() {

	}

	public Long getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(Long departmentId) {
		this.departmentId = departmentId;
	}



	@Override
	public String toString() {
		// Appends the team id after the base class's text, separated by a fixed marker.
		return super.toString() + "]]]DepartmentPatientProperty{" +
				"departmentId=" + departmentId +
				'}';
	}
}
