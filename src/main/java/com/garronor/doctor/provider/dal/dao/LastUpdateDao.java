/*
 * Declares storage of last-update values in LastUpdate rows with Long ids. Values are kept per
 * table name, per patient, per friend-list login, and per message account, plus one common value.
 * The common value has its own get, set and reset calls, which sit beside the generic XDao access
 * and a delete by table name.
 */
package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.LastUpdate;

import java.sql.SQLException;

public interface LastUpdateDao extends XDao<LastUpdate, Long> {

    public LastUpdate createOrUpdate(String tableName, long lastUpdate) throws SQLException;

    /**
     * 获取指定表的最后更新时间
     *
     * @param tableName 表名
     * @throws SQLException
     */
    public long getLastUpdate(String tableName) throws SQLException;

    /**
     * The common value is reached through its own calls rather than through a table name passed to
     * getLastUpdate.
     */
    public long getCommonLastUpdate() throws SQLException;

    public void setCommonLastUpdate(long lastUpdate) throws SQLException;

    public void resetCommonLastUpdate() throws SQLException;

    /**
     * 获取指定患者最后更新时间
     *
     * @param patientId 平台ID
     * @throws SQLException
     */
    public long getPatientLastUpdate(long patientId) throws SQLException;

    public long getFriendLastUpdate(long loginId) throws SQLException;

    /**
     * 获取消息最后更新时间
     *
     * @param accountId 用户ID
     * @throws SQLException
     */
    public long getMessageLastUpdate(long accountId) throws SQLException;

    public long getMessageLastId(long accountId) throws SQLException;

    /**
     * 按表名删除记录
     *
     * @param tableName 表名
     * @throws SQLException
     */
    public int deleteByTableName(String tableName) throws SQLException;

    /**
     * Redeclares the clear method inherited from XDao, keeping its int result and SQLException.
     */
    @Override
    public int clear() throws SQLException;
}
