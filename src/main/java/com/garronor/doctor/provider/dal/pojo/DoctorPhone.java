/*
 * Maps a phone number saved under the logged-in doctor to an ORMLite row, with a selected flag and
 * the time it was added. The no-argument constructor stamps the current login id from
 * AppPreferences. Setters return this so calls can be chained.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;

import java.io.Serializable;

@DatabaseTable(tableName = DoctorPhone.TABLE_NAME)
public class DoctorPhone implements Serializable {

    public static final String TABLE_NAME = "doctor_phone_number";

    /** 表字段定义 */
    public static final String FIELD_PHONE_NUMBER = "phone_number";
    public static final String FIELD_SELECTED = "selected";
    public static final String FIELD_ADD_TIME = "tm_add";
    public static final String FIELD_DOCTOR_ID = "doctor_id";

    /**
     * The number itself is the primary key, so no two rows can hold the same number, whatever
     * their doctor id.
     */
    @DatabaseField(id = true, columnName = FIELD_PHONE_NUMBER)
    private String phone;

    @DatabaseField(columnName = FIELD_SELECTED, defaultValue = "0")
    private boolean selected;

    /** 添加时间 */
    @DatabaseField(columnName = FIELD_ADD_TIME)
    private Long addTime;

    @DatabaseField(columnName = FIELD_DOCTOR_ID)
    private Long loginId;

    public DoctorPhone() {
        super();
        // Runs for every instance, including ones the ORM creates when reading; for those, the
        // stored doctor_id value is written over this one afterwards.
        this.loginId = AppPreferences.getInstance().getLoginId();
    }

    public long getAddTime() {
        // A null time reads as 0.
        return addTime == null ? 0L : addTime;
    }

    public long getLoginId() {
        return loginId;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isSelected() {
        return selected;
    }

    public DoctorPhone setAddTime(long addTime) {
        this.addTime = addTime;
        return this;
    }

    public DoctorPhone setLoginId(long loginId) {
        this.loginId = loginId;
        return this;
    }

    public DoctorPhone setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public DoctorPhone setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

}
