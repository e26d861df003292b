package com.garronor.doctor.provider.model.view.doctor;

import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.GroupParticipantDao;
import com.garronor.doctor.provider.dal.pojo.Friend;
import com.garronor.doctor.provider.dal.pojo.GroupChat;
import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.garronor.doctor.provider.dal.pojo.base.IChatSession;
import com.garronor.doctor.provider.model.view.common.message.MessageArticle;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

/**
 * 类功能描述： 医生聊天列表
 *
 * <p/>
 */
@DatabaseTable(tableName = FriendChatSession.TABLE_NAME)
public class FriendChatSession implements IChatSession, Serializable {

    /**
     * Values of friendType. getType and getName branch on GROUP.
     */
    public static final int FRIEND = 0;

    public static final int GROUP = 1;

    /**
     * 表名为常量，字段名请保持与表字段名一致
     */
    public static final String TABLE_NAME = "doctorChatSession";



    public static final long REQ_ID = 0L;

    /**
     * 数据库字段
     */

    public static final String FIELD_ID = "id";

    public static final String FIELD_CREATED = "created";

    public static final String FIELD_UPDATED = "updated";
    public static final String FIELD_IS_TOP = "top";
    public static final String FIELD_TOP_UPDATED = "top_updated";

    public static final String FIELD_STATUS = "status";

    public static final String FIELD_SENDER = "sender";

    public static final String FIELD_UN_READ_COUNT = "unReadCount";

    public static final String FIELD_MESSAGE_TYPE = "messageType";

    public static final String FIELD_SEND_STATUS = "sendStatus";

    public static final String FIELD_DRAFT_CONTENT = "draft";

    public static final String FIELD_DRAFT_MESSAGE_UPDATE = "draftUpdated";

    /**
     * id and friendType form a unique combination, so a friend and a group with the same numeric
     * id get separate rows.
     */
    public static final String FIELD_FRIEND_TYPE = "friendType";

    public static final String FIELD_LOCAL_UNREAD_COUNT = "local_unread_count";

    public static final String FIELD_NEED_NOTIFY = "needNotify";

    public static final String FIELD_GROUP_PUSHENABLE = "pushEnabled";




    /**
     * id
     */
    @DatabaseField(columnName = FIELD_ID, uniqueCombo = true)
    private long id;

    /**
     * 头像
     */
    @DatabaseField
    private String thumbnail;

    /**
     * 名字
     */
    @DatabaseField
    private String name;

    /**
     * 内容
     */
    @DatabaseField
    private String content;


    /**
     * Not a database column, so it is lost on reload; getRenderedContent falls back to content
     * while this is null.
     */
    private CharSequence renderedContent;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = FIELD_UPDATED)
    private long updated;



    /**
     * 创建时间
     */
    @DatabaseField(columnName = FIELD_CREATED)
    private long created;

    /**
     * 置顶时间
     */
    @DatabaseField(columnName = FIELD_TOP_UPDATED)
    private long topUpdated;

    /**
     * friend 状态，当为 type为friend时，用于显示未处理的好友请求
     */
    @DatabaseField(columnName = FIELD_STATUS)
    private int status = -1;

    /**
     * sender
     */
    @DatabaseField(columnName = FIELD_SENDER)
    private String sender;

    /**
     * 未读消息数量
     */
    @DatabaseField(columnName = FIELD_UN_READ_COUNT)
    private long unReadCount;

    /**
     * 消息类型
     */
    @DatabaseField(columnName = FIELD_MESSAGE_TYPE)
    private int messageType;

    /**
     * 发送状态
     */
    @DatabaseField(columnName = FIELD_SEND_STATUS)
    private int sendStatus;

    /**
     * 最后保存的草稿信息
     */
    @DatabaseField(columnName = FIELD_DRAFT_CONTENT)
    private String draft;

    /**
     * 草稿最后更新时间
     */
    @DatabaseField(columnName = FIELD_DRAFT_MESSAGE_UPDATE)
    private long draftUpdated;

    /**
     * 标记是否为群聊
     */
    @DatabaseField(columnName = FIELD_FRIEND_TYPE, uniqueCombo = true)
    private int friendType;

    /**
     * 是否置顶
     */
    @DatabaseField(columnName = FIELD_IS_TOP)
    private boolean isTop;

    /**
     * 推送是否需要通知
     */
    @DatabaseField(columnName = FIELD_NEED_NOTIFY, defaultValue = "0")
    private boolean needNotify ;

    /**
     * 本地未读数量
     */
    @DatabaseField(columnName = FIELD_LOCAL_UNREAD_COUNT)
    private int localUnReadCount ;



    /**
     * 是否开启推送。
     */
    @DatabaseField(columnName = FIELD_GROUP_PUSHENABLE)
    private boolean isPushEnabled;




    public FriendChatSession(){}



    /**
     * Fills only the group fields. status keeps its default of -1, and getType ignores status for
     * groups anyway.
     */
    public FriendChatSession(GroupChat groupInfo) {
        setGroupChat(groupInfo);
    }

    public FriendChatSession(Friend friend){
        setDoctorFriend(friend);
    }

    public void setGroupChat(GroupChat groupInfo) {
        // Group sessions take the group id and friend sessions take the login id; both set
        // friendType last.
        setId(groupInfo.getId());
        setName(groupInfo.getName());
        setUpdated(groupInfo.getUpdated());
        setThumbnail(groupInfo.getThumbnail());
        setIsPushEnabled(!groupInfo.isPushEnabled());

        setFriendType(GROUP);
    }

    public void setDoctorFriend(Friend friend) {
        setId(friend.getLoginId());
        setName(friend.getName());
        setUpdated(friend.getUpdated());
        setThumbnail(friend.getThumbnail());
        // Only friend sessions copy a status, which getType uses to detect pending requests.
        setStatus(friend.getStatus());

        setFriendType(FRIEND);
    }

    /**
     * 置顶时间更新
     * 选择 创建时间和之前置顶时间中较大的一个
     */
    private void updateTopTime(){
        // Never moves the top time backwards. With topUpdated 100, created 250 gives 250, and
        // created 50 keeps 100.
        setTopUpdated(Math.max(topUpdated, created));
    }


    public void setUnReadCount(long _unReadCount){
        this.unReadCount = _unReadCount;
    }

    public void setFriendType(int friendType) {
        this.friendType = friendType;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRenderedContent(
            CharSequence renderedContent) {
        this.renderedContent = renderedContent;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreated(long created) {
        this.created = created;
        // Calling setTopUpdated after this overrides the max. Calling it before lets the later
        // created time raise it.
        updateTopTime();
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    /**
     * 获取消息发送者id
     * @return 获取消息发送者id
     */
    public String getSender() {
        return sender;
    }

    /**
     * Get status int.
     *
     * @return the int
     */
    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public int getMessageType() {
        return messageType;
    }

    /**
     * 获取名字
     * @return 名字
     */
    public String getName() {
        // 群聊尝试获取名字
        if (friendType == GROUP && ABTextUtil.isEmpty(name)) {
            // For a group with no name, builds one from at most three participants and stores it
            // in name. Later calls then skip the query. Participants A, B, C, D give "A、B、C".
            try {
                // Runs a database query on every call while the name is empty and no participants
                // are found.
                GroupParticipantDao dao = (GroupParticipantDao) DatabaseHelper.getXDao(DaoAlias.GROUP_PARTICIPANT);
                long userId = AppPreferences.getInstance().getLoginId();
                List<GroupParticipant> partTempList = dao.queryByGroupId(id, userId);
                if (partTempList != null && partTempList.size() > 0) {
                    String tempNames = "";
                    int pos = 0;
                    for (GroupParticipant part : partTempList) {
                        if (pos <= 2) {
                            tempNames += (part.getName() + "、");
                            pos++;
                        } else {
                            break;
                        }
                    }
                    // The list is non-empty here, so there is always a trailing separator to drop.
                    name = tempNames.substring(0, tempNames.length() - 1);
                }
            } catch (SQLException e) {
                // On query failure the name stays empty, and the next call queries again.
                e.printStackTrace();
            }
        }
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setTopUpdated(long topUpdated) {
        this.topUpdated = topUpdated;
    }

    /**
     * 获取更新时间
     * @return 更新时间
     */
    public long getUpdated() {
        return updated;
    }

    public long getTopUpdated() {
        return topUpdated;
    }

    /**
     * 获取创建时间
     * @return 创建时间
     */
    public long getCreated() {
        return created;
    }

    /**
     * 获取未读消息数量
     * @return 未读消息数量
     */
    public long getUnReadCount() {
        return unReadCount;
    }

    /**
     * Gets draft.
     *
     * @return the draft
     */
    public String getDraft() {
        return draft;
    }

    /**
     * Sets draft.
     *
     * @param draft the draft
     */
    public void setDraft(String draft) {
        this.draft = draft;
    }

    /**
     * Gets draft updated.
     *
     * @return the draft updated
     */
    public long getDraftUpdated() {
        return draftUpdated;
    }

    /**
     * Sets draft updated.
     *
     * @param draftUpdated the draft updated
     */
    public void setDraftUpdated(long draftUpdated) {
        this.draftUpdated = draftUpdated;
    }

    /**
     * Show reminder.
     *
     * @return the boolean
     */
    public boolean showReminder(){
        return isPushEnabled;
    }

    @Override
    public Type getType() {
        // Groups are always GROUP_MSG whatever their status; only friend sessions can be
        // FRIEND_REQ.
        if (friendType == GROUP) {
            return Type.GROUP_MSG;
        }
        else {
            // 状态 2 为待验证的好友请求
            if (2 == status) {
                return Type.FRIEND_REQ;
            }
            return Type.FRIEND_MSG;
        }
    }

    @Override
    public long getDate() {
        // The session date is the created time, not updated.
        return created;
    }

    @Override
    public CharSequence getRenderedContent() {
        if(renderedContent == null){
            return content;
        }
        return renderedContent;
    }

    @Override
    public String getAvatar() {
        return thumbnail;
    }

    @Override
    public String getDisplayName() {
        return getName();
    }

    @Override
    public String getRemark() {
        // Sessions carry no remark and never show the flag.
        return null;
    }

    @Override
    public boolean showFlag() {
        return false;
    }

    /**
     * 获取会话类型（好友或群聊）
     * @return 会话类型
     */
    public int getFriendType() {
        return friendType;
    }

    /**
     * 是否置顶
     * @return 是否置顶
     */
    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    public boolean isNeedNotify() {
        return needNotify;
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }

    public boolean isPushEnabled() {
        return isPushEnabled;
    }


    public void setIsPushEnabled(boolean isPushEnabled) {
        this.isPushEnabled = isPushEnabled;
    }



    /**
     * 获取文章内容
     *
     * @return 文章内容对象
     */
    public MessageArticle getArticleContent() {
        Gson gson = new Gson();
        // Parses content as JSON with a new Gson on each call. Null content yields null, and
        // malformed JSON throws JsonSyntaxException.
        return gson.fromJson(getContent(), MessageArticle.class);
    }


    public int getLocalUnReadCount() {
        return localUnReadCount;
    }

    public void setLocalUnReadCount(int localUnReadCount) {
        this.localUnReadCount = localUnReadCount;
    }

    public void increaseUnReadCount(){
        // Only unReadCount changes here; localUnReadCount is kept separately through its setter.
        unReadCount++;
    }

    public void decrementUnReadCount(){
        unReadCount--;
    }
}
