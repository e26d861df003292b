/*
 * Serializable referral request carrying requestor details, patient id, request text, images and a
 * time, ordered by that time through compareTo; the other members are plain accessors, and
 * toString prints every field.
 */
package com.garronor.doctor.provider.model.view.referral;

import java.io.Serializable;
import java.util.List;

public class ReferralRequestV20 implements Serializable, Comparable<ReferralRequestV20> {
  private Long id;          // 转诊请求ID
  private Long requestorId; // 请求者的fromId
  private String requestorName; // 请求者的被请求显示名字
  private String requestorThumbnail; // 请求者的头像

  private Long patientId;                  // 病人ID
  private String demand;                   // 申请内容
  private String comment;                  // 备注
  /**
   * The setter stores and the getter returns the same list reference, so changes made through
   * either are shared with this object.
   */
  private List<String> images;             // 图片信息
  private String book;                     // 病历本
  /**
   * Boxed time is the only sort key; it must be set before requests are compared or sorted.
   */
  private Long time;                       // 申请时间

  /**
   * Plays no part in ordering; only time is used by compareTo.
   */
  private Long targetId; // convasationMessageId

  /**
   * Orders ascending by time, so sorting puts the earliest request first, e.g. times 200 and 100
   * sort as 100, 200; a null argument compares as equal (0). Both times must be non-null, since
   * Long.compare unboxes them.
   */
  @Override
  public int compareTo(ReferralRequestV20 another) {
    return another != null ? Long.compare(getTime(), another.getTime()) : 0;
  }

  public String getBook() {
    return book;
  }

  public String getComment() {
    return comment;
  }

  public String getDemand() {
    return demand;
  }

  public Long getId() {
    return id;
  }

  public List<String> getImages() {
    return images;
  }

  public Long getPatientId() {
    return patientId;
  }

  public Long getRequestorId() {
    return requestorId;
  }

  public String getRequestorName() {
    return requestorName;
  }

  public String getRequestorThumbnail() {
    return requestorThumbnail;
  }

  public Long getTargetId() {
    return targetId;
  }

  public Long getTime() {
    return time;
  }

  public void setBook(String book) {
    this.book = book;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public void setDemand(String demand) {
    this.demand = demand;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setImages(List<String> images) {
    this.images = images;
  }

  public void setPatientId(Long patientId) {
    this.patientId = patientId;
  }

  public void setRequestorId(Long requestorId) {
    this.requestorId = requestorId;
  }

  public void setRequestorName(String requestorName) {
    this.requestorName = requestorName;
  }

  public void setRequestorThumbnail(String requestorThumbnail) {
    this.requestorThumbnail = requestorThumbnail;
  }

  public void setTargetId(Long targetId) {
    this.targetId = targetId;
  }

  public void setTime(Long time) {
    this.time = time;
  }

  /**
   * Lists every field, the images through the list's own toString and strings wrapped in single
   * quotes.
   */
  @Override
  public String toString() {
    return "ReferralRequestV20{" +
      "id=" + id +
      ", requestorId=" + requestorId +
      ", requestorName='" + requestorName + '\'' +
      ", requestorThumbnail='" + requestorThumbnail + '\'' +
      ", patientId=" + patientId +
      ", demand='" + demand + '\'' +
      ", comment='" + comment + '\'' +
      ", images=" + images +
      ", book='" + book + '\'' +
      ", time=" + time +
      ", targetId=" + targetId +
      '}';
  }
}
