/*
 * Links a patient to a doctor in the Patient table, adding a doctor ID to the fields held by
 * BasePatient. The patient ID is the primary key, so each patient has one row. An instance can be
 * copied from another Patient, which keeps both IDs. It can also be built from a BasePatient,
 * which keeps only the patient ID.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.pojo.base.BasePatient;

import java.io.Serializable;

/**
 * 医生-病患关系对象(Patient为病患ID)
 */
@DatabaseTable(tableName = Patient.TABLE_NAME)
public class Patient extends BasePatient implements Serializable
{
	/**
	 * 微信标识（微信：1）
	 */
	public static final int IS_WEIXIN_WEIXIN = 1;

	/**
	 * 已经是我的患者
	 */
	public static final int PATIENT_ADDED = 7;

	/**
	 * 科室短信 - 新的病患信息
	 */
	public static final int DEPARTMENT_PATIENT_MESSAGE = 9;

	/**
	 * 不是我的患者(已忽略)
	 */
	public static final int PATIENT_IGNORED = 8;

	/**
	 * DB: 表名
	 */
	public static final String TABLE_NAME = "Patient";

	/**
	 * DB: 医生ID
	 */
	public static final String FIELD_DOCTOR_ID = "doctorId";

	/**
	 * 小杏ID，病患ID赋值值
	 */
	public static final Long VALUE_SUPPORT_ID = 0L;

	/**
	 * patient ID
	 */
	@DatabaseField(columnName = "patientId", id = true)
	private Long patientId;

	/**
	 * doctor ID
	 */
	@DatabaseField(columnName = FIELD_DOCTOR_ID)
	private Long doctorId;

	public Patient()
	{
	}

	/**
	 * Copy构造函数
	 */
	public Patient(Patient patient)
	{
		super(patient);
		this.patientId = patient.patientId;
		this.doctorId = patient.doctorId;
	}

	/**
	 * Takes the primary key from the base object's getId; doctorId stays null until setDoctorId is
	 * called.
	 */
	public Patient(BasePatient patient)
	{
		super(patient);
		this.patientId = patient.getId();
	}


	public Long getDoctorId()
	{
		return doctorId;
	}

	@Override
	public Long getId()
	{
		// Returns -1 for a null ID, so this getter never returns null.
		return (patientId == null) ? -1 : patientId;
	}

	public void setDoctorId(Long doctorId)
	{
		this.doctorId = doctorId;
	}

	public void setId(int id)
	{
		// Widens the int to a long; for example, setId(42) stores 42L.
		patientId = (long) id;
	}

	public void setId(Long id)
	{
		this.patientId = id;
	}
}
