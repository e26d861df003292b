/*
 * Maps one row of the icd table for ORMLite: an assigned id, a dictionary code, a display name and
 * a pinyin spelling. The three-argument constructor fills everything except pinyin, which
 * setPinyin sets separately.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One entry of the ICD-10 diagnosis dictionary, the options of a patient field of type ICD10.
 */
@DatabaseTable(tableName = ICD.TABLE_NAME)
public class ICD implements Serializable {

    public static final String TABLE_NAME = "icd";
    public static final String FIELD_ID = "id";
    public static final String FIELD_CODE = "code";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_PINYIN = "pinyin";

    /**
     * The id is not generated, so the caller must supply it before create.
     */
    @DatabaseField(id = true, columnName = FIELD_ID)
    private Long id;

    /**
     * The index lets rows be looked up by code without scanning the table.
     */
    @DatabaseField(columnName = FIELD_CODE, index = true)
    private String code;

    @DatabaseField(columnName = FIELD_NAME)
    private String name;

    @DatabaseField(columnName = FIELD_PINYIN)
    private String pinyin;

    public ICD() {
    }

    public ICD(Long id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String toString() {
        // Leaves out pinyin.
        return "ICD{id=" + id + ", code='" + code + "', name='" + name + "'}";
    }
}
