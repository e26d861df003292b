/*
 * Describes a module shown on the home page, stored in the module table and read by Gson, with the
 * JSON key typ mapped to type. The name column is unique and acts as the module's key, so a second
 * module with the same name breaks the unique constraint on insert. SYSTEM_MODULES lists the names
 * of the preset modules. The class declares no constructor, so ORMLite and Gson use the implicit
 * no-arg one, and every field starts out null.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/*
 * 首页显示模块
 */
@DatabaseTable(tableName = Module.TABLE_NAME)
public class Module implements Serializable {

    /**
     * DB: 表名
     */
    public static final String TABLE_NAME = "module";

    /**
     * DB: name 字段名
     */
    public static final String FIELD_NAME = "name";

    /**
     * DB: 模块URL
     */
    public static final String FIELD_URL = "url";

    /**
     * DB: 是否默认开启 字段名
     */
    public static final String FIELD_ENABLED = "enabled";

    /**
     * DB: 角标 字段名
     */
    public static final String FIELD_BADGE = "badge";

    /**
     * DB: ICON 字段名
     */
    public static final String FIELD_THUMB = "thumbnail";

    /**
     * DB: 标题 字段名
     */
    public static final String FIELD_TITLE = "title";

    /**
     * DB: 介绍 字段名
     */
    public static final String FIELD_SUMMARY = "summary";

    /**
     * DB: 类型 字段名
     */
    public static final String FIELD_TYPE = "type";

    /**
     * DB: 更新时间
     */
    public static final String FIELD_UPDATED = "updated";

    /**
     * 系统预置模块
     */
    public static final String[] SYSTEM_MODULES = {"小杏", "event", "referral", "secret", "daily",
            "document", "patientBanner", "doctorBanner", "feed", "depart", "utd", "medicalNews"};

    /**
     * 模块名称(作为唯一标识)
     */
    @DatabaseField(columnName = FIELD_NAME, unique = true)
    private String name;

    /**
     * 模块URL
     */
    @DatabaseField(columnName = FIELD_URL)
    private String url;

    /**
     * 是否使用
     */
    @DatabaseField(columnName = FIELD_ENABLED)
    private Boolean enabled;

    /**
     * 角标
     */
    @DatabaseField(columnName = FIELD_BADGE)
    private Integer badge;

    /**
     * 缩略图
     */
    @DatabaseField(columnName = FIELD_THUMB)
    private String thumbnail;

    /**
     * 模块标题
     */
    @DatabaseField(columnName = FIELD_TITLE)
    private String title;

    /**
     * 介绍
     */
    @DatabaseField(columnName = FIELD_SUMMARY)
    private String summary;

    /**
     * 类型
     */
    @SerializedName("typ")
    @DatabaseField(columnName = FIELD_TYPE)
    private Integer type;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = FIELD_UPDATED)
    private Long updated;

    /**
     * Returns the boxed value as stored, which is null when unset, so check before unboxing.
     */
    public Integer getBadge() {
        return badge;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Taken from the JSON key typ or the type column; null when absent.
     */
    public Integer getType() {
        return type;
    }

    public Long getUpdated() {
        return updated;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Null when enabled was never written, so comparing with Boolean.TRUE avoids a
     * NullPointerException from unboxing.
     */
    public Boolean isEnabled() {
        return enabled;
    }

    public void setBadge(Integer badge) {
        this.badge = badge;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * name is the unique key, so a new name must not match the name of any other stored module.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
