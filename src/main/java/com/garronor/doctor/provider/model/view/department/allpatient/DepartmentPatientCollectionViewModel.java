/*
 * One display group of department patients, with a priority, a payment type, a group name, a color
 * and an expanded flag. It also holds a list of integer type ids, so callers can check whether a
 * group covers a given type. Every access to the patient list goes through getDepartmentPatients,
 * which recreates the list if it is null. This keeps add, count, find and remove working even
 * after setPatients(null). Patient lookups scan the list in order and match by id.
 */
package com.garronor.doctor.provider.model.view.department.allpatient;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 科室患者集合
 *
 */
public class DepartmentPatientCollectionViewModel implements Serializable {

    // 该组中包含的消息类型的列表
    private List<Integer> typeList = new ArrayList<>();

    // 优先级
    private int priority;

    // 付款类型
    private String paymentType;

    // 添加进来的病人列表
    private List<DeptPatientViewModel> departmentPatients;

    // 颜色
    private int color;

    // 是否展开
    private boolean isExpand;

    // 名称
    private String groupName;

    /**
     * Starts with an empty patient list, the color parsed from "#4A4A4A" by
     * android.graphics.Color, and the group expanded.
     */
    public DepartmentPatientCollectionViewModel() {
        departmentPatients = new ArrayList<DeptPatientViewModel>();
        color = Color.parseColor("#4A4A4A");
        isExpand = true;
    }

    /**
     * Appends every patient of the other group in order, with no check for duplicates. The other
     * group's list is created if it was null.
     */
    public void addDepartmentPatient(DepartmentPatientCollectionViewModel departmentPatientCollectionViewModel) {
        getDepartmentPatients().addAll(departmentPatientCollectionViewModel.getDepartmentPatients());
    }

    public void addPatient(DeptPatientViewModel patient) {
        getDepartmentPatients().add(patient);
    }

    /**
     * The same id can be added more than once. containsType only checks whether an id is present.
     */
    public void addType(int typeId) {
        typeList.add(typeId);
    }

    public boolean containsType(int typeId) {
        return typeList.contains(typeId);
    }

    /**
     * Returns the first patient whose id equals patientId, or null if none matches or the list is
     * empty.
     */
    public DeptPatientViewModel findPatient(long patientId) {


        for(DeptPatientViewModel deptPatient : getDepartmentPatients()) {
            if(patientId == deptPatient.getId()) {
                return deptPatient;
            }
        }

        return null;
    }

    public int getColor() {
        return color;
    }

    // 组中包含的患者数量
    public int getDepartmentPatientCount() {
        return getDepartmentPatients().size();
    }

    /**
     * A null list is replaced with a new empty one on first access, so callers never get null
     * here.
     */
    public List<DeptPatientViewModel> getDepartmentPatients() {
        if (departmentPatients == null) {
            departmentPatients = new ArrayList<>();
        }
        return departmentPatients;
    }

    public String getGroupName() {
        return groupName;
    }

    // 付款类型
    public String getPaymentType() {
        return paymentType;
    }

    // 优先级
    public int getPriority() {
        return priority;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Returns right after the first removal, so the for-each iterator never moves on after the
     * list has changed. Moving on would throw ConcurrentModificationException. Using the field
     * directly is fine because getDepartmentPatients has already made sure it is not null.
     */
    public boolean remove(long patientId) {


        for(DeptPatientViewModel deptPatient : getDepartmentPatients()) {

            if(patientId == deptPatient.getId()) {
                departmentPatients.remove(deptPatient);
                return true;
            }
        }

        return false;
    }

    /**
     * Uses List.remove(Object), which removes the first element equal to patient and reports
     * whether one was found.
     */
    public boolean remove(DeptPatientViewModel patient) {
        return getDepartmentPatients().remove(patient);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Keeps the caller's list itself, so later adds and removes change that list. Null is allowed
     * and is replaced lazily.
     */
    public void setPatients(List<DeptPatientViewModel> departmentPatients) {
        this.departmentPatients = departmentPatients;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public String toString() {
        return "PatientCollectionViewModel{" +
            "typeList=" + typeList +
            ", priority=" + priority +
            ", paymentType='" + paymentType + '\'' +
            ", patients=" + departmentPatients +
            ", color=" + color +
            ", isExpand=" + isExpand +
            ", groupName='" + groupName + '\'' +
            '}';
    }


}
