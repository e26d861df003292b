package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.DoctorPhone;

import java.sql.SQLException;

/**
 * The doctor's phone numbers for phone consultations (table doctor_phone_number, id the number); at most one is selected.
 */
public interface DoctorPhoneDao extends XDao<DoctorPhone, String> {

    /** Deletes the number; returns the rows deleted. */
    int deletePhone(String phone) throws SQLException;

    /** The selected number, or null. */
    DoctorPhone getSelected() throws SQLException;

    /** Whether this number is the selected one in the table. */
    boolean isSelected(DoctorPhone phone) throws SQLException;

    /** Makes this number (stored if new) the only selected one; returns it as stored. */
    DoctorPhone setSelected(DoctorPhone phone) throws SQLException;
}
