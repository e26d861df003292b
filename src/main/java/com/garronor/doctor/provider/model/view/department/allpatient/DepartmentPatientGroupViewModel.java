/*
 * Department patient group that adds a patient list and a size, and sorts by pinyin using the
 * group name as its key. When a constructor or setPatientList receives a non-null list, the size
 * is copied from that list. A null list leaves the size unchanged. setSize can also set the size
 * directly, so it is not always equal to the list's length.
 */
package com.garronor.doctor.provider.model.view.department.allpatient;

import com.garronor.doctor.provider.dal.pojo.DeptPatientGroup;
import com.wangjie.androidbucket.core.collecion.PinyinKeySortable;

import java.util.List;

/**
 * 科室分组数据（附加）
 *
 */
public class DepartmentPatientGroupViewModel extends DeptPatientGroup implements PinyinKeySortable {


    /**
     * Starts at 0. Only a non-null list or setSize changes it.
     */
    private int size;
    private List<DeptPatientViewModel> departmentPatientList;

    public DepartmentPatientGroupViewModel() {
        super();
    }


    public DepartmentPatientGroupViewModel(DeptPatientGroup deptPatientGroup) {
        super(deptPatientGroup);
    }

    /**
     * Takes a size without a list, so getPatientList returns null while getSize returns this
     * value.
     */
    public DepartmentPatientGroupViewModel(DeptPatientGroup deptPatientGroup, int size) {
        super(deptPatientGroup);
        this.size = size;
    }

    public DepartmentPatientGroupViewModel(DeptPatientGroup deptPatientGroup, List<DeptPatientViewModel> departmentPatientList) {
        super(deptPatientGroup);
        this.departmentPatientList = departmentPatientList;
        if(departmentPatientList != null) {
            size = departmentPatientList.size();
        }
    }

    public List<DeptPatientViewModel> getPatientList() {
        return departmentPatientList;
    }

    /**
     * The pinyin sort key is the inherited group name.
     */
    @Override
    public String getPendKey() {
        return getGroupName();
    }

    public int getSize() {
        return size;
    }

    /**
     * The size is taken from the list only when setting it. Later changes to the list do not
     * update the size, and passing null keeps the old size.
     */
    public void setPatientList(List<DeptPatientViewModel> departmentPatientList) {
        this.departmentPatientList = departmentPatientList;
        if(departmentPatientList != null) {
            this.size = departmentPatientList.size();
        }
    }

    public void setSize(int size) {
        this.size = size;
    }
}
