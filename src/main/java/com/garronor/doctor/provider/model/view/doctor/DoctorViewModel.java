/*
 * Extends a Doctor record with a department id held only in this object, and reads the doctor's
 * two certification status fields as yes/no answers.
 */
package com.garronor.doctor.provider.model.view.doctor;

import com.garronor.doctor.provider.dal.pojo.Doctor;

/**
 * 类功能描述： 医生视图对象
 *
 * <p/>
 */
public class DoctorViewModel extends Doctor {

    /**
     * 保存科室id。
     */
    private long deptId;


    public DoctorViewModel() {
        super();
    }

    public DoctorViewModel(Doctor doctor) {
        super(doctor);
    }

    public long getDeptId() {
        return deptId;
    }

    /**
     * 是否已经专业认证
     */
    public boolean isAuthCertified(){
        // Returns true only when the status equals 3; every other value gives false.
        if(getAuthCertifyStatus() == 3){
            return true;
        }
        return false;
    }

    /**
     * 是否已经实名认证
     */
    public boolean isCertified(){
        // Same rule as isAuthCertified, applied to the real-name certification status.
        if(getCertifyStatus() == 3){
            return true;
        }
        return false;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }
}
