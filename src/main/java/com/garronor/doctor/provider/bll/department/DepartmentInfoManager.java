/*
 * Reads the department information table, which is treated as single-row by taking the first
 * result of an unfiltered query.
 */
package com.garronor.doctor.provider.bll.department;

import com.j256.ormlite.stmt.QueryBuilder;
import com.garronor.doctor.provider.bll.BaseManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.DepartmentInfoDao;
import com.garronor.doctor.provider.dal.pojo.DepartmentInfo;
import com.wangjie.androidbucket.mvp.ABInteractor;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;

/**
 * 科室信息管理类
 */
public class DepartmentInfoManager extends BaseManager implements ABInteractor {
    /**
     * 查询科室信息，只有一行
     */
    public DepartmentInfo getDepartmentInfo(){
        try {
            DepartmentInfoDao dao = (DepartmentInfoDao) DatabaseHelper.getXDao(DaoAlias.DEPARTMENT_INFO);
            QueryBuilder<DepartmentInfo,Long> queryBuilder = dao.queryBuilder();
            // Returns null both when the table has no row and, through the catch, when the query
            // fails.
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
        return null;
    }

    public DepartmentInfo getDepartmentInfoOnlyId() {
        try {
            DepartmentInfoDao dao = (DepartmentInfoDao) DatabaseHelper.getXDao(DaoAlias.DEPARTMENT_INFO);
            QueryBuilder<DepartmentInfo, Long> queryBuilder = dao.queryBuilder();
            // Only the id and groupChatId columns are loaded, so other fields of the returned
            // object stay unset; use getDepartmentInfo when they are needed.
            queryBuilder.selectColumns("id", "groupChatId");
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
        return null;
    }
}
