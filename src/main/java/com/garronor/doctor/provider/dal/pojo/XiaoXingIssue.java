/*
 * Records one issue between a creating XiaoXing ID and an assigned one for a doctor, stored as an
 * ORMLite row in the XiaoXingIssue table. The creator's ID is the primary key, so each creator has
 * at most one stored issue and saving another under the same creator targets the same row. Apart
 * from that key the fields are plain boxed values, set one by one through setters or all at once
 * through the full constructor.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 小星儿议题表
 */
@DatabaseTable(tableName = XiaoXingIssue.TABLE_NAME)
public class XiaoXingIssue implements java.io.Serializable{

    private static final String TAG = "XiaoXingIssue";

    /**
     * TABLE NAME
     */
    public static final String TABLE_NAME = "XiaoXingIssue";

    /**
     * 创建议题的小星ID;
     */
    @DatabaseField(id = true)
    private Long   createXxId;

    /**
     * 接受议题的小星ID
     */
    @DatabaseField
    private Long   assignXxId;

    /**
     * 医生ID
     */
    @DatabaseField
    private Long   doctorId;

    /**
     * 关联的病历的ID（请求创建议题所关联的病历的ID）
     */
    @DatabaseField
    private Long   messageId;

    /**
     * 消息内容。可以为 null
     */
    @DatabaseField
    private String content;

    /**
     * 议题状态
     */
    @DatabaseField
    private Integer status;

    /**
     * 创建时间
     */
    @DatabaseField
    private Long   created;

    /**
     * 更新时间
     */
    @DatabaseField
    private Long   updated;

    /**
     * No-argument constructor used by ORMLite, which builds rows through it and then fills the
     * fields.
     */
    public XiaoXingIssue() {
        super();
    }

    /**
     * Takes eight values in field order; six parameters are Long, so swapping, say, created and
     * updated compiles without complaint and stores the wrong times.
     */
    public XiaoXingIssue(Long createXxId,
                         Long assignXxId,
                         Long doctorId,
                         Long messageId,
                         String content,
                         Integer status,
                         Long created,
                         Long updated) {
        this.createXxId = createXxId;
        this.assignXxId = assignXxId;
        this.doctorId   = doctorId;
        this.messageId  = messageId;
        this.content    = content;
        this.status     = status;
        this.created    = created;
        this.updated    = updated;
    }

    public Long getAssignXxId() {
        return assignXxId;
    }

    public String getContent() {
        return content;
    }

    public Long getCreateXxId() {
        return createXxId;
    }

    public Long getCreated() {
        return created;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public Long getMessageId() {
        return messageId;
    }

    /**
     * May be null, since status is boxed and nothing here sets a default.
     */
    public Integer getStatus() {
        return status;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setAssignXxId(Long assignXxId) {
        this.assignXxId = assignXxId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Changes the primary key, so a later update addresses the row with the new ID, not the one
     * this object was loaded from.
     */
    public void setCreateXxId(Long createXxId) {
        this.createXxId = createXxId;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    @Override
    public String toString() {
        // Lists every stored field, including content, which may be null and then prints as null.
        return "XiaoXingIssue{" +
            "createXxId=" + createXxId +
            ", assignXxId=" + assignXxId +
            ", doctorId=" + doctorId +
            ", messageId=" + messageId +
            ", content='" + content + '\'' +
            ", status=" + status +
            ", created=" + created +
            ", updated=" + updated +
            '}';
    }
}
