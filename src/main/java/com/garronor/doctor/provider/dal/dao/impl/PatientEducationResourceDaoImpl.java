/*
 * Binds XDaoImpl to PatientEducationResource rows with Long keys and adds nothing, so all
 * behaviour comes from the superclass.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.PatientEducationResource;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of PatientEducationResource (DaoAlias.PATIENT_EDUCATION_RESOURCE): the XDao basics over ORMLite.
 */
public class PatientEducationResourceDaoImpl extends XDaoImpl<PatientEducationResource, Long> {

    /**
     * Hands the entity class to XDaoImpl for its table mapping.
     */
    public PatientEducationResourceDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, PatientEducationResource.class);
    }
}
