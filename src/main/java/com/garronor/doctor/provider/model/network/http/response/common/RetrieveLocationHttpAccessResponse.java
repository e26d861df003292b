/*
 * Response wrapper for the region lookup. It holds a two-level ordered map that ends in lists of
 * strings.
 */
package com.garronor.doctor.provider.model.network.http.response.common;

import com.google.gson.annotations.SerializedName;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Description 获取地区
 */

public class RetrieveLocationHttpAccessResponse extends HttpAccessResponse {

    /**
     * The JSON name "cities" binds to this differently named field, so renaming the field leaves
     * the binding intact. Values are themselves ordered maps from a second key to a string list.
     */
    @SerializedName("cities")
    private LinkedHashMap<String, LinkedHashMap<String, List<String>>> locations;//key: provinces

    public LinkedHashMap<String, LinkedHashMap<String, List<String>>> getLocations() {
        return locations;
    }

    public void setLocations(LinkedHashMap<String, LinkedHashMap<String, List<String>>> locations) {
        this.locations = locations;
    }
}
