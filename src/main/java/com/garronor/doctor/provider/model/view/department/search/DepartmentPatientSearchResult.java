/*
 * Holds one search hit, which can carry a department message, a department patient, or both.
 */
package com.garronor.doctor.provider.model.view.department.search;

import com.garronor.doctor.provider.dal.pojo.DeptMessage;
import com.garronor.doctor.provider.dal.pojo.DeptPatient;

import java.io.Serializable;

public class DepartmentPatientSearchResult implements Serializable {

    /**
     * Both fields start null and are filled only through setMsg and setPatient.
     */
    private DeptMessage deptMsg;

    private DeptPatient deptPatient;

    public DeptMessage getMsg() {
        return deptMsg;
    }

    public DeptPatient getPatient() {
        return deptPatient;
    }

    public void setMsg(DeptMessage deptMsg) {
        this.deptMsg = deptMsg;
    }

    public void setPatient(DeptPatient deptPatient) {
        this.deptPatient = deptPatient;
    }
}
