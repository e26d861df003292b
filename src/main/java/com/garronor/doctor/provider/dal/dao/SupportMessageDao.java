package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.SupportMessage;

import java.sql.SQLException;
import java.util.List;

/**
 * No patient id in these queries: support messages are paged as one stream.
 */
public interface SupportMessageDao extends XDao<SupportMessage, Long> {

    /**
     * 分页查询消息
     *
     * @param id    偏移值
     * @param limit  限制条目
     * @throws SQLException
     */
    List<SupportMessage> queryMessage(long id, long limit) throws SQLException;

    /**
     * 分页查询消息, 正序
     *
     * @param id    偏移值
     * @param limit  限制条目
     * @throws SQLException
     */
    List<SupportMessage> queryMoreMessage(long id, long limit) throws SQLException;

    /**
     * 获取所有发送失败或超时的消息
     *
     * @throws SQLException
     */
    List<SupportMessage> queryFailedOrTimeOutMessage() throws SQLException;

    /**
     * Has no patient filter, unlike queryImageMessageUrlByPatientId.
     */
    List<SupportMessage> queryImageMessageUrl() throws SQLException;

    /**
     * 删除指定guid的消息
     *
     * @param guid
     * @throws SQLException
     */
    int deleteMessageByGuid(String guid) throws SQLException;

    /**
     * 所有的为已读状态
     *
     * @throws SQLException
     */
    int markAllRead() throws SQLException;

    /**
     * Same int result as markAllRead, with voice messages left out as the name states.
     */
    int markAllReadExceptVoice() throws SQLException;

    public SupportMessage queryLatestUnreadMsg() throws SQLException;

    /**
     * upperStatus is compared with the status column. BaseMessage treats status 2 and above as
     * read.
     */
    int getAllUnReadMessage(long upperStatus) throws SQLException;

    /**
     * 标记一个消息为发送失败
     *
     * @param id 消息ID
     * @throws SQLException
     */
    public int markMessageFailed(long id) throws SQLException;

}
