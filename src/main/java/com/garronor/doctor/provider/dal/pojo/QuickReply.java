/*
 * Maps one quick-reply text for a login id to the fast_reply table, using explicit column names
 * from the FIELD_ constants. The constructor fills loginId from AppPreferences, and each setter
 * returns this so calls chain, for example new QuickReply().setContent(text).setAbbr(shortText).
 * Fields are primitives, so an unset id or date reads as 0.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;

import java.io.Serializable;

@DatabaseTable(tableName = QuickReply.TABLE_NAME)
public class QuickReply implements Serializable{

    public static final String TABLE_NAME = "fast_reply";
    public static final String FIELD_ID = "id";
    /**
     * The loginId field is stored under the doctor_id column, so queries by owner must use this
     * name, not the field name.
     */
    public static final String FIELD_LOGIN_ID = "doctor_id";
    public static final String FIELD_CREATE_DATE = "create_date";
    public static final String FIELD_UPDATE_DATE = "update_date";
    public static final String FIELD_CONTENT = "content";
    public static final String FIELD_CONTENT_ABBR = "ab_content";
    
    /**
     * ID
     */
    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private long id;

    /**
     * 账号ID
     */
    @DatabaseField(columnName = FIELD_LOGIN_ID)
    private long loginId;
    
    /**
     * createDate and updateDate are only ever set through their setters, so they stay 0 unless a
     * caller fills them.
     */
    @DatabaseField(columnName = FIELD_CREATE_DATE)
    private long createDate;
    
    @DatabaseField(columnName = FIELD_UPDATE_DATE)
    private long updateDate;
    
    /**
     * 快捷回复文本
     */
    @DatabaseField(columnName = FIELD_CONTENT)
    private String content;

    /**
     * Short form kept in its own ab_content column, separate from the full content text.
     */
    @DatabaseField(columnName = FIELD_CONTENT_ABBR)
    private String abbr;
    
    /**
     * Ties each new reply to the login id currently held by AppPreferences; ORMLite loading
     * replaces it with the stored value.
     */
    public QuickReply() {
        this.loginId = AppPreferences.getInstance().getLoginId();
    }

    public String getAbbr() {
        return abbr;
    }

    public String getContent() {
        return content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getId() {
        return id;
    }

    public long getLoginId() {
        return loginId;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    /**
     * Returns this so the builder-style setters can be chained.
     */
    public QuickReply setAbbr(String abbr) {
        this.abbr = abbr;
        return this;
    }

    public QuickReply setContent(String content) {
        this.content = content;
        return this;
    }

    public QuickReply setCreateDate(long createDate) {
        this.createDate = createDate;
        return this;
    }

    /**
     * Overrides the generated id, which decides which row an update or delete through ORMLite
     * affects.
     */
    public QuickReply setId(long id) {
        this.id = id;
        return this;
    }

    public QuickReply setLoginId(long loginId) {
        this.loginId = loginId;
        return this;
    }

    public QuickReply setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
        return this;
    }

    @Override
    public String toString() {
        return "QuickReply{" +
                "id=" + id +
                ", loginId=" + loginId +
                ", createDate=" + createDate +
                ", updateDate=" + updateDate +
                ", content='" + content + '\'' +
                ", abbr='" + abbr + '\'' +
                '}';
    }
}
