/*
 * Carries a doctor's introduction between Android components as a Parcelable and also through Java
 * serialization: title, content, owner id, created and updated times and an editable flag. The
 * class has no ORM annotations; TABLE_NAME is a plain string. Parcelling writes the fields in one
 * fixed order and the private constructor reads them back in that order. CREATOR is the entry
 * point the framework calls to rebuild an instance.
 */
package com.garronor.doctor.provider.dal.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DoctorIntro implements Parcelable, Serializable {

    public final static String TABLE_NAME = "doctor_intro";

    private Long id;         //目标id
    private Long created;    //创建时间
    private Long updated;    //最后修改时间
    private Long doctorId;   //医生id
    /**
     * Primitive, so it starts false and crosses the parcel as 1 or 0.
     */
    private boolean modifiable;//是否可以编辑
    private String content;   //内容

    private String title;     //标题

    public DoctorIntro(){
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: four nullable longs, the flag as an int,
     * then content and title. Changing either side alone shifts every later value.
     */
    private DoctorIntro(Parcel in){
        // readValue returns null for a value that was written as null, so a missing id survives
        // the round trip; readLong has no way to represent null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        created = (Long) in.readValue(Long.class.getClassLoader());
        updated = (Long) in.readValue(Long.class.getClassLoader());
        doctorId = (Long) in.readValue(Long.class.getClassLoader());
        // Any int other than 1 reads as false.
        modifiable = in.readInt() == 1;
        content = in.readString();
        title = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue tags each value with its type, which is what lets the constructor's readValue
        // tell a null Long from a number.
        out.writeValue(id);
        out.writeValue(created);
        out.writeValue(updated);
        out.writeValue(doctorId);
        out.writeInt(modifiable ? 1 : 0);
        out.writeString(content);
        out.writeString(title);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances, so its
     * name and modifiers are fixed.
     */
    public static final Parcelable.Creator<DoctorIntro> CREATOR = new Parcelable.Creator<DoctorIntro>() {
        @Override
        public DoctorIntro createFromParcel(Parcel source) {
            return new DoctorIntro(source);
        }

        @Override
        public DoctorIntro[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new DoctorIntro[size];
        }
    };

    public String getContent() {
        return content;
    }

    public Long getCreated() {
        return created;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Long getUpdated() {
        return updated;
    }

    public boolean isModifiable() {
        return modifiable;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setModifiable(boolean modifiable) {
        this.modifiable = modifiable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    @Override
    public String toString() {
        return "DoctorIntro{" +
                "content='" + content + '\'' +
                ", created=" + created +
                ", doctorId=" + doctorId +
                ", id=" + id +
                ", modifiable=" + modifiable +
                ", updated=" + updated +
                ", title='" + title + '\'' +
                '}';
    }

}
