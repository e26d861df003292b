/*
 * Holds one friend row for ORMLite and carries it between Android components as a Parcelable or
 * Serializable. The copy constructor, the Parcel constructor and writeToParcel each move all
 * fourteen fields. The Parcel pair must list them in the same order, because a Parcel stores no
 * field names. Getters for the boxed numbers and the read flag return 0 or false in place of null.
 * Their setters take primitives, so once set, a field cannot go back to null through them.
 */
package com.garronor.doctor.provider.dal.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A doctor friend of the login doctor (userId), as the server sends it and as the doctorFriend
 * table keeps it. loginId is the friend's own doctor id and the row's id. RequestFriend adds a
 * request status to the same columns in its own table. status holds a Constants.FriendStatus value.
 */
@DatabaseTable(tableName = Friend.TABLE_NAME)
public class Friend implements Parcelable, Serializable {

    /**
     * The FIELD_ constants below are the column names the annotations use, so a query that names a
     * column through them stays in step with the schema.
     */
    public static final String TABLE_NAME = "doctorFriend";

    public static final String FIELD_LOGIN_ID = "loginId";
    public static final String FIELD_USER_ID = "userId";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_THUMBNAIL = "thumbnail";
    public static final String FIELD_SERIAL = "serial";
    public static final String FIELD_REMARK = "remark";
    public static final String FIELD_STATUS = "status";
    public static final String FIELD_HOSPITAL = "hospital";
    public static final String FIELD_DEPARTMENT = "department";
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_PHONE = "phone";
    /**
     * The column is named isRead while the Java field is read.
     */
    public static final String FIELD_READ = "isRead";
    public static final String FIELD_CREATED = "created";
    public static final String FIELD_UPDATED = "updated";

    /**
     * id = true makes loginId the primary key, and ORMLite does not generate it, so it must be set
     * before create; the table holds one row per loginId whatever the userId.
     */
    @DatabaseField(columnName = FIELD_LOGIN_ID, id = true)
    private Long loginId;

    /**
     * The index speeds queries that filter on the login doctor.
     */
    @DatabaseField(columnName = FIELD_USER_ID, index = true)
    private Long userId;

    @DatabaseField(columnName = FIELD_NAME)
    private String name;

    @DatabaseField(columnName = FIELD_THUMBNAIL)
    private String thumbnail;

    @DatabaseField(columnName = FIELD_SERIAL)
    private String serial;

    @DatabaseField(columnName = FIELD_REMARK)
    private String remark;

    /**
     * Boxed so an unset column reads back as null; getStatus turns that into 0.
     */
    @DatabaseField(columnName = FIELD_STATUS)
    private Integer status;

    @DatabaseField(columnName = FIELD_HOSPITAL)
    private String hospital;

    @DatabaseField(columnName = FIELD_DEPARTMENT)
    private String department;

    @DatabaseField(columnName = FIELD_TITLE)
    private String title;

    @DatabaseField(columnName = FIELD_PHONE)
    private String phone;

    @DatabaseField(columnName = FIELD_READ)
    private Boolean read;

    @DatabaseField(columnName = FIELD_CREATED)
    private Long created;

    @DatabaseField(columnName = FIELD_UPDATED)
    private Long updated;

    /**
     * The no-argument constructor that ORMLite needs to build the objects it reads.
     */
    public Friend() {
    }

    /** A copy of friend's fields. */
    public Friend(Friend friend) {
        // Every field is a String or a boxed primitive, both immutable, so sharing the references
        // still leaves the two objects independent.
        this.loginId = friend.loginId;
        this.userId = friend.userId;
        this.name = friend.name;
        this.thumbnail = friend.thumbnail;
        this.serial = friend.serial;
        this.remark = friend.remark;
        this.status = friend.status;
        this.hospital = friend.hospital;
        this.department = friend.department;
        this.title = friend.title;
        this.phone = friend.phone;
        this.read = friend.read;
        this.created = friend.created;
        this.updated = friend.updated;
    }

    /**
     * Rebuilds a Friend in exactly the order writeToParcel wrote it; moving a line on either side
     * shifts every later field.
     */
    protected Friend(Parcel in) {
        // readValue restores boxed values including null, which readLong or readInt could not.
        loginId = (Long) in.readValue(Long.class.getClassLoader());
        userId = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        thumbnail = in.readString();
        serial = in.readString();
        remark = in.readString();
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        hospital = in.readString();
        department = in.readString();
        title = in.readString();
        phone = in.readString();
        read = (Boolean) in.readValue(Boolean.class.getClassLoader());
        created = (Long) in.readValue(Long.class.getClassLoader());
        updated = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each boxed value with its type so that null survives, and writeString
        // accepts a null String itself.
        dest.writeValue(loginId);
        dest.writeValue(userId);
        dest.writeString(name);
        dest.writeString(thumbnail);
        dest.writeString(serial);
        dest.writeString(remark);
        dest.writeValue(status);
        dest.writeString(hospital);
        dest.writeString(department);
        dest.writeString(title);
        dest.writeString(phone);
        dest.writeValue(read);
        dest.writeValue(created);
        dest.writeValue(updated);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel Friend objects;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<Friend> CREATOR = new Creator<Friend>() {
        @Override
        public Friend createFromParcel(Parcel source) {
            return new Friend(source);
        }

        @Override
        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };

    /** loginId, or 0L when unset. */
    public long getLoginId() {
        return loginId == null ? 0L : loginId;
    }

    public void setLoginId(long loginId) {
        this.loginId = loginId;
    }

    /** userId, or 0L when unset. */
    public long getUserId() {
        return userId == null ? 0L : userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** status, or 0 when unset. */
    public Integer getStatus() {
        return status == null ? 0 : status;
    }

    /**
     * Takes an int, so status can hold null again only through the copy or Parcel constructors.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** read, or false when unset. */
    public boolean isRead() {
        return read == null ? false : read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /** created, or 0L when unset. */
    public long getCreated() {
        return created == null ? 0L : created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    /** updated, or 0L when unset. */
    public long getUpdated() {
        return updated == null ? 0L : updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    @Override
    public String toString() {
        // Prints only the identity, name, status, remark and updated fields, and leaves out
        // profile and contact fields such as hospital, title and phone.
        return "Friend{loginId=" + loginId + ", userId=" + userId + ", name='" + name + "', status="
                + status + ", remark='" + remark + "', updated=" + updated + "}";
    }
}
