package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.GroupChatMessage;

import java.sql.SQLException;
import java.util.List;

/**
 * 群聊天消息操作接口。
 */
public interface GroupChatMessageDao extends XDao<GroupChatMessage, Long>{

    /**
     * 模糊檢索
     * @param keyword 关键字
     * @param groupId 群聊id
     * @return 所有满足改条件的记录
     * @throws SQLException
     */
    List<GroupChatMessage> findByLike(String keyword, long groupId) throws SQLException;

    /**
     * 查询指定GUID的消息记录
     * @param guid 消息id
     * @return 指定GUID的消息。
     * @throws SQLException 查询发生异常。
     */
    GroupChatMessage queryByGuid(String guid) throws SQLException;

    /**
     * 查询消息记录是否存在与数据库中。
     * @param id 指定消息id
     * @return 数据库是否找到指定id消息
     * @throws SQLException 数据库异常。
     */
    boolean isExists(String id) throws SQLException;


    /**
     * 根据指定的群id 和限制消息，来取数据。
     * @param groupId 群聊id
     * @param msgGuid 消息id
     * @param size 大小
     * @return 消息列表
     * @throws SQLException 查询发生了异常。
     */
    List<GroupChatMessage> queryMessageByGroupId(Long groupId, long msgGuid, long size)
            throws SQLException;

    /**
     * 查询群消息，位于指定的maxId之前
     * @param groupId 群id
     * @param maxId 消息id
     * @param size  数目
     * @return 消息列表
     * @throws SQLException 在查询时发生了异常。
     */
    List<GroupChatMessage> queryMoreMessageByGroupId(long groupId, long maxId, long size)
            throws SQLException;


    /**
     * 根据群ID更新该群所有未读消息数量为零
     * @param groupId
     * @return
     * @throws SQLException
     */
    int markAllRead(Long groupId) throws SQLException;

    /**
     * 群中所有未读消息为零
     * @return
     */
    int markAllRead() throws SQLException;

    /**
     * Keyed on the numeric message id, while deleteMessageByGuid and markRead below key on guid.
     */
    int markMessageFailed(long id) throws SQLException;

    /**
     * 刪除某個群的消息
     * @param groupId
     * @return
     * @throws SQLException
     */
    int deleteMessageByGroupId(long groupId) throws SQLException;

    int deleteMessageByGuid(String guid) throws SQLException;

    /**
     * Returns nothing, so callers cannot tell whether the guid matched a row.
     */
    void markRead(String guid)
            throws SQLException;

    /**
     * 查询联系用户的会话
     * @return 最近会话联系人列表
     * @throws SQLException 在查询时发生了异常。
     */
    List<GroupChatMessage> querySenderList(Long groupId)
            throws SQLException;

    /**
     * 取出该群最后一条消息，即最新消息。
     * @param groupId
     * @return
     * @throws SQLException
     */
    GroupChatMessage queryForLastMessage(Long groupId) throws SQLException;

    /**
     * 同上，不过过滤了系统信息
     * @param groupId
     * @return
     * @throws SQLException
     */
    GroupChatMessage queryForLastMessageExceptSystem(Long groupId) throws SQLException;

    /**
     * 获取该群未读消息数量。
     * @return 群里未读消息数量
     * @throws SQLException 查询发生异常。
     */
    long countOfUnRead(Long groupId) throws SQLException;

    /**
     * 群未读消息数
     * @param groupId
     * @return
     * @throws SQLException
     */
    long countOfUnReadFrom(long groupId) throws SQLException;

    /**
     * 未读消息集合
     * @return
     * @throws SQLException
     */
    List<GroupChatMessage> queryUnReadMessageFrom(long groupId, long loginId) throws SQLException;


    /**
     * 查询一个会话条件下得所有图片消息，使用与从中获取图片链接
     * @param groupId
     * @return
     * @throws SQLException
     */
    List<GroupChatMessage> queryImageMessageUrlByGroupId(Long groupId) throws SQLException;

    /**
     * 取出用于展示的群聊消息
     * @return
     * @throws SQLException
     */
    List<GroupChatMessage> queryDisplayMessageList()
            throws SQLException;

    /**
     * 取出所有发生超时或者发生失败的群聊消息
     * @return
     * @throws SQLException
     */
    List<GroupChatMessage> queryFailedOrTimeOutMessage()
            throws SQLException;

    /**
     * The position is a long here, whereas the friend and department variants take an int.
     */
    GroupChatMessage queryMessageByPosition(long groupId, long position)
            throws SQLException;
}
