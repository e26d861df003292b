/*
 * Stores a phone consultation in the DepartmentPhoneConsult table by extending PhoneConsult with
 * the department id.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Department Phone Consult。
 */
@DatabaseTable(tableName = DeptPhoneConsult.TABLE_NAME)
public class DeptPhoneConsult extends PhoneConsult implements Serializable {

	private static final String TAG = "DepartmentPhoneConsult";

	public static final String TABLE_NAME = "DepartmentPhoneConsult";
	public static final String FIELD_DEPART_ID = "departId";

	@DatabaseField(columnName = FIELD_DEPART_ID)
	private Long departId;

	public DeptPhoneConsult() {
	}

	/**
	 * Copies the PhoneConsult part through its copy constructor and then departId, so the
	 * department link is kept.
	 */
	public DeptPhoneConsult(DeptPhoneConsult consult) {
		super(consult);
		this.departId = consult.departId;
	}

	public Long getDepartId() {
		return departId;
	}

	public void setDepartId(Long departId) {
		this.departId = departId;
	}

}
