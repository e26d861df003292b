/*
 * Maps one notification row for ORMLite and Serializable use. isRead turns a null flag into false,
 * while the other getters return boxed values as stored, so typ, created and updated may be null.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A server notification: the payload of a NOTIFICATION stanza, kept in the notification table.
 */
@DatabaseTable(tableName = Notification.TABLE_NAME)
public class Notification implements Serializable {

    public static final String TABLE_NAME = "notification";
    public static final String FIELD_ID = "id";
    /**
     * The column is typ, the same as the field name.
     */
    public static final String FIELD_TYPE = "typ";
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_CONTENT = "content";
    public static final String FIELD_URL = "url";
    public static final String FIELD_READ = "isRead";
    public static final String FIELD_CREATED = "created";
    public static final String FIELD_UPDATED = "updated";

    /**
     * id = true without generation: this is the primary key, and the caller sets it before the row
     * is saved.
     */
    @DatabaseField(id = true, columnName = FIELD_ID)
    private Long id;

    @DatabaseField(columnName = FIELD_TYPE)
    private Integer typ;

    @DatabaseField(columnName = FIELD_TITLE)
    private String title;

    @DatabaseField(columnName = FIELD_CONTENT)
    private String content;

    @DatabaseField(columnName = FIELD_URL)
    private String url;

    /**
     * Boxed so an unset column reads back as null; isRead maps that to false.
     */
    @DatabaseField(columnName = FIELD_READ)
    private Boolean isRead;

    @DatabaseField(columnName = FIELD_CREATED)
    private Long created;

    @DatabaseField(columnName = FIELD_UPDATED)
    private Long updated;

    public Notification() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getTyp() {
        return typ;
    }

    public void setTyp(Integer typ) {
        this.typ = typ;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isRead() {
        return isRead != null && isRead;
    }

    /**
     * Stores a non-null flag; no setter here resets it to null.
     */
    public void setRead(boolean read) {
        isRead = read;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    @Override
    public String toString() {
        // Omits url, the read flag and the timestamps.
        return "Notification{id=" + id + ", typ=" + typ + ", title='" + title + "', content='" + content + "'}";
    }
}
