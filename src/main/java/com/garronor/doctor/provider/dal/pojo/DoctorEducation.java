/*
 * Stores one education entry of a doctor as an ORMLite row in the DoctorEducation table, keyed by
 * id. The FIELD_ constants name the columns that can be queried. The copy constructor reads the
 * source through its getters, so it picks up their null defaults.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 医生教育信息表
 *
 */
@DatabaseTable(tableName = DoctorEducation.TABLE_NAME)
public class DoctorEducation implements Serializable {

    //===================================Static fields BEGIN===========================================

    public static final String TABLE_NAME = "DoctorEducation";
    /**
     * FIELD_START_TIME and FIELD_END_TIME are the columnName values of startTime and endTime.
     * FIELD_DEGREE equals the default column name of degree.
     */
    public static final String FIELD_DEGREE = "degree";
    public static final String FIELD_START_TIME = "startTime";
    public static final String FIELD_END_TIME = "endTime";

    //====================================Static fields END===========================================



    //====================================DAO fields BEGIN===========================================

    @DatabaseField(id = true)
    private Long id;

    @DatabaseField
    private String school;

    @DatabaseField
    private String schoolLogo;
    
    @DatabaseField
    private String major;

    @DatabaseField(columnName = FIELD_START_TIME)
    private Long startTime;

    @DatabaseField(columnName = FIELD_END_TIME)
    private Long endTime;

    @DatabaseField
    private Integer degree;

    //====================================DAO fields END===========================================



    //===================================Constructors BEGIN==========================================

    public DoctorEducation() {

    }

    /**
     * Copies through the getters rather than the fields, so a source with a null degree yields a
     * copy whose degree is -1, because getDegree maps null to -1. Every other getter returns its
     * field unchanged.
     */
    public DoctorEducation(DoctorEducation source) {
        this.id = source.getId();
        this.school = source.getSchool();
        this.schoolLogo = source.getSchoolLogo();
        this.major = source.getMajor();
        this.startTime = source.getStartTime();
        this.endTime = source.getEndTime();
        this.degree = source.getDegree();
    }

    //===================================Constructors END============================================



    //===================================Getter&Setter BEGIN=========================================

    public Integer getDegree() {
        // Never null; a missing degree reads as -1.
        return degree == null ? -1 : degree;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getId() {
        return id;
    }

    public String getMajor() {
        return major;
    }

    public String getSchool() {
        return school;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setDegree(Integer degree) {
        this.degree = degree;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    /**
     * The id column uses id = true without generation, so ORMLite expects the caller to set this
     * value before the row is created.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSchoolLogo(String schoolLogo) {
        this.schoolLogo = schoolLogo;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    //===================================Getter&Setter END===========================================

    @Override
    public String toString() {
        return "DoctorEducation{" +
                "id=" + id +
                ", school='" + school + '\'' +
                ", schoolLogo='" + schoolLogo + '\'' +
                ", major='" + major + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
