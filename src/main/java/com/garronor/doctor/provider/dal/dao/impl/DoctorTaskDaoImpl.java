package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.DoctorTask;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of DoctorTask (DaoAlias.DOCTOR_TASK): the XDao basics over ORMLite.
 */
public class DoctorTaskDaoImpl extends XDaoImpl<DoctorTask, Long> {

    public DoctorTaskDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DoctorTask.class);
    }
}
