/*
 * Declares Long-keyed department record access over XDao, with one method to delete a given record
 * and one that reads a record without any key.
 */
package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.DepartmentInfo;

import java.sql.SQLException;

/**
 * 科室信息操作dao
 */
public interface DepartmentInfoDao extends XDao<DepartmentInfo, Long> {

    /**
     * 删除科室信息
     * @param info
     * @throws SQLException
     */
    void deleteDepart(DepartmentInfo info) throws SQLException;

    DepartmentInfo getDepartmentInfo() throws SQLException;
}
