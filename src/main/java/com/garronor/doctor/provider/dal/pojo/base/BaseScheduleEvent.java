/*
 * A doctor's schedule event, stored as an ORMLite table row and read from JSON with Gson; only id,
 * date and title use different JSON keys. The column names are public constants, and the
 * event-type and time-slot codes are int constants. The getters turn null boxed fields into -1, ""
 * or false. The setters take primitives for most fields. The updated field has no @DatabaseField,
 * so it is not a column, but Gson still carries it.
 */
package com.garronor.doctor.provider.dal.pojo.base;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 医生日程
 */
public class BaseScheduleEvent implements Serializable {

	private static final String TAG = "BaseScheduleEvent";
	
	/* 时间段类型：自定义事件 */
	public static final int TIME_TYPE_CUSTOM = 0;
	/* 时间段类型：上午事件 */
	public static final int TIME_TYPE_AM = 1;
	/* 时间段类型：下午事件 */
	public static final int TIME_TYPE_PM = 2;
	/* 时间段类型：晚上事件 */
	public static final int TIME_TYPE_NIGHT = 4;
	/* Table field name：事件ID */
	public final static String FIELD_EVENT_ID = "event_id";
	/* Table field name：事件类型 */
	public final static String FIELD_EVENT_TYPE = "event_type";
	/* Table field name：病患ID */
	public final static String FIELD_EVENT_PATIENT_ID = "patient_id";
	/* Table field name：事件时间 */
	public final static String FIELD_EVENT_DATE = "event_date";
	/* Table field name：事件标题 */
	public final static String FIELD_EVENT_TITLE = "event_title";
	/* Table field name：提醒时间 */
	public final static String FIELD_EVENT_ALERT_DATE = "alert_date";
	/* Table field name：事件内容 */
	public final static String FIELD_EVENT_CONTENT = "content";
	/* Table field name：方案链接 */
	public final static String FIELD_EVENT_PLAN_URL = "plan_url";
	/* Table field name：病人提醒时间 */
	public final static String FIELD_EVENT_PATIENT_ALERT_DATE = "patient_alert_date";
	/* Table field name：事件备注 */
	public final static String FIELD_EVENT_REMARKS = "remarks";
	/* Table field name：事件是否已删除 */
	public final static String FIELD_EVENT_DELETED = "deleted";
	/* Table field name：时间段类型 */
	public final static String FIELD_EVENT_TIME_TYPE = "time_type";
	/* 预约事件类型：正常 */
	public final static int EVENT_TYPE_NORMAL = 0;
	/* 预约事件类型：超额预约 */
	public final static int EVENT_TYPE_OVER_BOOKING = 1;
	/* 预约事件类型：复诊 */
	public final static int EVENT_TYPE_FOLLOW_UP = 2;

	@SerializedName("id")
	@DatabaseField(columnName = FIELD_EVENT_ID, id = true)
	private Integer eventId;

	/**
	 * Starts at 0, which matches EVENT_TYPE_NORMAL, so an event built with the no-arg constructor
	 * is a normal one until set otherwise.
	 */
	@DatabaseField(columnName = FIELD_EVENT_TYPE)
	private Integer eventType = 0;

	@DatabaseField(columnName = FIELD_EVENT_PATIENT_ID)
	private Long patientId;

	/**
	 * Stored as a Long. getEventDate reports -1 when it is absent.
	 */
	@SerializedName("date")
	@DatabaseField(columnName = FIELD_EVENT_DATE)
	private Long eventDate;

	@SerializedName("title")
	@DatabaseField(columnName = FIELD_EVENT_TITLE)
	private String eventTitle;

	@DatabaseField(columnName = FIELD_EVENT_REMARKS)
	private String remarks;

	@DatabaseField(columnName = FIELD_EVENT_DELETED)
	private Boolean deleted;

	@DatabaseField(columnName = FIELD_EVENT_ALERT_DATE)
	private Long alertDate;

	@DatabaseField(columnName = FIELD_EVENT_PATIENT_ALERT_DATE)
	private Long patientAlertDate;
	
	@DatabaseField(columnName = FIELD_EVENT_CONTENT)
	private String content;
	
	@DatabaseField(columnName = FIELD_EVENT_PLAN_URL)
	private String planUrl;

	/**
	 * Starts at 0, which is TIME_TYPE_CUSTOM.
	 */
	@DatabaseField(columnName = FIELD_EVENT_TIME_TYPE)
	private Integer timeType = 0;
	
	private Long updated;

	public BaseScheduleEvent() {
		
	}

	/**
	 * A shallow copy of every field. deleted goes through isDeleted(), so a null there becomes
	 * false in the copy, while every other null field is copied as null.
	 */
	public BaseScheduleEvent(BaseScheduleEvent that) {
		this.patientId = that.patientId;
		this.eventId = that.eventId;
		this.eventDate = that.eventDate;
		this.eventTitle = that.eventTitle;
		this.remarks = that.remarks;
		this.deleted = that.isDeleted();
		this.alertDate = that.alertDate;
		this.patientAlertDate = that.patientAlertDate;
		this.eventType = that.eventType;
		this.timeType = that.timeType;
		this.updated = that.updated;
		this.content = that.content;
		this.planUrl = that.planUrl;
	}

	/*********************************  getter  **********************************/
	public long getAlertDate() {
		// -1 means "no alert time" to callers, since the return type is a primitive long.
		return alertDate == null ? -1 : alertDate;
	}

	public String getContent() {
		
		return content == null ? "" : content;
	}

	public long getEventDate() {
		return eventDate == null ? -1 : eventDate;
	}

	public int getEventId() {
		// An event whose id was never set reports -1 instead of throwing on unboxing.
		return eventId == null ? -1 : eventId;
	}

	public String getEventTitle() {
		return eventTitle == null ? "" : eventTitle;
	}

	public int getEventType() {
		// The field starts at 0 and the setter takes an int, so null comes only from ORMLite or
		// Gson writing null, or from copying an event that holds null; that case gives -1.
		return eventType == null ? -1 : eventType;
	}

	public long getPatientAlertDate() {
		return patientAlertDate == null ? -1 : patientAlertDate;
	}

	public Long getPatientId() {
		// The int -1 and the Long are promoted to long and then boxed again, so this never returns
		// null; a missing patient gives -1L.
		return patientId == null ? -1 : patientId;
	}

	public String getPlanUrl() {
		// Unlike the other String getters, this returns null when no plan link is set.
		return planUrl;
	}

	public String getRemarks() {
		return remarks == null ? "" : remarks;
	}

	public int getTimeType() {
		return timeType == null ? -1 : timeType;
	}

	public Long getUpdated() {
		// May return null; there is no substitute here.
		return updated;
	}

	public boolean isDeleted() {
		// A missing flag counts as not deleted.
		return deleted == null ? false : deleted;
	}

	/*********************************  setter  **********************************/
	public void setAlertDate(long alertDate) {
		this.alertDate = alertDate;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setEventDate(long eventDate) {
		this.eventDate = eventDate;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public void setPatientAlertDate(long patientAlertDate) {
		this.patientAlertDate = patientAlertDate;
	}

	public void setPatientId(Long patientId) {
		this.patientId = patientId;
	}

	public void setPlanUrl(String planUrl) {
		this.planUrl = planUrl;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setTimeType(int timeType) {
		this.timeType = timeType;
	}

	public void setUpdated(Long updated) {
		this.updated = updated;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("BaseScheduleEvent{");
		sb.append("eventId=").append(eventId);
		sb.append(", patientId=").append(patientId);
		sb.append(", eventDate=").append(eventDate);
		sb.append(", eventTitle='").append(eventTitle).append('\'');
		sb.append(", remarks='").append(remarks).append('\'');
		sb.append(", deleted=").append(deleted);
		sb.append(", alertDate=").append(alertDate);
		sb.append(", patientAlertDate=").append(patientAlertDate);
		sb.append(", content='").append(content).append('\'');
		sb.append(", planUrl='").append(planUrl).append('\'');
		sb.append(", eventType=").append(eventType);
		sb.append(", timeType=").append(timeType);
		sb.append(", updated=").append(updated);
		sb.append('}');
		return sb.toString();
	}
}
