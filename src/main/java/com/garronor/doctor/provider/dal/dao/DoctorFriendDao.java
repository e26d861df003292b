/*
 * Declares Long-keyed access over XDao to the doctor's friend records. Lookups work by user id,
 * keyword, friend id or serial. Other methods save a whole friend list for a login id, edit
 * remarks, and query or count normal friends and received friend requests. Incoming requests also
 * carry a read state that can be counted and marked read, and records can be deleted by friend id
 * or cleared.
 */
package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.Friend;

import java.sql.SQLException;
import java.util.List;

public interface DoctorFriendDao extends XDao<Friend, Long> {

    /**
     * 根据登陆用户ID查询医生的好友列表
     * @param userId 用户Id
     * @return
     * @throws SQLException
     */
    List<Friend> queryByUserId(long userId) throws SQLException;

    /**
     * This overload scopes the keyword search to one user; the overload below takes only the
     * keyword.
     */
    List<Friend> queryByLike(String keyword, long userId) throws SQLException;

    List<Friend> queryByLike(String keyword) throws SQLException;

    Friend queryByFriendId(long userId) throws SQLException;

    Friend queryBySerial(String serial) throws SQLException;

    /**
     * 插入或更新好友集合
     * @param loginId 登陆用户ID
     * @param dos
     * @return
     */
    int saveFriendList(long loginId, List<Friend> dos) throws SQLException;

    int updateRemark(long friendId, String remark) throws SQLException;

    /**
     * 查询医生的全部好友。
     * @return
     * @throws SQLException
     */
    List<Friend> queryNormalFriend() throws SQLException;

    List<Friend> queryStatusNormalFriend()throws SQLException;

    /**
     * 查询所有请求中的好友
     * @return
     * @throws SQLException
     */
    List<Friend> queryRequestReceiveFriend() throws SQLException;

    /**
     * 计算所有好友数目
     * @return 好友数目
     * @throws SQLException
     */
    long getDoctorFiendCounts() throws SQLException;

    long queryFriendRequestCount() throws SQLException;

    Friend queryLastRequestFriend() throws SQLException;

    long countOfFriend() throws SQLException;

    /**
     * Works with countOfUnreadRequestFriend: after this call, that count should drop for the
     * requests it marked.
     */
    int markAllRequestFriendRead() throws SQLException;

    long countOfUnreadRequestFriend() throws SQLException;

    @Override
    int clear() throws SQLException;

    /**
     * 删除记录
     * @param friendIds
     * @return
     * @throws SQLException
     */
    int deleteFriendByFriendId(Long ... friendIds) throws SQLException;

}
