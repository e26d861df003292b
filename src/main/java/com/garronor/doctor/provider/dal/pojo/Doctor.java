/*
 * Holds one doctor account as an ORMLite row in the doctor table, keyed by loginId, which Gson can
 * also fill from JSON, where the birthday value comes from the key "birth". Every column is a
 * boxed type, so a row can hold nulls. Many getters turn a null into a default: -1 for loginId and
 * gender, 0 for the two certify statuses, price and doctorInfoId, false for the flags, and an
 * empty token. A few accessors still return the raw value, so callers can tell "unset" from the
 * default. The copy constructor clones a row field by field, and getSignature pairs the token with
 * the current time.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.io.Serializable;

/**
 * Database entity: doctor
 *
 */
@DatabaseTable(tableName = Doctor.TABLE_NAME)
public class Doctor implements Serializable{

    //===================================Static fields BEGIN===========================================

    public static final String TABLE_NAME = "doctor";
    /**
     * FIELD_SESSION_KEY and FIELD_XR_BIND are the column names of sessionKey and xrBind below.
     * FIELD_AUTH_CERTIFY_STATUS and FIELD_ENABLE hold the same strings as the columns of
     * authCertifyStatus and enabled, so queries can refer to those columns through these
     * constants.
     */
    public static final String FIELD_SESSION_KEY = "sessionKey";
    /**
     * Same value as the -1 that getLoginId returns when loginId is null, so callers can compare
     * against this constant to detect a missing id.
     */
    public static final int INVALID_LOGIN_ID = -1;
    public static final String FIELD_LOGIN_ID = "FIELD_DEPARTMENT_ID";
    public static final String FIELD_PHONE = "FIELD_PHONE";
    public static final String FIELD_TOKEN = "FIELD_TOKEN";
    public static final String FIELD_LOGIN_ACCOUNT = "FIELD_LOGIN_ACCOUNT";
    public static final String FIELD_THUMBNAIL = "FIELD_THUMBNAIL";
    public static final String FIELD_AUTH_CERTIFY_STATUS = "auth_certify_status";
    public static final String FIELD_ENABLE = "enable";
    public static final String FIELD_XR_BIND = "xr_bind";

    //====================================Static fields END===========================================




    //====================================DAO fields BEGIN===========================================
    //主键ID
    @DatabaseField(columnName = "login_id", id = true)
    private Long loginId;

    //流水号
    @DatabaseField
    private String serial;

    //职称
    @DatabaseField
    private String title;

    //登录身份令牌
    @DatabaseField
    private String token;

    //名字
    @DatabaseField(canBeNull = false)
    private String name;

    //电子邮件
    @DatabaseField
    private String email;

    //电话
    @DatabaseField
    private String phone;

    //性别
    @DatabaseField
    private Integer gender;

    //医生信息ID
    @DatabaseField(columnName = "doctor_info_id")
    private Long doctorInfoId;

    //生日
    @DatabaseField
    @SerializedName("birth")
    private Long birthday;

    //号码价格
    @DatabaseField
    private Long price;

    //科室
    @DatabaseField
    private String department;

    //是否是科室帐号
    @DatabaseField(columnName = "is_department")
    private Boolean isDepartment;

    //医院
    @DatabaseField
    private String hospital;

    //别名
    @DatabaseField(columnName = "is_alias_config")
    private Boolean isAliasConfig;

    //擅长
    @DatabaseField
    private String expertise;

    //登陆密码
    @DatabaseField
    private String password;

    //头像
    @DatabaseField
    private String thumbnail;

    //认证状态
    @DatabaseField(columnName = "certify_status")
    private Integer certifyStatus;

    @DatabaseField(columnName = "certify_photo")
    private String certifyPhoto;

    /**
     * Can be null; getAuthCertifyStatus reports null as 0, and isAuthCertifyStatusNull tells the
     * two cases apart.
     */
    @DatabaseField(columnName = "auth_certify_status")
    private Integer authCertifyStatus;

    //医生是否禁用
    @DatabaseField(columnName = "enable")
    private Integer enabled;

    @DatabaseField(columnName = FIELD_SESSION_KEY)
    private String sessionKey;

    /**
     * Boxed, so three states exist. isXrBind folds null into false, while getXrBindNullable keeps
     * the null.
     */
    @DatabaseField(columnName = FIELD_XR_BIND)
    private Boolean xrBind;

    //个人简介
    @DatabaseField
    private String introduction;

    //====================================DAO fields END===========================================




    //===================================Constructors BEGIN==========================================

    public Doctor() {

    }

    /**
     * Copies all 25 persisted fields straight from the fields, not through the getters, so nulls
     * stay null instead of becoming getter defaults. Every field is a String or a boxed number or
     * Boolean, and none of these can be changed in place, so later setter calls on either object
     * do not affect the other.
     */
    public Doctor(Doctor source) {
        this.loginId = source.loginId;
        this.serial = source.serial;
        this.title = source.title;
        this.token = source.token;
        this.name = source.name;
        this.email = source.email;
        this.phone = source.phone;
        this.gender = source.gender;
        this.doctorInfoId = source.doctorInfoId;
        this.birthday = source.birthday;
        this.price = source.price;
        this.department = source.department;
        this.isDepartment = source.isDepartment;
        this.hospital = source.hospital;
        this.introduction = source.introduction;
        this.isAliasConfig = source.isAliasConfig;
        this.expertise = source.expertise;
        this.password = source.password;
        this.thumbnail = source.thumbnail;
        this.certifyStatus = source.certifyStatus;
        this.certifyPhoto = source.certifyPhoto;
        this.authCertifyStatus = source.authCertifyStatus;
        this.enabled = source.enabled;
        this.sessionKey = source.sessionKey;
        this.xrBind = source.xrBind;
    }

    //===================================Constructors END============================================



    //===================================Getter&Setter BEGIN=========================================

    public Integer getAuthCertifyStatus() {
        // Returns Integer but never null. The ternary yields 0 when the field is null, so a stored
        // 0 and a missing value look the same here.
        return isAuthCertifyStatusNull() ? 0 : authCertifyStatus;
    }

    /**
     * A missing primary key comes back as -1, matching INVALID_LOGIN_ID, so a Doctor that was
     * never assigned an id is not reported as id 0.
     */
    public long getLoginId() {
        if (loginId == null) {
            return -1;
        } else {
            return loginId;
        }
    }

    public String getSerial() {
        return serial;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Reports a missing token as "" so string checks and concatenation never meet a null.
     * getSignature reads the field itself and does not use this default.
     */
    public String getToken() {
        return token == null ? "" : token;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Null gender maps to -1, which is outside any value the setter would normally store.
     */
    public int getGender() {
        return gender == null ? -1 : gender;
    }

    /**
     * Null maps to 0 here, unlike getLoginId, which uses -1 for a missing id.
     */
    public long getDoctorInfoId() {
        return doctorInfoId == null ? 0 : doctorInfoId;
    }

    public Long getBirthday() {
        return birthday;
    }

    /**
     * True only when name, department, hospital and title all pass ABTextUtil.isEmpty as
     * non-empty. For example, a doctor with a name, department and hospital but no title returns
     * false.
     */
    public boolean isProfileComplete() {
        return !ABTextUtil.isEmpty(name) && !ABTextUtil.isEmpty(department) && !ABTextUtil.isEmpty(hospital) && !ABTextUtil.isEmpty(title);
    }

    /**
     * A missing price reads as 0.
     */
    public long getPrice() {
        return price == null ? 0 : price;
    }

    public String getDepartment() {
        return department;
    }

    /**
     * Null maps to false, so an account whose flag was never stored counts as not a department
     * account.
     */
    public boolean isDepartment() {
        return isDepartment == null ? false : isDepartment;
    }

    public String getHospital() {
        return hospital;
    }

    public boolean isAliasConfig() {
        return isAliasConfig == null ? false : isAliasConfig;
    }

    public String getExpertise() {
        return expertise;
    }

    public String getPassword() {
        return password;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Same null-to-0 rule as getAuthCertifyStatus; use isCeritfyStatusNull to tell "unset" from a
     * stored 0.
     */
    public int getCertifyStatus() {
        return isCeritfyStatusNull() ? 0 : certifyStatus;
    }

    public String getCertifyPhoto() {
        return certifyPhoto;
    }

    /**
     * 获取带有时间戳的签名
     */
    public String getSignature() {
        // Formats the raw token, then a colon, then the current epoch milliseconds. For example,
        // token "abc" at 1000 ms gives "abc:1000", and a null token gives "null:1000". The result
        // changes on every call.
        return String.format("%s:%d", token, System.currentTimeMillis());
    }

    /**
     * The only way to see whether certifyStatus is stored, because getCertifyStatus hides a null
     * behind 0.
     */
    public boolean isCeritfyStatusNull() {
        return certifyStatus == null;
    }

    public boolean isAuthCertifyStatusNull() {
        return authCertifyStatus == null;
    }

    public Integer getEnabled() {
        return enabled;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * Folds null into false but keeps the boxed Boolean return type, so the result is never null.
     */
    public Boolean isXrBind() {
        return xrBind == null ? false : xrBind;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * Returns the stored Boolean, possibly null, for callers that must tell "never set" from
     * false.
     */
    public Boolean getXrBindNullable() {
        return xrBind;
    }

    public void setAuthCertifyStatus(Integer authCertifyStatus) {
        this.authCertifyStatus = authCertifyStatus;
    }

    /**
     * Takes a primitive, so this setter cannot clear loginId back to null. The same holds for
     * setGender, setDoctorInfoId, setPrice and setCertifyStatus.
     */
    public void setLoginId(long loginId) {
        this.loginId = loginId;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setDoctorInfoId(long doctorInfoId) {
        this.doctorInfoId = doctorInfoId;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * This boolean overload writes the isDepartment flag, not the department string. Which
     * overload runs depends only on the argument type.
     */
    public void setDepartment(boolean isDepartment) {
        this.isDepartment = isDepartment;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setAliasConfig(boolean isAliasConfig) {
        this.isAliasConfig = isAliasConfig;
    }

    public void setExpertise(String expertise) {
        this.expertise = expertise;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setCertifyStatus(int certifyStatus) {
        this.certifyStatus = certifyStatus;
    }

    public void setCertifyPhoto(String certifyPhoto) {
        this.certifyPhoto = certifyPhoto;
    }

    /**
     * Boxed, so passing null clears the enable column; getEnabled returns the value without any
     * default.
     */
    public void setEnabled(Integer enabled) {
        this.enabled = enabled;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setXrBind(Boolean xrBind) {
        this.xrBind = xrBind;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    //===================================Getter&Setter END===========================================

    @Override
    public String toString() {
        // Prints the raw fields, so unset values appear as "null" rather than as the getter
        // defaults.
        return "Doctor{" +
                "loginId=" + loginId +
                ", serial='" + serial + '\'' +
                ", title='" + title + '\'' +
                ", token='" + token + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", gender=" + gender +
                ", doctorInfoId=" + doctorInfoId +
                ", birthday=" + birthday +
                ", price=" + price +
                ", department='" + department + '\'' +
                ", isDepartment=" + isDepartment +
                ", hospital='" + hospital + '\'' +
                ", introduction='" + introduction + '\'' +
                ", isAliasConfig=" + isAliasConfig +
                ", expertise='" + expertise + '\'' +
                ", password='" + password + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", certifyStatus=" + certifyStatus +
                ", certifyPhoto='" + certifyPhoto + '\'' +
                ", authCertifyStatus=" + authCertifyStatus +
                ", sessionKey='" + sessionKey + '\'' +
                ", enabled=" + enabled +
                '}';
    }
}
