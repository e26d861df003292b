/*
 * Declares XDao access to QuickReply rows with Long keys. It adds a lookup by login id, a count of
 * stored replies, and a create-or-update keyed on the reply's id that returns an int.
 */
package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.QuickReply;

import java.sql.SQLException;
import java.util.List;

public interface QuickReplyDao extends XDao<QuickReply, Long> {

    @Override
    public int clear() throws SQLException;

    /**
     * 根据loginId查询快捷短语
     *
     * @param loginId 用户id
     * @return 快捷回复
     * @throws java.sql.SQLException
     */
    public List<QuickReply> queryForLoginId(long loginId) throws SQLException;

    public int createOrUpdateById(QuickReply quickReply) throws SQLException;

    public long getReplyCount() throws SQLException;

}
