/*
 * Department patient extended with a VIP flag, an info type and a pinyin sort key taken from the
 * display name. A static table maps the subscribe status codes 0 to 6 to Chinese descriptions.
 * getApproveStatusDesc uses this table to turn the inherited subscribe status into text.
 */
package com.garronor.doctor.provider.model.view.department.allpatient;

import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.wangjie.androidbucket.core.collecion.PinyinKeySortable;

import java.util.HashMap;

public class DeptPatientViewModel extends DeptPatient implements PinyinKeySortable{

    private static final String TAG = "DeptPatientViewModel";


    private boolean isVip = false;
    /**
     * -1 until setInfoType is called.
     */
    private int mInfoType = -1;

    public DeptPatientViewModel(){
    }

    /**
     * Pairs a status code with its description. Only the description can be read back.
     */
    public static class PatientApproveStatus {
        private int status;
        private String statusDesc;

        public PatientApproveStatus(int status, String statusDesc) {
            this.status = status;
            this.statusDesc = statusDesc;
        }

        public String getStatusDesc(){
            return statusDesc;
        }

    }

    /**
     * Shared by all instances and filled once in the static block below. Keys are the subscribe
     * status codes.
     */
    static HashMap<Integer, PatientApproveStatus> statusMapper = new HashMap<>();

    static {
        statusMapper.put(0, new PatientApproveStatus(0, "未验证"));
        statusMapper.put(1, new PatientApproveStatus(1, "免费"));
        statusMapper.put(2, new PatientApproveStatus(2, "已付费"));
        statusMapper.put(3, new PatientApproveStatus(3, "随访结束"));
        statusMapper.put(4, new PatientApproveStatus(4, "屏蔽消息"));
        statusMapper.put(5, new PatientApproveStatus(5, "免费使用"));
        statusMapper.put(6, new PatientApproveStatus(6, "取消关注"));
    }

    public DeptPatientViewModel(DeptPatient deptPatient) {
        super(deptPatient);
    }

    /**
     * The subscribe status is cast to int and looked up, so status 2 gives "已付费". Only codes 0 to
     * 6 have entries; any other code makes the lookup return null, so the call throws
     * NullPointerException.
     */
    public String getApproveStatusDesc(){
        PatientApproveStatus patientApproveStatus = statusMapper.get((int)getSubscribeStatus());
        return patientApproveStatus.getStatusDesc();
    }

    public int getInfoType(){
        return mInfoType;
    }

    /**
     * Patients are sorted by pinyin of their display name.
     */
    @Override
    public String getPendKey() {
        return getDisplayName();
    }

    public boolean isVip(){
        return isVip;
    }

    public void setInfoType(int infoType){
        mInfoType = infoType;
    }

    /**
     * Returns this, so the call can be chained right after construction.
     */
    public DeptPatientViewModel setIsVip(boolean isVip){
        this.isVip = isVip;
        return this;
    }

}
