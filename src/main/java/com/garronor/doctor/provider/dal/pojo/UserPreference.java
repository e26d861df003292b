package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A cached per-user setting from the server, keyed by a numeric preference type (see
 * Constants.UserPreferenceType). The table is dropped on every schema upgrade and refilled.
 */
@DatabaseTable(tableName = UserPreference.TABLE_NAME)
public class UserPreference implements Serializable {

    public static final String TABLE_NAME = "user_preference";
    /** "key" is an SQL keyword; ORMLite quotes it, raw SQL must too. */
    public static final String FIELD_KEY = "key";
    public static final String FIELD_VALUE = "value";

    @DatabaseField(id = true, columnName = FIELD_KEY)
    private long key;

    @DatabaseField(columnName = FIELD_VALUE)
    private String value;

    public UserPreference() {
    }

    public UserPreference(long key, String value) {
        this.key = key;
        this.value = value;
    }

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "UserPreference{key=" + key + ", value='" + value + "'}";
    }
}
