/*
 * Response wrapper for the specialty lookup. It carries two independent ordered maps of string
 * keys to string lists, with separate accessors; either one may be null while the other is filled.
 */
package com.garronor.doctor.provider.model.network.http.response.common;

import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Description 获取专业
 */
public class RetrieveMajorHttpAccessResponse extends HttpAccessResponse{

    /**
     * Kept apart from majors; nothing here merges the two maps, so callers needing both must read
     * each one.
     */
    private LinkedHashMap<String, List<String>> majorOthers;
    private LinkedHashMap<String, List<String>> majors;

    public LinkedHashMap<String, List<String>> getMajorOthers() {
        return majorOthers;
    }

    public LinkedHashMap<String, List<String>> getMajors() {
        return majors;
    }

    public void setMajorOthers(LinkedHashMap<String, List<String>> majorOthers) {
        this.majorOthers = majorOthers;
    }

    public void setMajors(LinkedHashMap<String, List<String>> majors) {
        this.majors = majors;
    }
}
