/*
 * Response wrapper for the school lookup. It holds one insertion-ordered map of string keys to
 * string lists and adds nothing else to HttpAccessResponse.
 */
package com.garronor.doctor.provider.model.network.http.response.common;

import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Description 学校Response
 */

public class RetrieveSchoolHttpAccessResponse extends HttpAccessResponse {

    private LinkedHashMap<String, List<String>> schools;

    public LinkedHashMap<String, List<String>> getSchools() {
        return schools;
    }

    public void setSchools(LinkedHashMap<String, List<String>> schools) {
        this.schools = schools;
    }
}
