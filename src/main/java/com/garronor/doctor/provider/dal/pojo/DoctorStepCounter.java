/*
 * Stores one day's step count for a doctor as an ORMLite row, with an uploaded flag and created
 * and updated times. doctorId and day form a unique combination, so the table holds at most one
 * row per doctor per day. Only step and day carry @Expose, and day is named recordDate in JSON. A
 * Gson instance set to require @Expose therefore reads and writes just those two fields. All
 * fields are primitives, so none can be null; unset values are 0 or false.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 运动记录
 *
 */
@DatabaseTable(tableName = DoctorStepCounter.TABLE_NAME)
public class DoctorStepCounter implements Serializable {

	public final static String TABLE_NAME = "DoctorStepCounter";

	/**
	 * 字段
	 */
	public final static String FIELD_DOCTOR_ID = "doctorId";
	/**
	 * Column names reused by the field annotations below; query code that uses them stays in step
	 * with the mapping.
	 */
	public final static String FIELD_STEP = "step";
	public final static String FIELD_DAY = "day";
	public final static String FIELD_UPLOADED = "uploaded";
	public final static String FIELD_UPDATED = "updated";
	public final static String FIELD_CREATED = "created";

	// 当前登录医生Id
	@DatabaseField(columnName = FIELD_DOCTOR_ID, uniqueCombo = true)
	private long doctorId;

	// 步数
	@Expose
	@DatabaseField(columnName = FIELD_STEP)
	private long step;

	// 录入的日期,年月日
	@Expose
	@SerializedName("recordDate")
	@DatabaseField(columnName = FIELD_DAY, uniqueCombo = true)
	private long day;

	// 数据是否已上传到服务器
	@DatabaseField(columnName = FIELD_UPLOADED)
	private boolean uploaded;

	// 最后一次修改时间
	@DatabaseField(columnName = FIELD_UPDATED)
	private long updated;

	// 创建时间
	@DatabaseField(columnName = FIELD_CREATED)
	private long created;

	/**
	 * 构造函数
	 */
	public DoctorStepCounter() {
		super();
	}

	/**
	 * Sets every field at once; nothing here checks that day or the times fall in any particular
	 * range or format.
	 */
	public DoctorStepCounter(long doctorId, long step, long day, boolean uploaded, long updated, long created) {
		super();
		this.doctorId = doctorId;
		this.step = step;
		this.day = day;
		this.uploaded = uploaded;
		this.updated = updated;
		this.created = created;
	}

	/**
	 * getter
	 */
	public long getCreated() {
		return created;
	}

	public long getDay() {
		return day;
	}

	public long getDoctorId() {
		return doctorId;
	}

	public long getStep() {
		return step;
	}

	public long getUpdated() {
		return updated;
	}

	public boolean isUploaded() {
		return uploaded;
	}

	/**
	 * setter
	 */
	public void setCreated(long created) {
		this.created = created;
	}

	public void setDay(long day) {
		this.day = day;
	}

	public void setDoctorId(long doctorId) {
		this.doctorId = doctorId;
	}

	public void setStep(long step) {
		this.step = step;
	}

	public void setUpdated(long updated) {
		this.updated = updated;
	}

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}

	@Override
	public String toString() {
		return "DoctorStepCounter{" +
				"doctorId=" + doctorId +
				", step=" + step +
				", day=" + day +
				", uploaded=" + uploaded +
				", updated=" + updated +
				", created=" + created +
				'}';
	}
}
