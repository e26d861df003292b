/*
 * Maps a team schedule event to the depart_schedule table, adding notify, team, survey and
 * document columns to the fields of BaseScheduleEvent. The patient link is held only in memory.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.pojo.base.BaseScheduleEvent;

@DatabaseTable(tableName = "depart_schedule")
public class DepartScheduleEvent extends BaseScheduleEvent {

	private final static String TAG = "DepartScheduleEvent";
	public final static String TABLE_NAME = "depart_schedule";
	public final static String FIELD_NOTIFY_ID = "notifyId";
	public final static String FIELD_DEPART_ID = "departId";
	public final static String FIELD_SURVEY = "survey";
	public final static String FIELD_DOCUMENT = "document";



	//id 是日程id
	@DatabaseField(columnName = FIELD_NOTIFY_ID)
	private long notifyId; //通知id

    /**
     * Stored as a primitive long, so an unset team reads 0 rather than null.
     */
    @DatabaseField(columnName = FIELD_DEPART_ID)
    private long departId; //团队id

	@DatabaseField(columnName = FIELD_SURVEY)
	private String survey;  //回访表id，可能是json数组

	@DatabaseField(columnName = FIELD_DOCUMENT)
	private String document;  //文档id，可能是json数组

	private DeptPatient patient;// 病人

	public DepartScheduleEvent() {

	}

	/**
	 * Copies only what BaseScheduleEvent's constructor copies; notifyId and departId stay 0, and
	 * survey, document and patient stay null.
	 */
	public DepartScheduleEvent(BaseScheduleEvent baseScheduleEvent) {
		super(baseScheduleEvent);
	}

    public long getDepartId() {
        return departId;
    }

	public String getDocument() {
		return document;
	}

    public long getNotifyId() {
        return notifyId;
    }


	public DeptPatient getPatient() {
		return patient;
	}

	public String getSurvey() {
		return survey;
	}

    public void setDepartId(long departId) {
        this.departId = departId;
    }

	public void setDocument(String document) {
		this.document = document;
	}

    public void setNotifyId(long notifyId) {
        this.notifyId = notifyId;
    }


	public void setPatient(DeptPatient patient) {
		this.patient = patient;
	}

	public void setSurvey(String survey) {
		this.survey = survey;
	}

}
