/*
 * Describes a task shown to a doctor as an ORMLite row, with done, read and no-reminder flags, a
 * priority, a logo and a type code that Gson takes from the JSON key typ. The database generates
 * the id, and name plus type form a unique combination. Most getters replace nulls with fixed
 * values: -1 for id, status and type, 0 for updated, and false for done. isRead and isNotRemind
 * return the raw Boolean. isHomeTask sorts tasks by type, and for type 0 also by whether
 * SystemTask knows the name.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.model.view.task.SystemTask;

import java.io.Serializable;

/**
 * 任务
 */
@DatabaseTable(tableName = DoctorTask.TABLE_NAME)
public class DoctorTask implements Serializable {

    public static final String TABLE_NAME = "doctor_task";

    public static final String FIELD_LOGO = "logo";
    public static final String FIELD_PRIORITY = "priority";
    public static final String FIELD_IS_DONE = "is_done";
    public static final String FIELD_IS_READ = "isRead";
    public static final String FIELD_NOT_REMIND = "not_remind";
    public static final String FIELD_DOCTOR_ID = "doctor_id";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_TYPE = "type";

    public static final String BANNER_TASK_NATIVE = "iphone6";

    /**
     * Assigned by the database on insert; until then id is null and getId returns -1.
     */
    @DatabaseField(generatedId = true)
    private Long id;

    @DatabaseField(columnName = FIELD_DOCTOR_ID)
    private Long doctorId;

    /**
     * Unique together with type only. doctorId is not part of the constraint, so two rows with the
     * same name and type cannot coexist even for different doctors.
     */
    @DatabaseField(columnName = FIELD_NAME, uniqueCombo = true)
    private String name;

    // 是否完成
    @DatabaseField(columnName = FIELD_IS_DONE, defaultValue = "0")
    private Boolean isDone;

    // 任务状态
    @DatabaseField
    private Integer status;

    @DatabaseField
    private String message;

    @SerializedName("typ")
    @DatabaseField(columnName = FIELD_TYPE, uniqueCombo = true)
    private Integer type;

    // 最后更新时间
    @DatabaseField
    private Long updated;

    @DatabaseField(columnName = FIELD_IS_READ, defaultValue = "0")
    private Boolean isRead;

    /**
     * Column default is 1, unlike isDone and isRead, which default to 0.
     */
    @DatabaseField(columnName = FIELD_NOT_REMIND, defaultValue = "1")
    private Boolean notRemind;

    /**
     * A primitive, so it is 0 when never set.
     */
    @DatabaseField(columnName = FIELD_PRIORITY)
    private long priority;

    @DatabaseField(columnName = FIELD_LOGO)
    private String logo;


    // 构造函数
    public DoctorTask() {
    }

    /**
     * Copies fields directly rather than through the getters, so nulls are kept as nulls instead
     * of becoming -1 or 0.
     */
    public DoctorTask(DoctorTask doctorTask) {
        this.doctorId = doctorTask.doctorId;
        this.id = doctorTask.id;
        this.isDone = doctorTask.isDone;
        this.isRead = doctorTask.isRead;
        this.logo = doctorTask.logo;
        this.message = doctorTask.message;
        this.name = doctorTask.name;
        this.notRemind = doctorTask.notRemind;
        this.priority = doctorTask.priority;
        this.status = doctorTask.status;
        this.type = doctorTask.type;
        this.updated = doctorTask.updated;
    }

    /**
     * 判断是否属于首页推送
     */
    public static boolean isHomeTask(DoctorTask doctorTask) {
        // getType maps a null type to -1, which matches no case and returns false.
        int type = doctorTask.getType();
        switch (type) {
            case 0://系统推送
                // The lookup result is compared with the NULL_TASK sentinel by identity, so only
                // names SystemTask recognizes count as home tasks.
                SystemTask task = SystemTask.getTaskByName(doctorTask.getName());
                return SystemTask.NULL_TASK != task;
            // Types 1 and 2 always count: type 2 returns true, while type 3 falls through to
            // false.
            case 1:
            case 2:
                return true;
        }
        return false;
    }

    // getter
    public Long getDoctorId() {
        return doctorId;
    }

    public long getId() {
        return id == null ? -1 : id;
    }

    public String getLogo() {
        return logo;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public long getPriority() {
        return priority;
    }

    public int getStatus() {
        return status == null ? -1 : status;
    }

    public int getType() {
        return type == null ? -1 : type;
    }

    public Long getUpdated() {
        return updated == null ? 0 : updated;
    }

    public boolean isDone() {
        // A null flag counts as not done.
        return isDone != null && isDone;
    }

    public Boolean isNotRemind() {
        return notRemind;
    }

    public Boolean isRead() {
        return isRead;
    }

    // setter
    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotRemind(Boolean notRemind) {
        this.notRemind = notRemind;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    @Override
    public String toString() {
        return "DoctorTask{" +
                "doctorId=" + doctorId +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", isDone=" + isDone +
                ", status=" + status +
                ", message='" + message + '\'' +
                ", type=" + type +
                ", updated=" + updated +
                ", isRead=" + isRead +
                ", notRemind=" + notRemind +
                ", priority='" + priority + '\'' +
                ", logo='" + logo + '\'' +
                '}';
    }
}
