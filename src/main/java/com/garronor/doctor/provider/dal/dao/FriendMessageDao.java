package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.FriendMessage;

import java.sql.SQLException;
import java.util.List;

/**
 * 联系人消息dao
 */
public interface FriendMessageDao extends XDao<FriendMessage, Long> {

    /**
     * 查询某个好友到该医生的未读消息
     * @param friendId
     * @param loginId
     * @return
     * @throws SQLException
     */
    List<FriendMessage> queryUnreadMessageFrom(long friendId, long loginId) throws SQLException;

    /**
     * Counts by login id only, with no friend filter.
     */
    long queryFriendMessageCountByLoginId(long loginId) throws SQLException;

    /**
     * 根据用户ID和好友ID查询消息
     * @param friendId
     * @param loginId
     * @param maxId
     * @return
     * @throws SQLException
     */
    List<FriendMessage> queryMessageByFriendId(long friendId, long loginId, long maxId) throws SQLException;

    /**
     * Takes both the friend id and the user id. markAllRead(long) takes only the friend id.
     */
    int setReadFriendMessageByFriendId(long friendId,long userId) throws SQLException;

    /**
     * 更新某个好友所有未读消息为零
     * @param friendId
     * @return
     * @throws SQLException
     */
    int markAllRead(long friendId) throws SQLException;

    /**
     * 统计某位好友发送给该医生的未读消息数量。
     * @param friendId
     * @return
     * @throws SQLException
     */
    long countOfUnReadFrom(long friendId) throws SQLException;

    /**
     * Counts unread messages by user id. countOfUnReadFrom counts by friend id instead.
     */
    long countOfUnRead(long userId) throws SQLException;

    /**
     * 查询最后一条消息。
     * @param friendId
     * @return
     * @throws SQLException
     */
    FriendMessage queryLastMessage(long friendId) throws SQLException;

    /**
     * 同意查詢最後一條消息不包含系統消息
     * @param userId
     * @param friendId
     * @return
     * @throws SQLException
     */
    FriendMessage getLastFriendMessageByLoginIdNotSystem(long userId, long friendId) throws SQLException;

    /**
     * 數據庫中是否存在該消息
     * @return
     * @throws SQLException
     */
    boolean isNew(String guid) throws SQLException;

    /**
     * Marks one message by guid and returns nothing. The markAllRead variants return an int.
     */
    void markRead(String guid)
            throws SQLException;

    /**
     * 更新該醫生所有好友的未讀消息為零
     * @return
     * @throws SQLException
     */
    int markAllRead() throws SQLException;


    /**
     * 取出該條單人會話之前的消息
     * @param friendId
     * @param loginId
     * @param maxId
     * @return
     * @throws SQLException
     */
    List<FriendMessage> queryMoreMessageByFriendId(long friendId, long loginId, long maxId) throws SQLException;

    /**
     * Keyed on the numeric id, while the delete and lookup methods nearby key on guid.
     */
    int markMessageFailed(long id) throws SQLException;

    int deleteMessageByGuid(String guid) throws SQLException;

    List<FriendMessage> queryDisplayMessageList() throws SQLException;

    List<FriendMessage> queryFailedOrTimeOutMessage() throws SQLException;

    FriendMessage queryMessageByGuid(String guid) throws SQLException;

    List<FriendMessage> findByLike(String like, long userId) throws SQLException;

    List<FriendMessage> queryImageMessageUrlByFriendId(long friendId)
            throws SQLException;

    /**
     * This method and the three after it page through one conversation. They go before or after a
     * message id or a time, and each returns at most size messages.
     */
    List<FriendMessage> getFriendMessageBeforeId(long loginId, long friendId, long messageId,long size) throws SQLException;

    List<FriendMessage> getFriendMessageAfterId(long loginId, long friendId, long messageId,long size) throws SQLException;

    /**
     * Pages by time rather than by id, so messages are selected around a timestamp.
     */
    List<FriendMessage> getFriendMessageBeforeTime(long loginId, long friendId, long time,long size) throws SQLException;

    List<FriendMessage> getFriendMessageAfterTime(long loginId, long friendId, long time,long size) throws SQLException;


    /**
     * 按位置查询一条消息。
     * @param friendId
     * @param position
     * @return
     */
    FriendMessage queryMessageByPosition(long friendId, int position) throws SQLException;


    /**
     * 刪除聊天記錄
     * @param userId
     * @param friendId
     * @return
     * @throws SQLException
     */
    long clearFriendMessageHistoryByFriendId(long userId, long friendId) throws SQLException;
    /**
     * 根据id删除单人聊天记录。
     * @param id 单人聊天的id，
     * @throws SQLException 接口异常
     */
    int deleteByFriendId(Long id)
            throws SQLException;

    @Override
    int clear() throws SQLException;
}
