/*
 * Persists one chat session between a patient and a department as an ORMLite row in
 * depart_chat_session. Each row holds display data, the last message, a draft, unread counters and
 * pin state. A session is built from a DeptPatient (through the constructor or setPatient), copied
 * field by field from another session, or filled through setters. The IChatSession overrides
 * expose avatar, date, phone-consult and flag state. Two values are derived rather than set
 * directly: isTop turns on whenever vipType is non-zero, and topUpdated advances through
 * setCreated. renderedContent has no column, so it lives only in memory.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.pojo.base.IChatSession;
import com.garronor.doctor.provider.model.view.common.message.MessageArticle;
import com.wangjie.androidbucket.utils.ABTextUtil;

/**
 * 科室代理聊天消息
 * 
 */
@DatabaseTable(tableName = DeptChatSession.TABLE_NAME)
public class DeptChatSession implements IChatSession {

    private static final String TAG = "DeptChatSession";

    public static final String TABLE_NAME = "depart_chat_session";
    public static final String FIELD_PATIENT_ID = "patientId";
    public static final String FIELD_DEPART_ID = "departId";
    public static final String FIELD_CREATED = "created";
    public static final String FIELD_UPDATED = "updated";
    public static final String FIELD_APPROVE = "subscriberStatus";

    /**
     * 消息类型
     */
    public static final String FIELD_MESSAGE_TYPE = "messageType";

    /**
     * 草稿
     */
    public static final String FIELD_DRAFT_CONTENT = "draft";

    /**
     * 草稿更新时间
     */
    public static final String FIELD_DRAFT_MESSAGE_UPDATE = "draftUpdated";

    /**
     * 未读进总服务返回的未读
     */
    public static final String FIELD_UN_READ_COUNT = "unReadCount";

    /**
     * 本地统计的计数
     */
    public static final String FIELD_LOCAL_UNREAD_COUNT = "local_unread_count";

    public final static long REQ_ID = 0L;

    public static final String FIELD_SEND_STATUS = "sendStatus";

    public static final String FIELD_SENDER = "sender";

    public static final String FIELD_IS_PHONE_CONSULT = "isPhoneConsult";

    public static final String FIELD_TOP = "top";

    public static final String FIELD_TOP_UPDATED = "top_updated";

    public static final String FIELD_VIP_TYPE = "vip_type";

    @DatabaseField
    private boolean isWechat;

    @DatabaseField
    private String thumbnail;

    @DatabaseField
    private String name;

    @DatabaseField
    private String cname;

    @DatabaseField
    private String alias;

    /**
     * Together with departId this forms a uniqueCombo, so the ORMLite table definition allows at
     * most one session row per patient and department pair.
     */
    @DatabaseField(columnName = FIELD_PATIENT_ID, uniqueCombo = true)
    private Long patientId;

    @DatabaseField(columnName = FIELD_DEPART_ID, uniqueCombo = true)
    private Long departId;

    /**
     * Starts at -1 so a new session is not taken for an unvalidated request by getType, which
     * matches only DeptPatient.APPROVED_NOT_VALIDATED (0).
     */
    @DatabaseField(columnName = FIELD_APPROVE)
    private long subscriberStatus = -1L;

    @DatabaseField
    private String content;

    @DatabaseField(columnName = FIELD_DRAFT_CONTENT)
    private String draft;

    @DatabaseField(columnName = FIELD_DRAFT_MESSAGE_UPDATE)
    private long draftUpdated;

    @DatabaseField
    private long updated;

    @DatabaseField(columnName = FIELD_CREATED)
    private long created;

    @DatabaseField(columnName = FIELD_UN_READ_COUNT)
    private long unReadCount;

    @DatabaseField(columnName = FIELD_LOCAL_UNREAD_COUNT)
    private int localUnReadCount;

    @DatabaseField(columnName = FIELD_MESSAGE_TYPE)
    private int messageType;
    
    /**
     * defaultValue "0" makes the column false for rows written without a value.
     */
    @DatabaseField(columnName = FIELD_IS_PHONE_CONSULT, defaultValue = "0")
    // 会话类型：图文咨询、电话咨询
    private boolean phoneConsultType;

    @DatabaseField(columnName = FIELD_SEND_STATUS)
    private int sendStatus;

    @DatabaseField(columnName = FIELD_SENDER)
    private String sender;

    // 会话渲染内容
    private CharSequence renderedContent;

    /**
     * Besides setTop, this flag is switched on by setPatient, setVipType and the DeptPatient
     * constructor whenever showFlag() is true.
     */
    @DatabaseField(columnName = FIELD_TOP)
    private boolean isTop;

    /**
     * setCreated keeps this at the larger of itself and created, so that path only moves it
     * forward.
     */
    @DatabaseField(columnName = FIELD_TOP_UPDATED)
    private long topUpdated;



    /**
     * VIP 标签类型。
     */
    @DatabaseField(columnName = FIELD_VIP_TYPE, defaultValue = "0")
    private int vipType;

    public DeptChatSession() {
    }

    /**
     * Copies every persisted field from source, including isTop and topUpdated as they are.
     * renderedContent is not copied, so the copy shows raw content until setRenderedContent is
     * called.
     */
    public DeptChatSession(DeptChatSession source) {
        super();
        this.patientId = source.getPatientId();
        this.departId = source.getDepartId();
        this.name = source.getName();
        this.cname = source.getCname();
        this.updated = source.getUpdated();
        this.thumbnail = source.getThumbnail();
        this.alias = source.getAlias();
        this.isWechat = source.isWechat();
        this.subscriberStatus = source.getSubscriberStatus();
        this.created = source.getCreated();
        this.content = source.getContent();
        this.draft = source.getDraft();
        this.draftUpdated = source.getDraftUpdated();
        this.unReadCount = source.getUnReadCount();
        this.messageType = source.getMessageType();
        this.phoneConsultType = source.isPhoneConsultType();

        this.sendStatus = source.sendStatus;
        this.sender = source.sender;
        this.localUnReadCount = source.localUnReadCount;
        this.vipType = source.vipType;
        this.isTop = source.isTop;
        this.topUpdated = source.getTopUpdated();
    }

    /**
     * Assigns created directly without updateTopTime. topUpdated, isTop, vipType, sendStatus and
     * sender keep their defaults (0, false, 0, 0, null).
     */
    public DeptChatSession(long patientId, long departId, String name, String cname, long updated, String thumbnail,
            String alias, boolean isWechatAccount, long subscribeStatus, long created, String content, String draft,
            long draftUpdated, long unReadCount, int messageType, boolean isPhoneConsult) {
        super();
        this.patientId = patientId;
        this.departId = departId;
        this.name = name;
        this.cname = cname;
        this.updated = updated;
        this.thumbnail = thumbnail;
        this.alias = alias;
        this.isWechat = isWechatAccount;
        this.subscriberStatus = subscribeStatus;
        this.created = created;
        this.content = content;
        this.draft = draft;
        this.draftUpdated = draftUpdated;
        this.unReadCount = unReadCount;
        this.messageType = messageType;
        this.phoneConsultType = isPhoneConsult;
    }

    /**
     * Takes identity and display data from the patient. Because isTop starts false here, it ends
     * up equal to showFlag(): a patient with vipType 2 yields a pinned session, and one with
     * vipType 0 does not.
     */
    public DeptChatSession(DeptPatient patient) {
        super();
        this.patientId = patient.getId();
        this.departId = patient.getDepartId();
        this.name = patient.getName();
        this.cname = patient.getCname();
        this.updated = patient.getUpdated();
        this.thumbnail = patient.getThumbnail();
        this.alias = patient.getAlias();
        this.isWechat = patient.isWeixin();
        this.subscriberStatus = (int) patient.getSubscribeStatus();
        this.vipType = patient.getVipType();
        this.isTop = this.isTop || showFlag();
    }

    /**
     * Keeps topUpdated from falling behind created. With topUpdated 500, created 300 leaves it at
     * 500, while created 800 moves it to 800.
     */
    private void updateTopTime() {
        this.topUpdated = Math.max(this.topUpdated, this.created);
    }

    /**
     * Changes the server-side unReadCount, not localUnReadCount, and has no floor, so calling it
     * at 0 gives -1.
     */
    public void decrementUnReadCount() {
        unReadCount--;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Parses content as JSON into a MessageArticle with a new Gson instance on every call, passed
     * through GsonInstrumentation. content must hold article JSON for this to yield a populated
     * object.
     */
    public MessageArticle getArticleContent() {
        Gson gson = new Gson();
        return GsonInstrumentation.fromJson(gson, this.getContent(), MessageArticle.class);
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

    public long getCreated() {
        return created;
    }

    /**
     * Reports created, the same value as getCreated, not updated.
     */
    @Override
    public long getDate() {
        return created;
    }

    /**
     * Unboxes the Long field, so departId must be set first or a NullPointerException is thrown.
     */
    public long getDepartId() {
        return departId;
    }

    /**
     * Returns cname unless ABTextUtil.isEmpty reports it empty, otherwise falls back to name,
     * which may itself be null.
     */
    public String getDisplayName() {
        if (ABTextUtil.isEmpty(cname)) {
            return getName();
        }
        return cname;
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

    public String getName() {
        return name;
    }

    /**
     * Same unboxing rule as getDepartId: a session with no patientId throws NullPointerException
     * here.
     */
    public long getPatientId() {
        return patientId;
    }

    public String getRemark() {
        return alias;
    }

    /**
     * Falls back to the raw content string when no rendered form has been set. This is the case
     * for any instance just loaded from the database, since renderedContent has no column.
     */
    public CharSequence getRenderedContent() {
        if (null == renderedContent) {
            return this.content;
        }
        return renderedContent;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    @Override
    public String getSender() {
        return null;
    }

    public long getSubscriberStatus() {
        return subscriberStatus;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public long getTopUpdated() {
        return topUpdated;
    }

    /**
     * Checks in a fixed order. subscriberStatus 0 (DeptPatient.APPROVED_NOT_VALIDATED) wins first
     * as PATIENT_REQ, even for a WeChat user. Otherwise isWechat picks PATIENT_WECHAT, and
     * anything else is PATIENT_PHONE; for example, status 1 with isWechat false gives
     * PATIENT_PHONE.
     */
    public Type getType() {
        if (this.subscriberStatus == DeptPatient.APPROVED_NOT_VALIDATED) {
            return Type.PATIENT_REQ;
        }
        if (this.isWechat) {
            return Type.PATIENT_WECHAT;
        }
        return Type.PATIENT_PHONE;
    }

    public long getUnReadCount() {
        return unReadCount;
    }

    public long getUpdated() {
        return updated;
    }

    public int getVipType() {
        return vipType;
    }

    public void increaseUnReadCount() {
        unReadCount++;
    }

    /**
     * 判断是否需要通知提示。
     * 
     * @return 如果为真，则会在界面上弹窗或者震动等提示。
     */
    public boolean isNeedNotify() {
        return false;
    }

    /**
     * isPhoneConsult and isPhoneConsultType read the same field; this one satisfies IChatSession.
     */
    @Override
    public boolean isPhoneConsult() {
        return phoneConsultType;
    }

    public boolean isPhoneConsultType() {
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

    /**
     * Setting created also advances topUpdated through updateTopTime; the constructors assign
     * created directly and skip this step.
     */
    public void setCreated(long created) {
        this.created = created;
        updateTopTime();
    }

    public void setDepartId(long departId) {
        this.departId = departId;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setDraftUpdated(long draftUpdated) {
        this.draftUpdated = draftUpdated;
    }

    public void setIsWechat(boolean wechatAccount) {
        this.isWechat = wechatAccount;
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

    /**
     * Uses the same mapping as the DeptPatient constructor, but isTop is OR-ed with its current
     * value. An already pinned session therefore stays pinned even if the patient's vipType is now
     * 0. content, draft, counters and other fields not taken from the patient are left untouched.
     */
    public void setPatient(DeptPatient patient) {
        this.patientId = patient.getId();
        this.departId = patient.getDepartId();
        this.name = patient.getName();
        this.cname = patient.getCname();
        this.updated = patient.getUpdated();
        this.thumbnail = patient.getThumbnail();
        this.alias = patient.getAlias();
        this.isWechat = patient.isWeixin();
        this.subscriberStatus = (int) patient.getSubscribeStatus();
        this.vipType = patient.getVipType();
        this.isTop = this.isTop || showFlag();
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

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSubscriberStatus(long subscribeStatus) {
        this.subscriberStatus = subscribeStatus;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Unlike setVipType, this direct setter can clear the pin.
     */
    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setTopUpdated(long topUpdated) {
        this.topUpdated = topUpdated;
    }

    public void setUnReadCount(long unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    /**
     * Updating vipType can pin the session but never unpins it: going from 3 to 0 leaves isTop
     * true if it was already set.
     */
    public void setVipType(int vipType) {
        this.vipType = vipType;
        this.isTop = this.isTop || showFlag();
    }

    /**
     * Any non-zero vipType counts as a flag; 0, the column default, shows none.
     */
    @Override
    public boolean showFlag() {
        return this.vipType != 0;
    }

    @Override
    public boolean showReminder() {
        return false;
    }

}
