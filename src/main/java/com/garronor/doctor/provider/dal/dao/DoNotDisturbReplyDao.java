/*
 * Declares Long-keyed access over XDao to do-not-disturb auto-reply records, covering listing,
 * counting, reading the default reply, upserting by id, setting a reply and clearing the table.
 */
package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.DoNotDisturbReply;

import java.sql.SQLException;
import java.util.List;

/**
 * 勿扰模式回复消息dao。
 */
public interface DoNotDisturbReplyDao extends XDao<DoNotDisturbReply, Long> {
    /**
     * 所有符合条件的回复。
     * @return 所有的勿扰模式消息。
     */
    List<DoNotDisturbReply> queryAllReply() throws SQLException;

    /**
     * 回复的数量
     * @return
     */
    long queryReplyCount() throws SQLException;

    /**
     * 查询默认的勿扰模式消息
     * @return
     * @throws SQLException
     */
    DoNotDisturbReply queryDefaultReply() throws SQLException;

    /**
     * 插入或者更新一条消息，注意使用的判定为Id，不再使用 Guid做判定
     * @param dnds
     * @return
     */
    int createOrUpdateById(DoNotDisturbReply dnds) throws SQLException;

    void setReply(DoNotDisturbReply doNotDisturbReply)
            throws SQLException;

    /**
     * Redeclares the inherited clear so that it returns an int count.
     */
    @Override
    int clear() throws SQLException;
}
