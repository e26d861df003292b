/*
 * ORMLite row for a phone consultation tied to a patient, with status, payment amount and time,
 * read flag, update time, vender, feedback and reminder flag, stored in PhoneConsult. The table
 * declares column defaults for is_read, vender and not_remind, applied when a row is inserted
 * without those values. getId maps a null id to -1. Every other getter returns the stored wrapper,
 * so status, flags and amounts may be null on an object that was never saved or read back. The
 * copy constructor carries all ten fields.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = PhoneConsult.TABLE_NAME)
public class PhoneConsult implements Serializable{
	
	public static final String TABLE_NAME = "PhoneConsult";
	/**
	 * Column name constants for fields used in queries; paidInCent has none, so its column takes
	 * the field name.
	 */
	public static final String FIELD_PATIENT_ID = "patientId";
    public static final String FIELD_STATUS = "status";
	public static final String FIELD_PAID_TIME = "paidTime";
    public static final String FIELD_IS_READ = "is_read";
    public static final String FIELD_UPDATED = "updated";
    public static final String FIELD_VENDER = "vender";
    public static final String FIELD_FEEDBACK = "feedback";
    public static final String FIELD_NOT_REMIND = "not_remind";
	
	/**
	 * The id column takes the field name and is not generated, so it must be set before the row is
	 * created.
	 */
	@DatabaseField(id = true)
	private Long id;
	
	@DatabaseField(columnName = FIELD_PATIENT_ID)
	private Long patientId;
	
	@DatabaseField(columnName = FIELD_STATUS)
	private Integer status;
	
	@DatabaseField
	private Long paidInCent;
	
	@DatabaseField(columnName = FIELD_PAID_TIME)
	private Long paidTime;

    /**
     * Column default of 0 for the read flag on insert.
     */
    @DatabaseField(columnName = FIELD_IS_READ, defaultValue = "0")
    private Boolean isRead;

    @DatabaseField(columnName = FIELD_UPDATED)
    private Long updated;

    /**
     * Column default of 0 for vender on insert.
     */
    @DatabaseField(columnName = FIELD_VENDER, defaultValue = "0")
    private Integer vender;

    @DatabaseField(columnName = FIELD_FEEDBACK)
    private Integer feedback;

    /**
     * Column default of 1 for the reminder flag on insert.
     */
    @DatabaseField(columnName = FIELD_NOT_REMIND, defaultValue = "1")
    private Boolean notRemind;

	public PhoneConsult() {

	}

    /**
     * Shallow copy of all ten fields; a null argument throws NullPointerException.
     */
    public PhoneConsult(PhoneConsult copy) {
        this.id = copy.id;
        this.patientId = copy.patientId;
        this.status = copy.status;
        this.paidInCent = copy.paidInCent;
        this.paidTime = copy.paidTime;
        this.isRead = copy.isRead;
        this.updated = copy.updated;
        this.vender = copy.vender;
        this.feedback = copy.feedback;
        this.notRemind = copy.notRemind;
    }

    public Integer getFeedback() {
        return feedback;
    }

    public Long getId() {
        // Unlike the other getters, hides a null id behind -1.
        return id == null ? -1 : id;
    }

    public Long getPaidInCent() {
        return paidInCent;
    }

    public Long getPaidTime() {
        return paidTime;
    }

    public Long getPatientId() {
        return patientId;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getUpdated() {
        return updated;
    }

    public Integer getVender() {
        return vender;
    }

    /**
     * Returns the boxed value, so unboxing the result directly throws NullPointerException when
     * the flag was never set.
     */
    public Boolean isNotRemind() {
        return notRemind;
    }

    public Boolean isRead() {
        return isRead;
    }

    public void setFeedback(Integer feedback) {
        this.feedback = feedback;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public void setNotRemind(Boolean notRemind) {
        this.notRemind = notRemind;
    }

    public void setPaidInCent(Long paidInCent) {
        this.paidInCent = paidInCent;
    }

    public void setPaidTime(Long paidTime) {
        this.paidTime = paidTime;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public void setVender(Integer vender) {
        this.vender = vender;
    }

    @Override
    public String toString() {
        // Prints notRemind before vender and feedback, an order that differs from the field
        // declarations.
        return "PhoneConsult{" +
                "id=" + id +
                ", patientId=" + patientId +
                ", status=" + status +
                ", paidInCent=" + paidInCent +
                ", paidTime=" + paidTime +
                ", isRead=" + isRead +
                ", updated=" + updated +
                ", notRemind=" + notRemind +
                ", vender=" + vender +
                ", feedback=" + feedback +
                '}';
    }
}
