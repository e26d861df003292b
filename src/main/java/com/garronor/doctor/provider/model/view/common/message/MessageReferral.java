/*
 * Serializable payload for a consultation message. It carries ids and names for the sending doctor
 * and the target, the referral record id, a thumbnail and a separate name field. The three id
 * fields are boxed Long so they can be unset; their getters turn an unset id into -1. Their
 * setters take a primitive long, so once an id has been set it can never be null again.
 */
package com.garronor.doctor.provider.model.view.common.message;

import java.io.Serializable;

/**
 * 会诊消息内容。
 *
 */
public class MessageReferral implements Serializable {

    /**主治医生ID*/
    private Long fromId;

    /**主治医生姓名*/
    private String fromName;

    /**主治医生医院姓名*/
    private String remarks;

    /**会诊记录ID*/
    private Long referralId;

    /**会诊对象(上级医生)*/
    private Long targetId;

    /**
     * Read and written only through getName and setName.
     */
    private String name;

    /**会诊对象头像*/
    private String thumbnail;

    /**会诊对象姓名*/
    private String targetName;

    /**
     * An id never set comes back as -1, so a caller cannot tell an unset id from one that was set
     * to -1. The same rule holds for getReferralId and getTargetId.
     */
    public long getFromId() {
        if(fromId == null) {
            return -1l;
        } else {
            return fromId;
        }
    }

    public String getFromName() {
        return fromName;
    }

    public String getName() {
        return name;
    }

    public long getReferralId() {
        if(referralId == null) {
            return -1l;
        } else {
            return referralId;
        }
    }

    public String getRemarks() {
        return remarks;
    }

    public long getTargetId() {
        if(targetId == null) {
            return -1l;
        } else {
            return targetId;
        }
    }

    public String getTargetName() {
        return targetName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * The primitive argument is autoboxed, so there is no way to reset the field to null.
     */
    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReferralId(long referralId) {
        this.referralId = referralId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
