/*
 * Pairs one department id with its list of DeptCrew entries, and the list is read from the JSON
 * key "departCrews".
 */
package com.landelin.service.ws.toolbox.packet;

import com.google.gson.annotations.SerializedName;
import com.garronor.doctor.provider.dal.pojo.DeptCrew;

import java.util.List;

class DepartCrews {
    /**
     * Primitive, so a missing key leaves it at 0 rather than null.
     */
    private long departId;
    @SerializedName("departCrews")
    private List<DeptCrew> deptCrews;

    public long getDepartId() {
        return departId;
    }

    public List<DeptCrew> getDeptCrews() {
        return deptCrews;
    }

    public void setDepartId(long departId) {
        this.departId = departId;
    }

    public void setDeptCrews(List<DeptCrew> deptCrews) {
        this.deptCrews = deptCrews;
    }
}
