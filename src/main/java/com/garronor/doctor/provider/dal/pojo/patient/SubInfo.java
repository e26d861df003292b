/*
 * Serializable bean holding a patient's subscription details, with a getter and setter per field
 * and a toString that lists all seven values. It has no persistence annotations and no logic
 * beyond storing what callers set.
 */
package com.garronor.doctor.provider.dal.pojo.patient;

import java.io.Serializable;

/**
 * VIP患者订阅信息.
 */
public class SubInfo implements  Serializable{
  /**
   * This field and the three boxed Long fields below it can be null when unset. Payment,
   * consultMessageLeft and vipType are primitives that default to 0 and can never hold null.
   */
  private Long subscribeStatus;
  private int payment;
  private Long priceInCent;
  private Long startDate;
  private Long endDate;
  private long consultMessageLeft;
  private int vipType;

  public long getConsultMessageLeft() {
    return consultMessageLeft;
  }

  public Long getEndDate() {
    return endDate;
  }

  public int getPayment() {
    return payment;
  }

  public Long getPriceInCent() {
    return priceInCent;
  }

  public Long getStartDate() {
    return startDate;
  }

  public Long getSubscribeStatus() {
    return subscribeStatus;
  }

  public int getVipType() {
    return vipType;
  }

  public void setConsultMessageLeft(long consultMessageLeft) {
    this.consultMessageLeft = consultMessageLeft;
  }

  public void setEndDate(Long endDate) {
    this.endDate = endDate;
  }

  public void setPayment(int payment) {
    this.payment = payment;
  }

  public void setPriceInCent(Long priceInCent) {
    this.priceInCent = priceInCent;
  }

  public void setStartDate(Long startDate) {
    this.startDate = startDate;
  }

  public void setSubscribeStatus(Long subscribeStatus) {
    this.subscribeStatus = subscribeStatus;
  }

  public void setVipType(int vipType) {
    this.vipType = vipType;
  }

  @Override
  public String toString() {
    // Null boxed fields print as null, while the primitive fields always print a number.
    return "SubInfo{" +
        "subscribeStatus=" + subscribeStatus +
        ", payment=" + payment +
        ", priceInCent=" + priceInCent +
        ", startDate=" + startDate +
        ", endDate=" + endDate +
        ", consultMessageLeft=" + consultMessageLeft +
        ", vipType=" + vipType +
        '}';
  }
}
