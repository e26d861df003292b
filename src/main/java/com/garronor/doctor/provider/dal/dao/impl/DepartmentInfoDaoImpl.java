package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.DepartmentInfoDao;
import com.garronor.doctor.provider.dal.pojo.DepartmentInfo;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * The departments the doctor belongs to (table DepartmentInfo).
 */
public class DepartmentInfoDaoImpl extends XDaoImpl<DepartmentInfo, Long> implements DepartmentInfoDao {

    public DepartmentInfoDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DepartmentInfo.class);
    }

    @Override
    public void deleteDepart(DepartmentInfo info) throws SQLException {
        if (info != null) {
            delete(info);
        }
    }

    /** The most recently updated department, or null when the doctor is in none. */
    @Override
    public DepartmentInfo getDepartmentInfo() throws SQLException {
        return queryBuilder().orderBy("updated", false).queryForFirst();
    }
}
