/*
 * Carries a Gson-mapped payload: the JSON object under the key "fields" becomes a nested Result
 * that holds a list of CommonField entries, a patient id and a modified flag. Readers reach it
 * through getResult().
 */
package com.landelin.service.ws.toolbox.packet;

import com.google.gson.annotations.SerializedName;
import com.garronor.doctor.provider.dal.pojo.patient.CommonField;
import com.landelin.service.aidl.Packet;

import java.util.List;

public class CommonFieldPacket extends Packet {

    /**
     * The outer key and the inner list are both named "fields", so the expected JSON nests one
     * inside the other: {"fields": {"fields": [...], "patientId": ..., "modified": ...}}.
     */
    @SerializedName("fields")
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private List<CommonField> fields;

        private Long patientId;

        /**
         * Boxed, so it is null when the "modified" key is absent, and unboxing it directly then
         * throws NullPointerException.
         */
        @SerializedName("modified")
        private Boolean isModified;

        public List<CommonField> getFields() {
            return fields;
        }

        public Long getPatientId() {
            return patientId;
        }

        public Boolean isModified() {
            return isModified;
        }

        public void setFields(List<CommonField> fields) {
            this.fields = fields;
        }

        public void setIsModified(Boolean isModified) {
            this.isModified = isModified;
        }

        public void setPatientId(Long patientId) {
            this.patientId = patientId;
        }
    }
}
