package com.garronor.doctor.provider.model.comparators;

import com.garronor.doctor.provider.model.view.patient.PatientViewModel;

import java.util.Comparator;

/**
 * Latest activity first: the later of a patient's update, last message and draft (getSeq).
 */
public class ComparatorPatientWithDateDown implements Comparator<PatientViewModel> {

    @Override
    public int compare(PatientViewModel lhs, PatientViewModel rhs) {
        return Long.compare(rhs.getSeq(), lhs.getSeq());
    }
}
