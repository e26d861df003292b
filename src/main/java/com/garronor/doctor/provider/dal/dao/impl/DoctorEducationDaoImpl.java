/*
 * Gives DoctorEducation rows a Long-keyed data-access object that adds nothing to the operations
 * inherited from XDaoImpl.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.DoctorEducation;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of DoctorEducation (DaoAlias.DOCTOR_EDUCATION): the XDao basics over ORMLite.
 */
public class DoctorEducationDaoImpl extends XDaoImpl<DoctorEducation, Long> {

    /**
     * The entity class passed to the base selects the table this DAO works on; any SQLException
     * from that setup propagates.
     */
    public DoctorEducationDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DoctorEducation.class);
    }
}
