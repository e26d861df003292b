/*
 * Department-scoped form of the common-field payload: the JSON object under "departFields" maps to
 * a nested Result carrying a department id, a list of CommonField entries, a patient id and a
 * modified flag.
 */
package com.landelin.service.ws.toolbox.packet;

import com.google.gson.annotations.SerializedName;
import com.garronor.doctor.provider.dal.pojo.patient.CommonField;
import com.landelin.service.aidl.Packet;

import java.util.List;

public class DeptCommonFieldPacket extends Packet {

    @SerializedName("departFields")
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        /**
         * The JSON key is "departId" while the Java field is deptId. The field can be renamed
         * without effect on parsing, but editing the annotation changes which key is read.
         */
        @SerializedName("departId")
        private Long deptId;

        private List<CommonField> fields;

        private Long patientId;

        /**
         * Like deptId and patientId this is boxed, so each one is null when its key is missing and
         * must be null-checked before unboxing.
         */
        @SerializedName("modified")
        private Boolean isModified;

        public Long getDeptId() {
            return deptId;
        }

        public List<CommonField> getFields() {
            return fields;
        }

        public Long getPatientId() {
            return patientId;
        }

        public Boolean isModified() {
            return isModified;
        }

        public void setDeptId(Long deptId) {
            this.deptId = deptId;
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
