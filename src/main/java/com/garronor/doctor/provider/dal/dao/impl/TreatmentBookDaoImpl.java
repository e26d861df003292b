/*
 * Binds ORMLite to the TreatmentBook class and adds nothing to XDaoImpl, so createOrUpdate, update
 * and delete take the id or key-column path that TreatmentBook's annotations select.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.TreatmentBook;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of TreatmentBook (DaoAlias.TREATMENT_BOOK): the XDao basics over ORMLite.
 */
public class TreatmentBookDaoImpl extends XDaoImpl<TreatmentBook, Long> {

    public TreatmentBookDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, TreatmentBook.class);
    }
}
