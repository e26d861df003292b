/*
 * Patient view model that adds a VIP flag and an info type, and a status label looked up in a
 * static table built once at class load. Its pinyin sort key is the display name.
 */
package com.garronor.doctor.provider.model.view.patient;

import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.model.view.department.allpatient.DeptPatientViewModel.PatientApproveStatus;
import com.wangjie.androidbucket.core.collecion.PinyinKeySortable;

import java.util.HashMap;

/**
 * @ClassName: PatientViewModel.java
 * @Description: Patient VM 加了view属性
 */
public class PatientViewModel extends Patient implements PinyinKeySortable {

     /**
      * Maps subscribe-status codes 0 through 6 to status objects that carry the same code and a
      * label; it is filled in the static block and shared by all instances.
      */
     static HashMap<Integer,PatientApproveStatus> statusMapper = new HashMap<Integer, PatientApproveStatus>();

    static {
        statusMapper.put(0, new PatientApproveStatus(0,"未验证"));
        statusMapper.put(1, new PatientApproveStatus(1,"免费"));
        statusMapper.put(2, new PatientApproveStatus(2,"已付费"));
        statusMapper.put(3, new PatientApproveStatus(3,"随访结束"));
        statusMapper.put(4, new PatientApproveStatus(4,"屏蔽消息"));
        statusMapper.put(5, new PatientApproveStatus(5,"免费使用"));
        statusMapper.put(6, new PatientApproveStatus(6,"取消关注"));
    }

    private boolean isVip = false;

    /**
     * Stays -1 until setInfoType is called.
     */
    private int mInfoType = -1;

    public PatientViewModel() {
    }

    public PatientViewModel(Patient patient) {
        super(patient);
    }

    public String getApproveStatusDesc(){
        // The status is cast to int for the lookup. For example, status 2 returns the label stored
        // under key 2, while a code with no entry makes get return null and the call throw
        // NullPointerException.
        return statusMapper.get((int) getSubscribeStatus()).getStatusDesc();
    }

    public int getInfoType() {
        return mInfoType;
    }

    @Override
    public String getPendKey() {
        return getDisplayName();
    }

    public boolean isVip(){
        return isVip;
    }

    /**
     * 设置vip状态
     * @param flag
     */
    public PatientViewModel setIsVip(boolean flag){
        // Returns this so the call can be chained, for example right after construction.
        this.isVip = flag;
        return this;
    }

    /**
     * 设置InfoType
     *
     * @param type
     */
    public void setInfoType(int type) {

        this.mInfoType = type;

    }
}
