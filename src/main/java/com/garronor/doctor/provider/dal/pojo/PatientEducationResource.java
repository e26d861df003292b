/*
 * ORMLite row for a titled link with its creator's id, name, title and hospital, stored in
 * patient_education_resource and keyed by a caller-supplied id. The copy constructor and the
 * nine-argument constructor both fill all nine fields, and every getter returns the stored value
 * unchanged, possibly null.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = PatientEducationResource.TABLE_NAME)
public class PatientEducationResource implements Serializable {
	
	public static final String TABLE_NAME = "patient_education_resource";
	
	/**
	 * Column name of the updated field, exposed for building queries against this table.
	 */
	public static final String FIELD_UPDATED = "updated";
	
	/**
	 * Column name of the primary key, exposed for building queries.
	 */
	public static final String FIELD_ID = "id";

    /**
     * The title column is created NOT NULL, so a row with a null title cannot be stored.
     */
    @DatabaseField(canBeNull = false)
    private String title;

    @DatabaseField
    private String link;

    @DatabaseField
    private Long creatorId;

    @DatabaseField
    private String creatorName;

    @DatabaseField
    private String creatorTitle;

    @DatabaseField
    private String creatorHospital;

    @DatabaseField
    private Long created;

    /**
     * The id is not generated by the database; it must be set before the row is created, and
     * saving another row with the same id targets the same record.
     */
    @DatabaseField(id = true, columnName = FIELD_ID)
    private Long id;
    
    @DatabaseField(columnName = FIELD_UPDATED)
    private Long updated;

    // Default constructor
    public PatientEducationResource() {

    }

    // Copy constructor
    public PatientEducationResource(PatientEducationResource other) {
        this.id = other.id;
        this.title = other.title;
        this.link = other.link;
        this.creatorId = other.creatorId;
        this.creatorName = other.creatorName;
        this.creatorTitle = other.creatorTitle;
        this.creatorHospital = other.creatorHospital;
        this.created = other.created;
        this.updated = other.updated;
    }

    /**
     * Parameter order puts id first and updated last, which differs from the field declaration
     * order, so positional calls must follow this signature.
     */
    public PatientEducationResource(Long id, String title, String link, Long creatorId,
                                    String creatorName, String creatorTitle,
                                    String creatorHospital, Long created, Long updated) {
        this.id = id;
        this.title = title;
        this.link = link;
        this.creatorId = creatorId;
        this.creatorName = creatorName;
        this.creatorTitle = creatorTitle;
        this.creatorHospital = creatorHospital;
        this.created = created;
        this.updated = updated;
    }

    public Long getCreated() {
        return created;
    }

    public String getCreatorHospital() {
        return creatorHospital;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatorTitle() {
        return creatorTitle;
    }

    public Long getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public Long getUpdated() {
    	return this.updated;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setCreatorHospital(String creatorHospital) {
        this.creatorHospital = creatorHospital;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatorTitle(String creatorTitle) {
        this.creatorTitle = creatorTitle;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setUpdated(Long updated) {
    	this.updated = updated;
    }
}
