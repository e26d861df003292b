/*
 * Response wrapper for the department lookup. It adds one ordered map of string keys to string
 * lists on top of the base HttpAccessResponse fields.
 */
package com.garronor.doctor.provider.model.network.http.response.common;

import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Description 获取科室 response  map结构
 */
public class RetrieveDepartmentHttpAccessResponse extends HttpAccessResponse {

    /**
     * LinkedHashMap keeps keys in insertion order, so iterating it yields entries in the order
     * they were put in; null until set.
     */
    private LinkedHashMap<String, List<String>> departments;


    public LinkedHashMap<String, List<String>> getDepartments() {
        return departments;
    }

    public void setDepartments(LinkedHashMap<String, List<String>> departments) {
        this.departments = departments;
    }
}
