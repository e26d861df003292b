package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.DeptMessage;

import java.sql.SQLException;
import java.util.List;

/**
 * 科室とその病人の最新受信メッセージ。
 */
public interface DeptMessageDao extends XDao<DeptMessage, Long> {

    /**
     * 根據消息GUID刪除一條消息
     * @param guid
     * @return
     * @throws SQLException
     */
    int deleteMessageByGuid(String guid)
            throws SQLException;

    /**
     * 根據患者的ID刪除全部该患者的全部消息。
     * @param userId
     * @param patientId
     * @return
     * @throws SQLException
     */
    int deleteMessageByPatientId(long userId, long patientId)
            throws SQLException;

    /**
     * 根據病人ID查詢最後一條消息
     * @param userId
     * @param patientId
     * @return
     * @throws SQLException
     */
    DeptMessage getLastDepartmentMessage(long userId, long patientId)
            throws SQLException;

    /**
     * 同意查詢最後一條消息不包含系統消息
     * @param userId
     * @param patientId
     * @return
     * @throws SQLException
     */
    DeptMessage queryLastPatientMessage(long userId, long patientId)
            throws SQLException;

    /**
     * 根據自身ID查詢所有會話狀態是未讀的會話
     * @param userId
     * @return
     * @throws SQLException
     */
    long countOfUnreadMessageByDepartId(long userId) throws SQLException;

    /**
     * 取出某患者未讀消息數量。
     * @param userId
     * @param patientId
     * @return
     * @throws SQLException
     */
    long getUnreadDepartmentMessageCounts(long userId, long patientId)
            throws SQLException;

    /**
     * 根據自身ID刪除所有科室消息數據
     * @param userId
     * @throws SQLException
     */
    void deleteAllMessageByDepartId(long userId)
            throws SQLException;

    /**
     * 查詢所有消息
     * @param userId
     * @return
     * @throws SQLException
     */
    List<DeptMessage> queryAllMessageByDepartId(long userId)
            throws SQLException;

    /**
     * 根據用戶id和患者id更新標記未讀數量為零
     * @param userId
     * @param patientId
     * @return
     * @throws SQLException
     */
    int markAllRead(long userId, long patientId)
            throws SQLException;

    /**
     * 數據庫中是否存在
     * @param guid
     * @return
     * @throws SQLException
     */
    boolean isExists(String guid) throws SQLException;

    /**
     * Marks a single message by guid and returns nothing, so callers cannot tell whether a row
     * matched. markAllRead returns an int instead.
     */
    void markRead(String guid)
            throws SQLException;

    /**
     * 更新用戶所有科室未讀消息為零
     * @param userId
     * @return
     */
    int markAllUnreadMessageByDepartId(long userId)
            throws SQLException;

    /**
     * 更新消息狀態失敗
     * @param id
     * @return
     */
    int markMessageFailed(long id)
            throws SQLException;

    /**
     * 查詢未读消息
     * @return
     * @throws SQLException
     */
    List<DeptMessage> queryUnreadMessages(long userId) throws SQLException;

    /**
     * 获取最近的历史消息
     * @param departId
     * @param patientId
     * @param msgId
     * @return
     * @throws SQLException
     */
    List<DeptMessage> queryMessageByPatientId(long departId, long patientId, long msgId)
            throws SQLException;

    /**
     * 更多历史消息
     * @param departId
     * @param patientId
     * @param msgId
     * @return
     * @throws SQLException
     */
    List<DeptMessage> queryMoreMessageByPatientId(long departId, long patientId, long msgId)
            throws SQLException;


    /** ############################################# 最近联系人的统计 ############################################# **/

    /**
     * 查詢与该会话相关的最近联系人条数。
     * @param departId
     * @return
     * @throws SQLException
     */
    long countOfPatient(long departId) throws SQLException;

    /**
     * 按位置获取一条科室消息。
     * @param departId
     * @param msgerGuid
     * @param size
     * @return
     * @throws SQLException
     */
    DeptMessage queryMessageByPosition(long departId, long msgerGuid, int size)
            throws SQLException;

    /**
     * 根据消息Guid获取一条消息。
     * @param msgerGuid 消息Guid
     * @return
     * @throws SQLException
     */
    DeptMessage queryMessageByGuid(String msgerGuid) throws SQLException;



    /** ############################################# 消息图片 ############################################# **/

    /**
     * 查询一个会话条件下得所有图片消息，使用与从中获取图片链接
     * @param departId
     * @param patientId
     * @return
     * @throws SQLException
     */
    List<DeptMessage> queryImageMessageUrlByDepartId(long departId, Long patientId
    ) throws SQLException;


    /** ############################################# 消息展示及错误处理 ############################################# **/

    /**
     * 取出用于展示的科室消息
     * @return
     * @throws SQLException
     */
    List<DeptMessage> queryDisplayMessageList() throws SQLException;

    /**
     * 取出所有发生超时或者发生失败的科室消息
     * @return
     * @throws SQLException
     */
    List<DeptMessage> queryFailedOrTimeOutMessage() throws SQLException;

    /**
     * 查询与某个姓名有关的所有消息集合
     * @param name
     * @param limit
     * @param departId
     * @return
     */
    List<DeptMessage> findPatientMessageByLike(String name, int limit, long departId)
            throws SQLException;

    /**
     * This overload also takes a user id and searches by department name. The overload above
     * searches by a single name.
     */
    List<DeptMessage> findPatientMessageByLike(long userId, String departName,
                                              int limit, long departId)
            throws SQLException;

}
