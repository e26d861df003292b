/*
 * Stored patient group paired with its member list, sortable by pinyin key on the group name. The
 * list is whatever the caller supplies. getSize treats a null list as size 0, while getPatientList
 * returns null as is.
 */
package com.garronor.doctor.provider.model.view.patient;

import com.garronor.doctor.provider.dal.pojo.PatientGroup;
import com.wangjie.androidbucket.core.collecion.PinyinKeySortable;

import java.util.List;

/**
 * @ClassName: PatientGroupViewModel.java
 * @Description: PatientGroupViewModel
 */
public class PatientGroupViewModel extends PatientGroup implements PinyinKeySortable {

    // 该组的患者列表
    private List<PatientViewModel> patientList;

    public PatientGroupViewModel() {
        super();
    }

    public PatientGroupViewModel(PatientGroup group ) {
        super(group);
    }

    public PatientGroupViewModel(PatientGroup group, int index) {
        super(group);
    }

    public PatientGroupViewModel(PatientGroup group, List<PatientViewModel> patientList) {
        super(group);
        this.patientList = patientList;
    }

    /**
     * 获取病患列表
     */
    public List<PatientViewModel> getPatientList() {
        return patientList;
    }

    @Override
    public String getPendKey() {
        // The sort key is the group name, so groups are ordered by the pinyin of their names.
        return getGroupName();
    }

    /**
     * 获取该组的大小
     */
    public int getSize() {
        if (patientList == null) {
            return 0;
        }
        return patientList.size();
    }

    /**
     * 设置该组的病患列表
     *
     * @param list
     */
    public void setPatientList(List<PatientViewModel> list) {
        this.patientList = list;
    }

}
