/*
 * Holds one period of a doctor's practice history as an ORMLite row: hospital, its logo,
 * department, title, start and end times and a current-period flag. The table name and the two
 * time column names are public constants that the annotations themselves use, so code referring to
 * them matches the mapping. Every field is a boxed type and may be null. getIsCurrentDefault gives
 * a null-free view of the flag, and the copy constructor duplicates a row field by field.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 执业经历
 */
@DatabaseTable(tableName = DoctorExperience.TABLE_NAME)
public class DoctorExperience implements Serializable {

    public static final String TABLE_NAME = "DoctorExperience";

    /**
     * Used as the column name in the startTime mapping below; changing this value changes the
     * column itself, not just a query string.
     */
    public static final String FIELD_START_TIME = "startTime";
    public static final String FIELD_END_TIME = "endTime";


    /**
     * 主键id
     */
    @DatabaseField(id = true)
    private Long id;

    /**
     * 医院名称
     */
    @DatabaseField
    private String hospital;

    /**
     * 医院logo
     */
    @DatabaseField
    private String hospitalLogo;

    /**
     * 科室名称
     */
    @DatabaseField
    private String department;

    /**
     * 职位
     */
    @DatabaseField
    private String title;

    /**
     * 开始时间
     */
    @DatabaseField(columnName = FIELD_START_TIME)
    private Long startTime;

    /**
     * 结束时间
     */
    @DatabaseField(columnName = FIELD_END_TIME)
    private Long endTime;

    /**
     * 是否当前期间
     */
    @DatabaseField
    private Boolean isCurrent;

    /**
     * ORMLite builds rows through a no-argument constructor when reading, so this constructor must
     * stay.
     */
    public DoctorExperience() {

    }

    /**
     * Throws NullPointerException when other is null. All copied values are immutable boxed types
     * or strings, so later setter calls on either object do not affect the other.
     */
    public DoctorExperience(DoctorExperience other) {
        this.id = other.getId();
        this.hospital = other.getHospital();
        this.hospitalLogo = other.getHospitalLogo();
        this.department = other.getDepartment();
        this.title = other.getTitle();
        this.startTime = other.getStartTime();
        this.endTime = other.getEndTime();
        // Copies the raw flag through isCurrent(), so a null stays null in the copy.
        this.isCurrent = other.isCurrent();
    }

    public String getDepartment() {
        return department;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getHospital() {
        return hospital;
    }

    public String getHospitalLogo() {
        return hospitalLogo;
    }

    public Long getId() {
        return id;
    }

    /**
     * Falls back only when the column is null: on an unset row getIsCurrentDefault(false) gives
     * false, while isCurrent() gives null.
     */
    public Boolean getIsCurrentDefault(boolean defaultValue) {
        return isCurrent != null ? isCurrent : defaultValue;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public Boolean isCurrent() {
        return isCurrent;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setHospitalLogo(String hospitalLogo) {
        this.hospitalLogo = hospitalLogo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsCurrent(Boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "DoctorExperience{" +
                "id=" + id +
                ", hospital='" + hospital + '\'' +
                ", hospitalLogo='" + hospitalLogo + '\'' +
                ", department='" + department + '\'' +
                ", title='" + title + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", isCurrent=" + isCurrent +
                '}';
    }
}
