/*
 * Maps one department crew member row in DepartmentCrew through ORMLite and is Serializable. Every
 * column is a nullable wrapper type. The readers turn null into a fallback: -1 for ids, status and
 * timestamps, and false for the director flag. isDeleted() returns the raw value, and
 * isDeleted(boolean) lets the caller choose the fallback.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Crew成员。
 */
@DatabaseTable(tableName = DeptCrew.TABLE_NAME)
public class DeptCrew implements Serializable {

    public static final String TABLE_NAME = "DepartmentCrew";
    public static final String FIELD_CREW_ID = "crewId";
    public static final String FIELD_DEPART_ID = "departId";
    public static final String FIELD_STATUS = "status";
    public static final String FIELD_IS_DIRECTOR = "isDirector";
    public static final String FIELD_DELETED = "deleted";
    public static final String FIELD_CREATED = "created";
    public static final String FIELD_UPDATED = "updated";

    /**
     * This is the only field marked uniqueCombo, so the unique constraint ORMLite builds covers
     * crewId alone, not crewId with departId.
     */
    @DatabaseField(columnName = FIELD_CREW_ID, uniqueCombo = true)
    private Long crewId;

    @DatabaseField(columnName = FIELD_DEPART_ID)
    private Long departId;

    @DatabaseField(columnName = FIELD_STATUS)
    // 状态
    private Integer status;

    @DatabaseField(columnName = FIELD_IS_DIRECTOR)
    private Boolean isDirector;

    @DatabaseField(columnName = FIELD_DELETED)
    private Boolean isDeleted;

    /**
     * No columnName is given, so the column takes the field name, which matches FIELD_CREATED; the
     * same holds for updated.
     */
    @DatabaseField
    private Long created;

    @DatabaseField
    private Long updated;

    public DeptCrew() {
    }

    /**
     * Copies the raw fields, so nulls stay null in the copy instead of becoming the -1 values the
     * getters return.
     */
    public DeptCrew(DeptCrew source) {
        this.departId = source.departId;
        this.crewId = source.crewId;
        this.status = source.status;
        this.isDirector = source.isDirector;
        this.isDeleted = source.isDeleted;
        this.created = source.created;
        this.updated = source.updated;
    }

    public Long created() {
        if (null == this.created) {
            return -1L;
        }
        return this.created;
    }

    public Long getCrewId() {
        if (null == this.crewId) {
            return -1L;
        }
        return this.crewId;
    }

    public Long getDepartId() {
        if (null == this.departId) {
            return -1L;
        }
        return this.departId;
    }

    /**
     * May return null for an unset column; isDeleted(false) instead yields false for null.
     */
    public Boolean isDeleted() {
        return isDeleted;
    }

    public Boolean isDeleted(boolean defaultValue) {
        if (null == isDeleted) {
            return defaultValue;
        }
        return isDeleted;
    }

    public Boolean isDirector() {
        if (null == isDirector) {
            return false;
        }
        return isDirector;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setCrewId(Long crewId) {
        this.crewId = crewId;
    }

    public void setDepartId(Long departId) {
        this.departId = departId;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsDirector(Boolean isDirector) {
        this.isDirector = isDirector;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public Integer status() {
        if (null == this.status) {
            return -1;
        }
        return status;
    }

    public Long updated() {
        if (null == this.updated) {
            return -1L;
        }
        return this.updated;
    }

}
