package com.garronor.doctor.provider.model.view.doctor.experience;

/**
 * @ClassName: IDoctorResumeViewModel.java
 * @Description: 医生简历元素基类
 */
public interface IDoctorResumeViewModel {

    /**
     * 获取数据类型
     */
    public int getType();


}
