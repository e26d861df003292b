/*
 * An ORMLite row and Gson-mapped object describing one clinic type of a doctor, with its price,
 * address and remark. Getters turn missing text into the string "null" and a missing price into
 * -1. The static isEmpty overloads treat exactly those values as empty, so callers should test
 * with isEmpty rather than with null checks.
 */
package com.garronor.doctor.provider.dal.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = ClinicDetail.TABLE_NAME)
public class ClinicDetail implements Serializable {

    public static final String TABLE_NAME = "clinicDetail";
    private static final String TAG = "ClinicDetail";
    /**
     * Sentinel string that getAddress and getRemark return for missing text; isEmpty(String)
     * checks for it.
     */
    private static final String EMPTY_TAG = "null";

    @DatabaseField(columnName = FIELD_DOCTOR_ID)
    private Long doctorId;

    /**
     * Both the JSON key and the column are named typ. unique allows only one row per type string
     * in the table.
     */
    @SerializedName(FIELD_TYPE)
    @DatabaseField(columnName = FIELD_TYPE,unique = true)
    private String type;

    @DatabaseField(columnName = FIELD_PRICE)
    private Integer price;

    @DatabaseField(columnName = FIELD_ADDRESS)
    private String address;

    /**
     * Both the JSON key and the column are named extraNote.
     */
    @SerializedName(FIELD_REMARK)
    @DatabaseField(columnName = FIELD_REMARK)
    private String remark;

    /**
     * No names are set here, so the column and Gson's JSON key both follow the field name.
     */
    @DatabaseField
    private Long update;

    public static final String FIELD_DOCTOR_ID = "doctorId";
    public static final String FIELD_TYPE = "typ";
    public static final String FIELD_PRICE = "price";
    public static final String FIELD_ADDRESS = "address";
    public static final String FIELD_REMARK = "extraNote";

    /**
     * String values used for the type field.
     */
    public static class TYPE {
        public final static String TYPE_POINT = "点诊";
        public final static String TYPE_NORMAL = "普通";
        public final static String TYPE_EXPERT = "专家";
        public final static String TYPE_FOCUS = "专科";
        public final static String TYPE_SPECIAL = "特需";
    }
    public ClinicDetail(){}

    public ClinicDetail(Long doctorId, String type, Integer price, String address, String remark, Long update) {
        this.doctorId = doctorId;
        this.type = type;
        this.price = price;
        this.address = address;
        this.remark = remark;
        this.update = update;
    }

    /**
     * Example: null, "" and "null" are all empty, while "abc" is not.
     */
    public static boolean isEmpty(String content) {
        return TextUtils.isEmpty(content) || EMPTY_TAG.equals(content);
    }

    /**
     * Example: null and -1 are empty, while 0 is not.
     */
    public static boolean isEmpty(Integer price) {
        return price == null || price < 0;
    }

    /**
     * Returns "null" for a null or empty address, so the result is never null; pass it to isEmpty
     * to test for a missing value.
     */
    public String getAddress() {
        return TextUtils.isEmpty(address) ? EMPTY_TAG : address;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    /**
     * A null price reads as -1, which isEmpty(Integer) counts as empty.
     */
    public Integer getPrice() {
        return price == null ? -1 : price;
    }

    public String getRemark() {
        return TextUtils.isEmpty(remark) ? EMPTY_TAG : remark;
    }

    /**
     * Returned as stored, so it may be null, unlike address and remark.
     */
    public String getType() {
        return type;
    }

    public Long getUpdate() {
        return update;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate(Long update) {
        this.update = update;
    }

    @Override
    public String toString() {
        return "ClinicDetail{" +
                ", doctorId=" + doctorId +
                ", type=" + type +
                ", price=" + price +
                ", address='" + address + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
