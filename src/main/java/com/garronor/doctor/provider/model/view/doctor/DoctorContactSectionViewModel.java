package com.garronor.doctor.provider.model.view.doctor;

import com.garronor.doctor.provider.dal.pojo.DoctorContact;
import com.wangjie.androidbucket.core.collecion.PinyinKeySortable;

import java.io.Serializable;
import java.util.List;

/**
 * 类功能描述： 通讯录按字母排序
 *
 * <p/>
 *
 */
public class DoctorContactSectionViewModel implements PinyinKeySortable, Serializable {


    private String section;
    private List<DoctorContact> contacts;


    /**
     * Gets contacts.
     *
     * @return the contacts
     */
    public List<DoctorContact> getContacts() {
        return contacts;
    }

    /**
     * The section label is the pinyin sort key, so sections are ordered by their label and not by
     * any contact inside them.
     */
    @Override
    public String getPendKey() {
        return section;
    }

    /**
     * Gets section.
     *
     * @return the section
     */
    public String getSection() {
        return section;
    }

    /**
     * Sets contacts.
     *
     * @param contacts the contacts
     */
    public void setContacts(List<DoctorContact> contacts) {
        // Keeps the caller's list by reference, so later changes to that list show up here.
        this.contacts = contacts;
    }

    /**
     * Sets section.
     *
     * @param section the section
     */
    public void setSection(String section) {
        this.section = section;
    }

    @Override
    public String toString() {
        return "DoctorContactSectionViewModel{" +
                "section='" + section + '\'' +
                ", contacts=" + contacts +
                '}';
    }
}
