/*
 * Stores another doctor as a contact row in the doctor_contact table, keyed by loginId, and can
 * also be sent as an Android Parcel. Its column names come from the FIELD_ constants, so queries
 * can use the same strings. demands is a list kept only in memory and not stored by ORMLite.
 * writeToParcel and the Parcel constructor must read and write in the same order. When writing, it
 * replaces null numbers with -1, so values read back from a parcel carry -1 where the source had
 * null. friendStatus holds one of the values in FriendStatus.
 */
package com.garronor.doctor.provider.dal.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.model.view.referral.ReferralDoctor;
import com.landelin.hippo.ui.controls.select.ParcelSortable;

import java.io.Serializable;
import java.util.List;

/**
 * 医生联系人信息表
 *
 */
@DatabaseTable(tableName = DoctorContact.TABLE_NAME)
public class DoctorContact implements ParcelSortable, Serializable {

    //===================================Static fields BEGIN===========================================

    public static final String TABLE_NAME = "doctor_contact";
    /**
     * Each constant is the columnName of the matching field below, so renaming a column means
     * changing only the constant.
     */
    public static final String FIELD_LOGIN_ID = "loginId";
    public static final String FIELD_SERIAL = "serial";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_PHONE = "phone";
    public static final String FIELD_DEPT = "dept";
    public static final String FIELD_THUMBNAIL = "thumbnail";
    public static final String FIELD_HOSPITAL = "hospital";
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_EXPERTISE = "expertise";
    public static final String FIELD_CERTIFY_STATUS = "certify_status";
    public static final String FIELD_STATUS = "status";
    public static final String FIELD_UPDATE = "updated";
    public static final String FIELD_AUTH_CERTIFY_STATUS = "auth_certify_status";
    public static final String FIELD_IS_DEPART = "is_depart";
    public static final String FIELD_CONTACT_TYPE = "contact_type";
    public static final String FIELD_FRIEND_STATUS = "friend_status";

    //====================================Static fields END===========================================



    //====================================DAO fields BEGIN===========================================

    //主键ID
    @DatabaseField(columnName = FIELD_LOGIN_ID, id = true)
    protected Long loginId;

    //流水号
    @DatabaseField(columnName = FIELD_SERIAL)
    protected String serial;

    //名字
    @DatabaseField(columnName = FIELD_NAME)
    protected String name;

    //电话
    @DatabaseField(columnName = FIELD_PHONE)
    protected String phone;

    //关注状态
    @DatabaseField(columnName = FIELD_STATUS)
    protected Integer status;

    //所在医院
    @DatabaseField(columnName = FIELD_HOSPITAL)
    protected String hospital;

    //科室
    @DatabaseField(columnName = FIELD_DEPT)
    protected String department;

    //职称
    @DatabaseField(columnName = FIELD_TITLE)
    protected String title;

    //头像
    @DatabaseField(columnName = FIELD_THUMBNAIL)
    protected String thumbnail;

    //擅长
    @DatabaseField(columnName = FIELD_EXPERTISE)
    protected String expertise;

    //认证状态
    @DatabaseField(columnName = FIELD_CERTIFY_STATUS)
    protected Integer certifyStatus;

    //认证状态
    @DatabaseField(columnName = FIELD_AUTH_CERTIFY_STATUS)
    protected Integer authCertifyStatus;

    /**
     * Boxed; it is written to a parcel as -1 when null and read back as -1.
     */
    @DatabaseField(columnName = FIELD_UPDATE)
    protected Long updated;

    /**
     * A primitive, so it defaults to false and is never null. Gson fills it from the JSON key
     * "isDepartment", while the column is is_depart.
     */
    @DatabaseField(columnName = FIELD_IS_DEPART)
    @SerializedName("isDepartment")
    protected boolean isDept;

    /**
     * 用来保存demands，不存入数据库
     */
    protected List<String> demands;

    /**
     * Holds one of the FriendStatus constants; getFriendStatus reports null as NO_FRIEND (0).
     */
    @DatabaseField(columnName = FIELD_FRIEND_STATUS)
    protected Integer friendStatus;

    /**
     * Exposed without any default, so getContactType may return null.
     */
    @DatabaseField(columnName = FIELD_CONTACT_TYPE)
    protected Integer contactType;

    /**
     * No-arg constructor for ORMLite to create instances when it reads rows.
     */
    public DoctorContact() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any reorder or insertion
     * must change both methods together, or the values land in the wrong fields. Null numbers were
     * written as -1, so they return as -1, not null.
     */
    protected DoctorContact(Parcel in) {
        loginId = in.readLong();
        serial = in.readString();
        phone = in.readString();
        name = in.readString();
        thumbnail=in.readString();
        department=in.readString();
        hospital=in.readString();
        title=in.readString();
        expertise=in.readString();
        certifyStatus=in.readInt();
        status=in.readInt();
        updated=in.readLong();
        authCertifyStatus=in.readInt();
        demands=in.createStringArrayList();
        // The flag travels as an int, 1 or 0, because of how writeToParcel encodes it.
        isDept=in.readInt() == 1;
    }

    //===================================Constructors BEGIN==========================================

    public DoctorContact(ReferralDoctor referralDoctor) {
        // The cast means the argument must be a DoctorContact at run time, or a ClassCastException
        // is thrown. The copy constructor does the field copy, then demands is reassigned from
        // referralDoctor.demands.
        this((DoctorContact)referralDoctor);
        this.demands = referralDoctor.demands;
    }

    /**
     * Copies each field by reference. demands ends up as the same List object, so adding to or
     * removing from it through one contact shows in the other.
     */
    public DoctorContact(DoctorContact source) {
        this.loginId = source.loginId;
        this.serial = source.serial;
        this.name = source.name;
        this.phone = source.phone;
        this.status = source.status;
        this.hospital = source.hospital;
        this.department = source.department;
        this.title = source.title;
        this.thumbnail = source.thumbnail;
        this.expertise = source.expertise;
        this.certifyStatus = source.certifyStatus;
        this.authCertifyStatus = source.authCertifyStatus;
        this.demands = source.demands;
        this.updated = source.updated;
        this.isDept = source.isDept;
        this.friendStatus = source.friendStatus;
        this.contactType = source.contactType;
    }

    //===================================Constructors END============================================



    //===================================Getter&Setter BEGIN=========================================

    public long getLoginId() {
        // A missing primary key comes back as -1 rather than throwing on unboxing.
        if (loginId != null) {
            return loginId;
        } else {
            return -1;
        }
    }

    public boolean isDept(){
        return isDept;
    }

    public List<String> getDemands(){
        return demands;
    }



    public String getSerial() {
        return serial;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Never null; a missing follow status reads as -1.
     */
    public Integer getStatus() {
        return status != null ? status : -1;
    }

    public String getDepartment() {
        return department;
    }

    public String getHospital() {
        return hospital;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Unboxes certifyStatus directly, so it must be set before this is called, or unboxing throws
     * a NullPointerException.
     */
    public int getCertifyStatus() {
        return certifyStatus;
    }

    public String getExpertise() {
        return expertise;
    }

    public Integer getAuthCertifyStatus() {
        return authCertifyStatus;
    }

    /**
     * True only for a non-empty serial. For example, null and "" both give false, and "A1" gives
     * true.
     */
    public boolean isInitialed() {
        return serial != null && serial.length() > 0;
    }
    public Long getUpdated() {
        return updated;
    }

    public Integer getContactType() {
        return contactType;
    }

    /**
     * A null friend status reads as 0, the same value as FriendStatus.NO_FRIEND.
     */
    public Integer getFriendStatus() {
        return friendStatus == null ? 0 : friendStatus;
    }

    public void setIsDept(boolean dept){
        isDept=dept;
    }
    public void setAuthCertifyStatus(int authCertifyStatus) {
        this.authCertifyStatus = authCertifyStatus;
    }

    public void setExpertise(String expertise) {
        this.expertise = expertise;
    }

    public void setLoginId(long loginId) {
        this.loginId = loginId;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setCertifyStatus(int certifyStatus) {
        this.certifyStatus = certifyStatus;
    }

    public void setUpdated(Long updated){this.updated=updated;}

    public void setFriendStatus(Integer friendStatus) {
        this.friendStatus = friendStatus;
    }

    public void setContactType(Integer contactType) {
        this.contactType = contactType;
    }

    public void setDemands(List<String> demands){this.demands=demands;}

    //===================================Getter&Setter END===========================================

    @Override
    public String getPendKey() {
        // Supplies name as the ParcelSortable key, so a contact without a name yields a null key.
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null loginId is written as -1, the same value getLoginId uses for "no id".
        dest.writeLong(loginId != null ? loginId : -1);
        dest.writeString(serial);
        dest.writeString(phone);
        dest.writeString(name);
        dest.writeString(thumbnail);
        dest.writeString(department);
        dest.writeString(hospital);
        dest.writeString(title);
        dest.writeString(expertise);
        // Parcel ints cannot carry null, so certifyStatus, status and authCertifyStatus fall back
        // to -1, and updated falls back to -1L.
        dest.writeInt(certifyStatus != null ? certifyStatus : -1);
        dest.writeInt(status != null ? status : -1);
        dest.writeLong(updated!=null?updated:-1);
        dest.writeInt(authCertifyStatus!=null?authCertifyStatus:-1);
        // A null demands list is written so that createStringArrayList on the reading side returns
        // null again.
        dest.writeStringList(demands);
        // Encodes the primitive flag as 1 for true and 0 for false; the constructor decodes it
        // with == 1.
        dest.writeInt(isDept ? 1 : 0);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild contacts from a Parcel.
     * It routes to the Parcel constructor.
     */
    public static final Parcelable.Creator<DoctorContact> CREATOR = new Parcelable.Creator<DoctorContact>() {
        @Override
        public DoctorContact createFromParcel(Parcel in) {
            return new DoctorContact(in);
        }

        @Override
        public DoctorContact[] newArray(int size) {
            return new DoctorContact[size];
        }
    };

    @Override
    public String toString() {
        // Includes the in-memory demands list and prints raw fields, so unset values appear as
        // "null".
        return "DoctorContact{" +
                "loginId=" + loginId +
                ", serial='" + serial + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", status=" + status +
                ", hospital='" + hospital + '\'' +
                ", department='" + department + '\'' +
                ", title='" + title + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", expertise='" + expertise + '\'' +
                ", certifyStatus=" + certifyStatus +
                ", authCertifyStatus=" + authCertifyStatus +
                ", updated=" + updated +
                ", isDept=" + isDept +
                ", demands=" + demands +
                ", friendStatus=" + friendStatus +
                ", contactType" + contactType +
                '}';
    }

    /**
     * The values stored in friendStatus, in the order 0, 1, 2.
     */
    public static class FriendStatus{
        /**
         * 未关注医生
         */
        public static final int NO_FRIEND = 0;
        /**
         * 申请状态
         */
        public static final int APPLYING = 1;
        /**
         * 通过了申请
         */
        public static final int ACCEPTED = 2;
    }
}
