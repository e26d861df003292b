package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.PatientMessage;

import java.sql.SQLException;
import java.util.List;

/**
 * 患者消息DAO
 */
public interface PatientMessageDao extends XDao<PatientMessage, Long> {

    /**
     * Takes the patient guid as a long, not the string guid used by isExists and
     * deleteMessageByGuid.
     */
    public long getPatientUnReadMessageById(long patientGuid, long lastId) throws SQLException;

    /**
     * 获取指定用户的最后消息
     *
     * @param patientId 平台ID
     * @throws SQLException
     */
    public PatientMessage queryLastMessage(long patientId) throws SQLException;

    /**
     * Takes the same patient id as queryLastMessage, and also returns one message.
     */
    public PatientMessage queryLatestMessage(long patientId)throws SQLException;

    /**
     * guid is a unique column on BaseMessage, so at most one row can match.
     */
    public boolean isExists(String guid) throws SQLException;

    /**
     * 指定平台ID分页查询消息
     *
     * @param patientId 平台ID
     * @param id    偏移值
     * @param limit  限制条目
     * @throws SQLException
     */
    List<PatientMessage> queryMessageByPatientId(long patientId, long id, long limit) throws SQLException;

    /**
     * position is an int index, while queryMessageByPatientId pages from a message id.
     */
    PatientMessage queryMessageByPosition(long patientId,int position) throws SQLException;

    /**
     * 指定平台ID分页查询消息, 正序
     *
     * @param patientId 平台ID
     * @param id    偏移值
     * @param limit  限制条目
     * @throws SQLException
     */
    List<PatientMessage> queryMoreMessageByPatientId(long patientId, long id, long limit) throws SQLException;

    /**
     * 获取所有未读消息
     *
     * @throws SQLException
     */
    List<PatientMessage> queryAllUnReadMessage() throws SQLException;

    /**
     * 获取所有发送失败或超时的消息
     *
     * @throws SQLException
     */
    List<PatientMessage> queryFailedOrTimeOutMessage() throws SQLException;

    /**
     * BaseMessage.getPathOrUrl returns content only for type 1, so image rows carry their path or
     * URL in content.
     */
    List<PatientMessage> queryImageMessageUrlByPatientId(long patientId) throws SQLException;

    /**
     * 删除指定guid的消息
     *
     * @param guid
     * @throws SQLException
     */
    int deleteMessageByGuid(String guid) throws SQLException;

    /**
     * 删除指定平台ID的消息
     *
     * @param patientId 平台ID
     * @throws SQLException
     */
    int deleteMessageByPatientId(long patientId) throws SQLException;

    /**
     * Counts for one patient. countOfUnReadFrom also takes a patient id.
     */
    long queryUnreadMessage(long patientId) throws SQLException;


    /**
     * 将某个患者的会话标记为已读
     *
     * @param patientId
     * @throws SQLException
     */
    int markAllRead(long patientId) throws SQLException;

    /**
     * 所有的为已读状态
     *
     * @throws SQLException
     */
    int markAllRead() throws SQLException;

    /**
     * upperStatus is compared with the status column. BaseMessage.isRead treats status 2 and above
     * as read.
     */
    int getAllUnReadMessage(long upperStatus) throws SQLException;


    /**
     * 标记一个消息为发送失败
     *
     * @param id 消息ID
     * @throws SQLException
     */
    public int markMessageFailed(long id) throws SQLException;

    /**
     * Selects the message by string guid, while markMessageFailed takes the local numeric id.
     */
    public void markRead(String guid) throws SQLException;

    /**
     * Counts across all patients. countOfUnReadFrom narrows the count to one.
     */
    public long countOfUnRead() throws SQLException;

    public long countOfUnReadFrom(long patientId) throws SQLException;

    public long countOfPatient(long patientId) throws SQLException;

    /**
     * guid is unique, so at most one message matches.
     */
    public PatientMessage queryMessageByGuid(String guid) throws SQLException;

    /***
     * 分页搜索本地消息
     * @param keyword
     * @param page
     * @param pageSize
     */
    public List<PatientMessage> findPatientMessageByLike(String keyword, int page, long pageSize) throws SQLException;

    /**
     * 查询每个患者的最新的一条消息
     */
    public List<PatientMessage> queryDisplayMessageList() throws SQLException;

    /**
     * type is matched against the BaseMessage type column as an int.
     */
    public List<PatientMessage> queryUnreadMessageFrom(long patientId,int type)throws SQLException;

}
