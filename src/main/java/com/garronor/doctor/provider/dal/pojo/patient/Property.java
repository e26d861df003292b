/*
 * Plain serializable holder for four per-patient values (visit date, diagnoses, bed number,
 * hospital number) with getters, setters and a readable toString.
 */
package com.garronor.doctor.provider.dal.pojo.patient;

import java.io.Serializable;

/**
 * 患者自定义字段.
 */
public class Property implements  Serializable{
  /**
   * This is a boxed Long, so an unset visit date stays null instead of 0.
   */
  private Long visitDate;
  private String diagnoses;
  private String bedNo;
  private String hospitalNo;

  public String getBedNo() {
    return bedNo;
  }

  public String getDiagnoses() {
    return diagnoses;
  }

  public String getHospitalNo() {
    return hospitalNo;
  }

  public Long getVisitDate() {
    return visitDate;
  }

  public void setBedNo(String bedNo) {
    this.bedNo = bedNo;
  }

  public void setDiagnoses(String diagnoses) {
    this.diagnoses = diagnoses;
  }

  public void setHospitalNo(String hospitalNo) {
    this.hospitalNo = hospitalNo;
  }

  public void setVisitDate(Long visitDate) {
    this.visitDate = visitDate;
  }

  @Override
  public String toString() {
    // String fields are wrapped in single quotes and visitDate is not; null values print as null.
    return "Property{" +
        "visitDate=" + visitDate +
        ", diagnoses='" + diagnoses + '\'' +
        ", bedNo='" + bedNo + '\'' +
        ", hospitalNo='" + hospitalNo + '\'' +
        '}';
  }
}
