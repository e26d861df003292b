/*
 * Serializable record of one comment: id, text, poster code, reply target, creation time and like
 * state, all exposed through plain getters and setters.
 */
package com.garronor.doctor.provider.model.view.secret;

import java.io.Serializable;

public class SecretComment implements Serializable {
  private long id; // 评论ID
  private String content; // 内容
  private int doctorCode; // 发表者ID
  private boolean isMine; // 是不是自己的
  /**
   * Only boxed field here, so it can be null while the other numeric fields default to 0.
   */
  private Integer replyTo; // 回复谁ID
  /**
   * Creation time as a primitive long, so an unset value reads as 0.
   */
  private long created; // 创建时间
  /**
   * Like count and like flag are separate fields; changing one does not update the other.
   */
  private int likeCount; // 喜欢的数量
  private boolean isLike; // 当前用户是不是喜欢

  public String getContent() {
    return content;
  }

  public long getCreated() {
    return created;
  }

  public int getDoctorCode() {
    return doctorCode;
  }

  public long getId() {
    return id;
  }

  public int getLikeCount() {
    return likeCount;
  }

  public Integer getReplyTo() {
    return replyTo;
  }

  public boolean isLike() {
    return isLike;
  }

  public boolean isMine() {
    return isMine;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setCreated(long created) {
    this.created = created;
  }

  public void setDoctorCode(int doctorCode) {
    this.doctorCode = doctorCode;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setIsLike(boolean isLike) {
    this.isLike = isLike;
  }

  public void setIsMine(boolean isMine) {
    this.isMine = isMine;
  }

  public void setLikeCount(int likeCount) {
    this.likeCount = likeCount;
  }

  /**
   * Assigns the same field as setIsMine; either setter changes what isMine returns.
   */
  public void setMine(boolean mine) {
    isMine = mine;
  }

  public void setReplyTo(Integer replyTo) {
    this.replyTo = replyTo;
  }

  /**
   * Prints every field, including both flags and the nullable reply target.
   */
  @Override
  public String toString() {
    return "SecretComment{" +
      "id=" + id +
      ", content='" + content + '\'' +
      ", doctorCode=" + doctorCode +
      ", isMine=" + isMine +
      ", replyTo=" + replyTo +
      ", created=" + created +
      ", likeCount=" + likeCount +
      ", isLike=" + isLike +
      '}';
  }
}
