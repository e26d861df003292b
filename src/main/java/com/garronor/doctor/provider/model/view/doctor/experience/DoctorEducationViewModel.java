/*
 * Education entry of a doctor's resume, copied from a DoctorEducation, which reports resume type 2
 * so that callers can tell entry kinds apart.
 */
package com.garronor.doctor.provider.model.view.doctor.experience;

import com.garronor.doctor.provider.dal.pojo.DoctorEducation;

import java.io.Serializable;

/**
 * @ClassName: DoctorEducationViewModel.java
 * @Description: 医生教育经历
 */
public class DoctorEducationViewModel extends DoctorEducation implements IDoctorResumeViewModel,Serializable {


    public DoctorEducationViewModel() {
    }

    public DoctorEducationViewModel(DoctorEducation education) {
        super(education);
    }

    @Override
    public int getType() {
        return 2;
    }

}
