/*
 * Holds the shared fields of a chat message, both as ORMLite columns and as Gson-mapped JSON
 * fields, with null-safe getters that substitute defaults. Content is JSON text: getCacheContent
 * parses it once into a caller-chosen class and keeps the result until clearCache is called.
 * Identity rests on guid, since the column is unique and equals and hashCode both use it.
 * getRelatedId compares the sender with the logged-in id from AppPreferences to find the other
 * party of the message.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.garronor.doctor.provider.model.interfaces.Previewable;

import java.io.Serializable;

public class BaseMessage implements Previewable, Serializable {

    /**
     * generatedId lets the database assign this on insert. It stays null until then, and getId
     * reports 0 for it.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true, index = true)
    protected Long id;                  // 本地消息ID

    @Expose(serialize = false, deserialize = true)
    @DatabaseField(columnName = FIELD_DELIVER_ID)
    protected Long deliverId;           // 服务器消息Id

    @Expose
    @DatabaseField(columnName = FIELD_FROM)
    protected Long from;                // 发信者

    @Expose
    @DatabaseField(columnName = FIELD_TO)
    protected Long to;                  // 收信者

    /**
     * Gson maps this field to the JSON key typ, while the column name stays type.
     */
    @Expose
    @SerializedName("typ")
    @DatabaseField(columnName = FIELD_TYPE)
    protected Integer type;                // 消息体类型

    @Expose
    @DatabaseField(columnName = FIELD_CONTENT)
    protected String content;           // 消息内容, JSON类型

    /**
     * unique makes the table refuse a second row with the same guid.
     */
    @Expose
    @DatabaseField(columnName = FIELD_GUID, unique = true)
    protected String guid;              // 消息UUID

    @Expose
    @DatabaseField(columnName = FIELD_CREATED)
    protected Long created;             // 创建时间

    /**
     * The column default is 0, and the no-arg constructor also sets false, so new objects start
     * non-null here.
     */
    @DatabaseField(columnName = FIELD_DELETE, defaultValue = "0")
    protected Boolean deleted;          // 是否已删除

    @DatabaseField(columnName = FIELD_DOCTOR_ID)
    protected Long doctorId;

    @DatabaseField(columnName = FIELD_SEND_STATUS,defaultValue = "0")
    protected Integer sendStatus;       // 消息发送状态

    @DatabaseField(columnName = FIELD_MESSAGE_STATUS,defaultValue = "0")
    protected Integer status;           // 消息状态	0-未读 1--已转发未读 2--已读

    @Expose
    @DatabaseField(columnName = FIELD_MESSAGE_EXTRA)
    protected String extra;

    // 内存缓存
    private Object cache;

    /**
     * Each constant is reused as the columnName of a field above, so changing one renames that
     * column.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_FROM = "from";
    public static final String FIELD_TO = "to";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_CONTENT = "content";
    public static final String FIELD_GUID = "guid";
    public static final String FIELD_CREATED = "created";
    public static final String FIELD_DELETE = "deleted";
    public static final String FIELD_SEND_STATUS = "sendStatus";
    public static final String FIELD_MESSAGE_STATUS = "status";
    public static final String FIELD_DELIVER_ID = "deliverId";
    public static final String FIELD_DOCTOR_ID = "doctorId";
    public static final String FIELD_MESSAGE_EXTRA = "extra";

    public BaseMessage() {
        this.deleted = false;
        this.sendStatus = 0;
    }

    /**
     * super() here calls Object's constructor, not this class's no-arg one. All persisted fields
     * are copied, but the cache starts null, so the copy parses its own content.
     */
    public BaseMessage(BaseMessage message) {
        super();
        this.id = message.id;
        this.deliverId = message.deliverId;
        this.from = message.from;
        this.to = message.to;
        this.type = message.type;
        this.content = message.content;
        this.guid = message.guid;
        this.created = message.created;
        this.deleted = message.deleted;
        this.doctorId = message.doctorId;
        this.sendStatus = message.sendStatus;
        this.status = message.status;
        this.extra = message.extra;
    }


    /**
     * The first call stores the result of GsonInstrumentation.fromJson for content and
     * messageClass. Later calls return that stored object whatever class is passed, so a different
     * class needs clearCache first. setContent does not reset the cache either.
     */
    public <T> T getCacheContent(Class<T> messageClass ) {

        if (cache == null) {
            Gson gson = new Gson();
            cache = GsonInstrumentation.fromJson(gson, getContent(), messageClass);
        }
        T t = null;
        try {
            t = (T) cache;
        } catch (Exception e) {
            throw new ClassCastException(String.format("Cannot cast to message type %d to class %s", getType(), messageClass.getSimpleName()));
        }
        return t;
    }

    /**
     * After this, the next getCacheContent parses content again; call it after changing content.
     */
    public void clearCache() {
        this.cache = null;
    }

    public String getContent() {
        return content;
    }

    /**
     * Null maps to -1; use getCreated(long) to choose a different fallback.
     */
    public long getCreated() {
        if (created == null) {
            return -1;
        }
        return created;
    }

    public long getCreated(long defaultTime) {
        if (created == null) {
            return defaultTime;
        }
        return created;
    }

    /**
     * A null sender reads as 0, and getRelatedId compares that value with the login id.
     */
    public long getFrom() {
        if (from == null) {
            return 0;
        }
        return from;
    }

    public String getGuid() {
        return guid;
    }

    public long getId() {
        return id == null ? 0 : id;
    }

    public long getDeliverId() {
        if (deliverId == null) {
            return 0;
        }
        return deliverId;
    }

    /**
     * A null doctorId reads as -1, unlike from, to, id and deliverId, which read as 0 when null.
     */
    public long getDoctorId() {
        if (doctorId == null) {
            return -1;
        }
        return doctorId;
    }

    @Override
    public String getPathOrUrl() {
        // 如果是图片消息, 返回content
        if (getType() == 1) {
            return content;
        }
        return null;
    }

    /**
     * Example: with login id 5, from 5 and to 9 return 9, and from 9 and to 5 also return 9. A
     * null from reads as 0, so with login id 0 the result is to.
     */
    public long getRelatedId() {
        if (AppPreferences.getInstance().getLoginId() == getFrom()) {
            return getTo();
        }
        return getFrom();
    }

    public int getSendStatus() {
        return sendStatus == null ? 0 : sendStatus;
    }

    public long getTo() {
        if (to == null) {
            return 0;
        }
        return to;
    }

    public int getType() {
        if (type == null) {
            return 0;
        }
        return type;
    }

    /**
     * Null reads as false; isDeletedObj returns the raw value, including null.
     */
    public boolean isDeleted() {
        return deleted == null ? false : deleted;
    }

    public void setId(long i) {
        this.id = i;
    }

    public void setDeliverId(long i) {
        this.deliverId = i;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public void setTo(long to) {
        this.to = to;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public Boolean isDeletedObj() {
        return deleted;
    }

    /**
     * Includes the cache object, so its own toString appears in the output.
     */
    @Override
    public String toString() {
        return "BaseMessage{" +
                "cache=" + cache +
                ", id=" + id +
                ", deliverId=" + deliverId +
                ", from=" + from +
                ", to=" + to +
                ", type=" + type +
                ", content='" + content + '\'' +
                ", guid='" + guid + '\'' +
                ", created=" + created +
                ", deleted=" + deleted +
                ", doctorId=" + doctorId +
                ", sendStatus=" + sendStatus +
                ", status=" + status +
                ", extra='" + extra + '\'' +
                '}';
    }

    /**
     * A null status reads as 0, so isRead reports false for it.
     */
    public Integer getStatus() {
        return (status == null ) ? 0 : this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * 状态为2(已读)及以上时为已读
     */
    public boolean isRead(){
        return getStatus() >= 2;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Only guid decides equality. If this guid is null the result is false, and a subclass such as
     * AccountMessage equals any BaseMessage with the same guid.
     */
    @Override
    public boolean equals(Object another) {
        boolean ret = false;
        if (another instanceof BaseMessage) {
            BaseMessage another_message = (BaseMessage) another;
            if (this.guid != null && this.guid.equals(another_message.guid)) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Matches equals: equal guids give equal hashes, and a null guid hashes to 0.
     */
    @Override
    public int hashCode() {
        return guid == null ? 0 : guid.hashCode();
    }
}
