package com.garronor.doctor.provider.model.network.http.response.domain;

import java.io.Serializable;

/**
 * 问卷对象.
 *
 */
public class Survey implements Serializable {

    private static final String TAG = "Survey";

    /**
     * Counts default to 0 when never set. id and created are longs that also default to 0.
     */
    private int clonedCount;
    private long created;
    private String department;
    private int filledCount;
    private long id;//问卷id
    private String intro;
    /**
     * department and subDepartment are independent strings; nothing here checks that one belongs
     * to the other.
     */
    private String subDepartment;
    private String title;

    /**
     * Getter.
     *
     * @return 问卷被使用的次数.
     */
    public int getClonedCount() {
        // clonedCount and filledCount are separate tallies, and neither is derived from the other.
        return clonedCount;
    }

    /**
     * Getter.
     *
     * @return 问卷创建时间.
     */
    public long getCreated() {
        return created;
    }

    /**
     * Getter.
     *
     * @return 问卷所属科室.
     */
    public String getDepartment() {
        return department;
    }

    /**
     * Getter.
     *
     * @return 问卷被填写的次数.
     */
    public int getFilledCount() {
        return filledCount;
    }

    /**
     * Getter.
     *
     * @return 问卷id.
     */
    public long getId() {
        return id;
    }

    /**
     * Getter.
     *
     * @return 问卷简介.
     */
    public String getIntro() {
        return intro;
    }

    /**
     * Getter.
     *
     * @return 问卷所属二级科室.
     */
    public String getSubDepartment() {
        return subDepartment;
    }

    /**
     * Getter.
     *
     * @return 问卷标题.
     */
    public String getTitle() {
        return title;
    }


    /**
     * Setter.
     *
     * @param clonedCount 被使用的次数.
     */
    public void setClonedCount(int clonedCount) {
        // Setters store values as given, including negative counts, with no range checks.
        this.clonedCount = clonedCount;
    }

    /**
     * Setter.
     *
     * @param created 问卷创建时间.
     */
    public void setCreated(long created) {
        this.created = created;
    }

    /**
     * Setter.
     *
     * @param department 问卷所属科室.
     */
    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * Setter.
     *
     * @param filledCount 被填写的次数.
     */
    public void setFilledCount(int filledCount) {
        this.filledCount = filledCount;
    }

    /**
     * Setter.
     *
     * @param id 问卷id.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Setter.
     *
     * @param intro 问卷介绍信息.
     */
    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Setter.
     *
     * @param subDepartment 问卷所属二级科室.
     */
    public void setSubDepartment(String subDepartment) {
        this.subDepartment = subDepartment;
    }

    /**
     * Setter.
     *
     * @param title 问卷标题.
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
