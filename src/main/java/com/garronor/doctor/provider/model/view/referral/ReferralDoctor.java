/*
 * Doctor contact extended with province, department, score and remarks for referral listings; the
 * extra fields are plain get/set properties with no checks.
 */
package com.garronor.doctor.provider.model.view.referral;

import com.garronor.doctor.provider.dal.pojo.DoctorContact;

import java.io.Serializable;

public class ReferralDoctor extends DoctorContact implements Serializable {
  private String province; // 省份
  private String section; // 科室
  /**
   * Boxed so a missing score stays null rather than 0; callers unboxing it must check first.
   */
  private Integer score; // 评分
  private String remarks; // 评论

  public String getProvince() {
    return province;
  }

  public String getRemarks() {
    return remarks;
  }

  public Integer getScore() {
    return score;
  }

  public String getSection() {
    return section;
  }

  public void setProvince(String province) {
    this.province = province;
  }

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }

  public void setScore(Integer score) {
    this.score = score;
  }

  public void setSection(String section) {
    this.section = section;
  }
}
