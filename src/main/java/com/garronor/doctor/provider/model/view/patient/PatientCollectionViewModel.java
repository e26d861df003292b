/*
 * A named patient group for display. It holds PatientViewModel members with adding, lookup and
 * removal by patient id, integer types checked with containsType, a priority, a payment-type name,
 * a color and an expanded flag. getPatients creates the list when it is null, so the list methods
 * also work after setPatients(null).
 */
package com.garronor.doctor.provider.model.view.patient;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: PatientCollectionViewModel.java
 * @Description: 患 者 分 组
 */
public class PatientCollectionViewModel implements Serializable {


    /**
     * addType does not check for duplicates, and containsType tests only membership, so repeated
     * types make no difference to the result.
     */
    private List<Integer> typeList = new ArrayList<>();
    /**
     * 优先级
     */
    private int priority;
    /**
     * 方案名称
     */
    private String paymentType;

    private List<PatientViewModel> patients;

    /**
     *  该组显示颜色
     */
    private int color;

    private boolean isExpand;
    /**
     * 该分组名称
     */
    private String groupName;



    public PatientCollectionViewModel() {
        this.patients = new ArrayList<>();
        // New groups start with a fixed color parsed from a hex string and start expanded.
        this.color = Color.parseColor("#4A4A4A");
        this.isExpand = true;
    }

    /**
     * Appends every patient of the other group without filtering duplicates; the other group's
     * list itself is not changed.
     */
    public void addPatient(PatientCollectionViewModel collectionVM) {
        this.getPatients().addAll(collectionVM.getPatients());
    }

    public void addPatient(PatientViewModel patient) {
        this.getPatients().add(patient);
    }

    public void addType(int type) {
        this.typeList.add(type);
    }

    public boolean containsType(int type) {
        return typeList.contains(type);
    }

    /**
     * Linear scan that returns the first patient whose id equals patientId, or null when none
     * matches.
     */
    public PatientViewModel findPatient(long patientId) {
        for(PatientViewModel patientVM: this.getPatients()) {
            if(patientId == patientVM.getId().longValue()) {
                return patientVM;
            }
        }
        return null;
    }

    public int getColor() {
        return color;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getPatientCount() {
        return this.getPatients().size();
    }

    public List<PatientViewModel> getPatients() {
        if(patients == null){
            patients = new ArrayList<>();
        }
        return patients;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Returns right after the first removal, so iteration never continues over the changed list;
     * later patients with the same id stay.
     */
    public boolean remove(long patientId) {
        for(PatientViewModel model: getPatients()) {
            if(patientId == model.getId().longValue()) {
                patients.remove(model);
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the first element equal to vm and reports whether one was found.
     */
    public boolean remove(PatientViewModel vm) {
        return getPatients().remove(vm);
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

    public void setPatients(List<PatientViewModel> patients) {
        this.patients = patients;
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
                ", patients=" + patients +
                ", color=" + color +
                ", isExpand=" + isExpand +
                ", groupName='" + groupName + '\'' +
                '}';
    }
}
