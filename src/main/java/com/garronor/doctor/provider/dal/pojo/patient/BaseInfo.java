/*
 * Plain Serializable holder with no ORMLite annotations, so it has no table of its own. Every
 * field is a String or a boxed value, so anything left unset stays null. The getters return fields
 * as stored, with no defaults.
 */
package com.garronor.doctor.provider.dal.pojo.patient;

import java.io.Serializable;

/**
 * A patient's basic information as the server nests it in patient records ("baseInfo"). BasePatient
 * copies it onto its own columns with setPatientBaseInfo.
 */
public class BaseInfo implements Serializable {

    private String name;
    private String cname;
    private String phone;
    private String alias;
    /**
     * Integer rather than int, so a missing gender is null rather than 0.
     */
    private Integer gender;
    private Long birth;
    private String thumbnail;
    /**
     * Boolean rather than boolean, so an absent flag reads as null and not false; getIsWeixin
     * returns it unchanged.
     */
    private Boolean isWeixin;
    private Boolean favorite;

    public BaseInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Long getBirth() {
        return birth;
    }

    public void setBirth(Long birth) {
        this.birth = birth;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Boolean getIsWeixin() {
        return isWeixin;
    }

    public void setIsWeixin(Boolean isWeixin) {
        this.isWeixin = isWeixin;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public String toString() {
        // Prints only name, phone, gender and birth; cname, alias, thumbnail and both flags are
        // left out.
        return "BaseInfo{name='" + name + "', phone='" + phone + "', gender=" + gender + ", birth=" + birth + "}";
    }
}
