/*
 * Declares Long-keyed Doctor access over XDao for saving, reading and checking the logged-in
 * doctor, plus clearing.
 */
package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.Doctor;

import java.sql.SQLException;

public interface DoctorDao extends XDao<Doctor, Long>{

	Doctor getLoginDoctor() throws SQLException;

	void saveLoginDoctor(Doctor doctor) throws SQLException;

	boolean isLogin() throws SQLException;

    @Override
    int clear() throws SQLException;

}
