/*
 * Extends BaseScheduleEvent with document and survey string columns in the schedule_event table,
 * plus an in-memory Patient reference. The copy constructor carries over only the base fields.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.pojo.base.BaseScheduleEvent;

@DatabaseTable(tableName = ScheduleEvent.TABLE_NAME)
public class ScheduleEvent extends BaseScheduleEvent {

    public static final String TABLE_NAME = "schedule_event";

    public static final String FIELD_DOCUMENT = "document";

    public static final String FIELD_SURVEY = "survey";
    
    @DatabaseField(columnName = FIELD_DOCUMENT)
    private String document;
    
    private Patient patient;

    @DatabaseField(columnName = FIELD_SURVEY)
    private String survey;

    public ScheduleEvent() {}
    
    /**
     * Only the base class copies data; document, survey and patient stay null in the new instance.
     */
    public ScheduleEvent(BaseScheduleEvent base) {
        super(base);
    }

    /**
     * @return the document
     */
    public String getDocument() {
        return document;
    }

    /**
     * @return the patient
     */
    public Patient getPatient() {
        return patient;
    }

    public String getSurvey() {
        return survey;
    }

    /**
     * @param document the document to set
     */
    public void setDocument(String document) {
        this.document = document;
    }

    /**
     * @param patient the patient to set
     */
    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    public void setSurvey(String survey) {
        this.survey = survey;
    }
}
