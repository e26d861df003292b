/*
 * Holds the article that an edit request returns, as a PatientEducationResource. @SerializedName
 * maps the JSON key document onto this field, so the wire name differs from the Java name, and
 * renaming the field does not change how it is parsed.
 */
package com.garronor.doctor.provider.model.network.http.response.patient.education;

import com.google.gson.annotations.SerializedName;
import com.garronor.doctor.provider.dal.pojo.PatientEducationResource;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

/**
 * 文章修改的网络返回报文.
 *
 */
public class AddArticleResponse extends HttpAccessResponse {

    /**
     * 返回的文章.
     */
    @SerializedName("document")
    private PatientEducationResource patientEducationResource;

    public PatientEducationResource getPatientEducationResource() {
        return patientEducationResource;
    }

    public void setPatientEducationResource(PatientEducationResource patientEducationResource) {
        this.patientEducationResource = patientEducationResource;
    }
}
