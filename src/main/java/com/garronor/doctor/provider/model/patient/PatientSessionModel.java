package com.garronor.doctor.provider.model.patient;

import com.garronor.doctor.provider.dal.pojo.base.BasePatient;

import java.io.Serializable;

/**
 * The chat session that PatientServicePackageFragment.loadSession shows services for: the
 * patient, and whether it is a department's.
 */
public class PatientSessionModel implements Serializable {

    private final BasePatient patient;
    private final boolean dept;

    public PatientSessionModel(BasePatient patient, boolean dept) {
        this.patient = patient;
        this.dept = dept;
    }

    public BasePatient getPatient() {
        return patient;
    }

    public boolean isDept() {
        return dept;
    }
}
