/*
 * One section of department search results: a section name, a type code and the list of hits. The
 * setters return this, so a section can be built in a single chained expression.
 */
package com.garronor.doctor.provider.model.view.department.search;

import java.io.Serializable;
import java.util.List;

/**
 * 科室搜索结果集合
 *
 */
public class DepartmentPatientSearchCollection implements Serializable {


    // 患者
    public static final int TYPE_PATIENT = 0x00000001;

    // 消息
    public static final int TYPE_MSG = 0x00000002;

    // 集合名称
    private String section;

    /**
     * Null until setResults is called. The given list is stored as is.
     */
    private List<DepartmentPatientSearchResult> results;

    // 集合类型
    private int type;

    public List<DepartmentPatientSearchResult> getResults() {
        return results;
    }

    public String getSection() {
        return section;
    }

    public int getType() {
        return type;
    }

    public DepartmentPatientSearchCollection setResults(List<DepartmentPatientSearchResult> results) {
        this.results = results;
        return this;
    }

    public DepartmentPatientSearchCollection setSection(String section) {
        this.section = section;
        return this;
    }

    public DepartmentPatientSearchCollection setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        // Prints results with the list's own toString, so each hit appears as
        // DepartmentPatientSearchResult's toString renders it.
        return "DepartmentPatientSearchCollection{" +
            "section='" + section + '\'' +
            ", type=" + type +
            ", results=" + results +
            '}';
    }
}
