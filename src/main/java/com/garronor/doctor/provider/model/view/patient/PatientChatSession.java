package com.garronor.doctor.provider.model.view.patient;

import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.base.IChatSession;
import com.garronor.doctor.provider.model.view.common.message.MessageArticle;
import com.wangjie.androidbucket.utils.ABTextUtil;

/**
 * <p>
 * Description : 患者会话
 */
@DatabaseTable(tableName = "patient_chat_session")
public class PatientChatSession implements IChatSession {

    /**
     * These names are the column names and the query keys. Renaming one changes the stored schema.
     */
    public static final String FIELD_CREATED = "created";
    public static final String FIELD_UPDATED = "updated";
    public static final String FIELD_DRAFT_CONTENT = "draft";
    public static final String FIELD_DRAFT_MESSAGE_UPDATE = "draftUpdated";

    public static final String FIELD_TOP_UPDATED = "top_updated";
    public static final String FIELD_IS_TOP = "top";


    public static final String FIELD_APPROVE = "subscriberStatus";
    public static final String FIELD_IS_PHONE_CONSULT = "isPhoneConsult";
    public static final String FIELD_UN_READ_COUNT = "unReadCount";
    public static final String FIELD_PATIENT_ID = "patientId";
    public static final String FIELD_MESSAGE_TYPE = "messageType";
    public static final String FIELD_SENDER = "sender";
    public static final String FIELD_SEND_STATUS = "sendStatus";

    public static final String FIELD_LOCAL_UNREAD_COUNT = "local_unread_count";

    public static final String FIELD_VIP_TYPE = "vip_type";

    public static final long REQ_ID = 0L;

    public static final String TABLE_NAME = "patient_chat_session";


    /**
     * patientId is the primary key, so the table holds at most one session per patient.
     */
    @DatabaseField(columnName = FIELD_PATIENT_ID, id = true)
    private long patientId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String cname;
    @DatabaseField(columnName = FIELD_UPDATED)
    private long updated;
    @DatabaseField
    private String thumbnail;
    @DatabaseField
    private String alias;
    /**
     * Starting at -1 means a new session matches neither 0 nor 9 in getType until a status is set.
     */
    @DatabaseField(columnName = FIELD_APPROVE)
    private long subscriberStatus = -1;
    @DatabaseField
    private boolean isWechat;

    @DatabaseField(columnName = FIELD_CREATED)
    private long created;
    @DatabaseField
    private String content; // 文本消息存放地方
    @DatabaseField(columnName = FIELD_DRAFT_CONTENT)
    private String draft;

    @DatabaseField(columnName = FIELD_SENDER)
    private String sender;
    @DatabaseField(columnName = FIELD_SEND_STATUS)
    private int sendStatus; //发送状态
    @DatabaseField(columnName = FIELD_DRAFT_MESSAGE_UPDATE)
    private long draftUpdated;


    @DatabaseField(columnName = FIELD_MESSAGE_TYPE)
    private int messageType;


    @DatabaseField(columnName = FIELD_IS_PHONE_CONSULT, defaultValue = "0")
    // 是否电话咨询
    private boolean phoneConsultType;

    @DatabaseField(columnName = FIELD_UN_READ_COUNT)
    private long unReadCount;

    @DatabaseField(columnName = FIELD_LOCAL_UNREAD_COUNT)
    private int localUnReadCount ;

    @DatabaseField(columnName = FIELD_VIP_TYPE, defaultValue = "0")
    private int vipType = 0;

    /**
     * 是否置顶
     */
    @DatabaseField(columnName = FIELD_IS_TOP)
    private boolean isTop;

    @DatabaseField(columnName = FIELD_TOP_UPDATED)
    private long topUpdated;

    /**
     * Not a DatabaseField, so this is never stored and is empty after a reload.
     */
    private CharSequence renderedContent;


    public PatientChatSession() {

    }

    /**
     * 由 Patient 构造会话
     * @param patient
     */
    public PatientChatSession(Patient patient) {
        this.patientId = patient.getId();
        this.name = patient.getName();
        this.cname = patient.getCname();
        this.updated = patient.getUpdated();
        this.thumbnail = patient.getThumbnail();
        this.alias = patient.getAlias();
        this.isWechat = patient.isWeixin();
        this.subscriberStatus = (int) patient.getSubscribeStatus();
        this.vipType = patient.getVipType();
        // isTop is still false here, so this amounts to pinning only VIP patients.
        this.isTop |= showFlag();
    }

    /**
     * Copies the stored fields. topUpdated is taken as is, without the max rule in updateTopTime.
     */
    public PatientChatSession(PatientChatSession session) {
        this.patientId = session.patientId;
        this.name = session.name;
        this.cname = session.cname;
        this.updated = session.updated;
        this.thumbnail = session.thumbnail;
        this.alias = session.alias;
        this.isWechat = session.isWechat;
        this.subscriberStatus = session.subscriberStatus;
        this.created = session.created;
        this.content = session.content;
        this.draft = session.draft;
        this.draftUpdated = session.draftUpdated;
        this.unReadCount = session.unReadCount;
        this.messageType = session.messageType;
        this.phoneConsultType = session.phoneConsultType;
        this.sendStatus = session.sendStatus;
        this.localUnReadCount = session.localUnReadCount;
        this.vipType = session.vipType;
        this.isTop = session.isTop;
        this.topUpdated = session.topUpdated;
    }

    private void updateTopTime() {
        // topUpdated only moves forward. If topUpdated is 500, created 300 leaves it at 500 and
        // created 800 raises it to 800.
        topUpdated = Math.max(topUpdated, created);
    }

    /**
     * 未读消息递减
     */
    public void decrementUnReadCount() {
        // The count floors at zero, so extra decrements have no effect.
        if (unReadCount > 0) {
            unReadCount --;
        }
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public MessageArticle getArticleContent() {
        // Parses the content as article JSON on every call, with no caching. A null content
        // returns null.
        Gson gson = new Gson();
        String content = getContent();
        return gson.fromJson(content, MessageArticle.class);
    }

    @Override
    public String getAvatar() {
        return this.thumbnail;
    }

    public String getCname() {
        return cname;
    }


    public String getContent() {
        return content;
    }

    @Override
    public long getCreated() {
        return this.created;
    }

    @Override
    public long getDate() {
        return this.created;
    }

    @Override
    public String getDisplayName() {
        // Falls back to name when cname is null or empty.
        return ABTextUtil.isEmpty(cname) ? getName(): cname;
    }

    public String getDraft() {
        return draft;
    }

    public long getDraftUpdated() {
        return draftUpdated;
    }

    public int getLocalUnReadCount() {
        return localUnReadCount;
    }

    public int getMessageType() {
        return messageType;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getPatientId() {
        return patientId;
    }


    @Override
    public String getRemark() {
        return alias;
    }

    public CharSequence getRenderedContent() {
        // Shows the raw content until rendered text has been set.
        return renderedContent == null ? content : renderedContent;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public String getSender() {
        return sender;
    }

    @Override
    public long getSubscriberStatus() {
        return subscriberStatus;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public long getTopUpdated() {
        return topUpdated;
    }

    @Override
    public Type getType() {
        // The status checks come before isWechat, so a WeChat patient with status 0 still reports
        // PATIENT_REQ. Reordering these checks changes the result.
        if (subscriberStatus == 0L) {
            return Type.PATIENT_REQ;
        }
        if (subscriberStatus == 9L) {
            return Type.PATIENT_DEPT;
        }
        if (isWechat) {
            return Type.PATIENT_WECHAT;
        }
        return Type.PATIENT_PHONE;
    }

    public long getUnReadCount() {
        // The stored count can be negative because setUnReadCount accepts any value. A stored -2
        // reads as 0 and still reads 0 after two increments.
        if (unReadCount < 0) {
            return 0;
        }
        return unReadCount;
    }

    @Override
    public long getUpdated() {
        return updated;
    }

    public int getVipType() {
        return vipType;
    }

    /**
     * 未读消息递增
     */
    public void increaseUnReadCount() {
        unReadCount ++;
    }

    @Override
    public boolean isNeedNotify() {
        return false;
    }

    public boolean isPhoneConsult() {
        return phoneConsultType;
    }

    public boolean isTop() {
        return isTop;
    }

    public boolean isWechat() {
        return isWechat;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }


    public void setCname(String cname) {
        this.cname = cname;
    }


    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void setCreated(long created) {
        this.created = created;
        // Setting created can pull topUpdated forward.
        updateTopTime();
    }

    @Override
    public void setDisplayName(String name) {
        // Writes cname, so getDisplayName returns this value unless it is empty.
        this.cname = name;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setDraftUpdated(long draftUpdated) {
        this.draftUpdated = draftUpdated;
    }

    public void setIsWechat(boolean isWechat) {
        this.isWechat = isWechat;
    }

    public void setLocalUnReadCount(int localUnReadCount) {
        this.localUnReadCount = localUnReadCount;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatient(Patient patient) {
        this.patientId = patient.getId();
        this.name = patient.getName();
        this.cname = patient.getCname();
        this.updated = patient.getUpdated();
        this.thumbnail = patient.getThumbnail();
        this.alias = patient.getAlias();
        this.isWechat = patient.isWeixin();
        this.subscriberStatus = patient.getSubscribeStatus();
        this.vipType = patient.getVipType();
        // |= keeps an existing pin. A VIP patient becomes pinned, but a non-VIP patient keeps a
        // manual pin.
        this.isTop |= showFlag();
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public void setPhoneConsultType(boolean phoneConsultType) {
        this.phoneConsultType = phoneConsultType;
    }

    public void setRenderedContent(CharSequence renderedContent) {
        this.renderedContent = renderedContent;
    }

    public boolean showReminder() {
        return false;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSender(String sender){
        this.sender = sender;
    }

    public void setSubscriberStatus(long subscriberStatus) {
        this.subscriberStatus = subscriberStatus;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setTopUpdated(long topUpdated) {
        // Sets the value directly, so unlike setCreated it can move topUpdated backwards.
        this.topUpdated = topUpdated;
    }

    public void setUnReadCount(long unReadCount) {
        this.unReadCount = unReadCount;
    }

    @Override
    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
        // Unlike setPatient, this assigns the flag. Setting vipType to 0 also unpins a manually
        // pinned session.
        isTop = showFlag();
    }

    @Override
    public boolean showFlag() {
        // Any nonzero vipType counts as VIP.
        if(this.vipType != 0){
            return true;
        }
        return false;
    }

}
