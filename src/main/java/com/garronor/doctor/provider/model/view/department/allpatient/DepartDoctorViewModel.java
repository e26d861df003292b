/*
 * Department staff record extended with an editable flag and an optional contact. Each constructor
 * that takes a DeptCrew passes it to the matching DeptCrew constructor. Only the two-argument
 * constructor or setDoctorContact attaches a contact.
 */
package com.garronor.doctor.provider.model.view.department.allpatient;

import com.garronor.doctor.provider.dal.pojo.DeptCrew;
import com.garronor.doctor.provider.dal.pojo.DoctorContact;

import java.io.Serializable;

/**
 * 科室内医生信息相关联的其他数据（附加）
 *
 */
public class DepartDoctorViewModel extends DeptCrew implements Serializable {

    /**
     * False unless setIsEditable is called. The getter is isEditable.
     */
    private boolean isEditable;

    // 联系人信息
    private DoctorContact doctorContact;

    public DepartDoctorViewModel() {
        super();
    }

    /**
     * The contact stays null here.
     */
    public DepartDoctorViewModel(DeptCrew deptCrew) {
        super(deptCrew);
    }

    public DepartDoctorViewModel(DeptCrew deptCrew, DoctorContact doctorContact) {
        super(deptCrew);
        this.doctorContact = doctorContact;
    }

    public DoctorContact getDoctorContact() {
        return doctorContact;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setDoctorContact(DoctorContact doctorContact) {
        this.doctorContact = doctorContact;
    }

    public void setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    @Override
    public String toString() {
        // Prints only the contact, not the inherited fields or the editable flag.
        return "DepartDoctorViewModel{" +
            "doctorContact=" + doctorContact +
            '}';
    }
}
