/*
 * Keeps patients with a recorded handling outcome in their own departmentPatientDealed table,
 * reusing every DeptPatient column and adding an int type.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 问诊关系-患者处理状态。
 */
@DatabaseTable(tableName = DeptPatientDealed.TABLE_NAME)
public class DeptPatientDealed  extends DeptPatient{


    public static final String TABLE_NAME = "departmentPatientDealed";

    @DatabaseField
    private int type;


    public DeptPatientDealed(){
    }

    /**
     * Copies the relation through the DeptPatient copy constructor; type stays 0 until setType is
     * called.
     */
    public DeptPatientDealed(DeptPatient deptPatient){
        super(deptPatient);
    }

    /**
     * 获取处理类型。
     * @return 处理类型
     */
    public int getType() {
        return type;
    }

    /**
     * 设置处理类型。
     * @param type 处理类型
     */
    public void setType(int type) {
        this.type = type;
    }
}
