/*
 * Maps the patient–department consultation relation onto the DepartmentPatient table by extending
 * BasePatient with a patientId and departId pair that is unique per row. getId is overridden to
 * return patientId, so code using the BasePatient type sees the patient id. The BasePatient
 * constructor below reads that same id from its source. doctorId has no column and is carried in
 * memory only.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.pojo.base.BasePatient;

import java.io.Serializable;

/**
 * 问诊关系-科室。
 */
@DatabaseTable(tableName = DeptPatient.TABLE_NAME)
public class DeptPatient extends BasePatient implements Serializable {

	/**
	 * A subscriberStatus of 0 is what DeptChatSession.getType treats as a pending request.
	 */
	public static final int APPROVED_NOT_VALIDATED = 0;//未认证
	public static final int APPROVED_FREE = 1;//免费
    public static final int DEPARTMENT_ADDED = 7;
    public static final int DEPARTMENT_IGNORED = 8;

	public static final String TABLE_NAME = "DepartmentPatient";

	public static final String FIELD_PATIENT_ID = "patientId";
	public static final String FIELD_DEPARTMENT_ID = "departmentId";
    public static final String FIELD_IS_READ = "isUnread";

    public static final String FIELD_NAME = "name";
    public static final String FIELD_C_NAME = "cname";
    public static final String FIELD_UPDATED = "updated";
    public static final String FIELD_ALIAS = "alias";
    public static final String FIELD_FAVORITE = "favorite";
    public static final String FIELD_APPROVED = "approved";



	@DatabaseField(columnName = FIELD_PATIENT_ID, uniqueCombo = true)
	private Long patientId;

	/**
	 * Stored under departmentId, not departId as in the chat session table, so queries here must
	 * use FIELD_DEPARTMENT_ID.
	 */
	@DatabaseField(columnName = FIELD_DEPARTMENT_ID, uniqueCombo = true)
	private Long departId;

    private Long doctorId;

	public DeptPatient() {
	}

	public DeptPatient(DeptPatient source) {
		super(source);
		this.patientId = source.patientId;
		this.departId = source.departId;
	}

	/**
	 * patientId comes from patient.getId(). When the source is itself a DeptPatient, that is its
	 * patientId because of the getId override.
	 */
	public DeptPatient(BasePatient patient, long departId) {
		super(patient);
		this.patientId = patient.getId();
		this.departId = departId;
	}

	public Long getDepartId() {
		return departId;
	}

    public Long getDoctorId() {
        return doctorId;
    }

	@Override
	public Long getId() {
		return patientId;
	}



	public Long getPatientId() {
		return patientId;
	}


	public void setDepartId(Long departId) {
		this.departId = departId;
	}

	public void setDoctorId(Long doctorId) {
		this.doctorId = doctorId;
	}

	public void setPatientId(Long patientId) {
		this.patientId = patientId;
	}

	@Override
	public String toString() {
		return "DeptPatient{" + "patientId=" + patientId + ", " + "departId=" + departId + ", doctorId=" + doctorId
				+ "[" + super.toString() + "]" + '}';
	}
}
