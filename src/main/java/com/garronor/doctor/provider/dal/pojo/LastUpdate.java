/*
 * Keeps one sync time for each table name in lastupdate; the table-name column is unique, so each
 * synced table has a single row. Rows get a generated id. The no-arg constructor also stamps the
 * row with the current login ID read from AppPreferences.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;

import java.io.Serializable;

/*
 * 同步后更新时间
 */
@DatabaseTable(tableName = LastUpdate.TABLE_NAME)
public class LastUpdate implements Serializable {

    /**
     * 表名
     */
    public static final String TABLE_NAME = "lastupdate";

    /**
     * DB：表名字段
     */
    public static final String FIELD_TABLE_NAME = "tableName";

    /**
     * DB：登录用户ID字段
     */
    public static final  String FIELD_LOGIN_ID = "loginId";

    /**
     * DB：更新时间
     */
    public static final String FIELD_UPDATED = "updated";

    /**
     * 记录共同更新的时间
     */
    public static final String COMMON_LAST_UPDATE = "commonLastUpdate";

    /**
     * 主键
     */
    @DatabaseField(generatedId = true)
    private Long id;

    /**
     * Read back as -1 when null.
     */
    @DatabaseField(columnName = FIELD_LOGIN_ID)
    private Long loginId;

    /**
     * 表名
     */
    @DatabaseField(columnName = FIELD_TABLE_NAME, unique = true)
    private String tableName;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = FIELD_UPDATED)
    private Long updated;


    /**
     * 初始化默认为当前登录用户ID
     */
    public LastUpdate(){
        loginId = AppPreferences.getInstance().getLoginId();
    }

    /**
     * This constructor does not read AppPreferences, so loginId stays null. For example, new
     * LastUpdate("module", 1500L) gives getUpdated 1500 and getLoginId -1 until setLoginId is
     * called.
     */
    public LastUpdate(String tableName, long updated){
        this.tableName = tableName;
        this.updated = updated;
    }

    public long getLoginId() {
        return (loginId == null) ? -1 : loginId;
    }

    public String getTableName() {
        return tableName;
    }

    public long getUpdated() {
        // A missing time reads as 0 instead of throwing on unboxing.
        return (updated == null) ? 0 : updated;
    }

    public void setLoginId(long loginId) {
        this.loginId = loginId;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }
}
