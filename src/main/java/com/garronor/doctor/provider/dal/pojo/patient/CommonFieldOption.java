package com.garronor.doctor.provider.dal.pojo.patient;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One option of a choice-type CommonField: the field's id and the option's text. A field has each
 * option once.
 */
@DatabaseTable(tableName = CommonFieldOption.TABLE_NAME)
public class CommonFieldOption implements Serializable {

    public static final String TABLE_NAME = "common_field_option";
    public static final String FIELD_FIELD_ID = "field_id";
    public static final String FIELD_OPTION = "option";

    @DatabaseField(columnName = FIELD_FIELD_ID, uniqueCombo = true, index = true)
    protected Long id;

    @DatabaseField(columnName = FIELD_OPTION, uniqueCombo = true)
    protected String option;

    public CommonFieldOption() {
    }

    /** @param id the CommonField's id; @param option the option's text */
    public CommonFieldOption(Long id, String option) {
        this.id = id;
        this.option = option;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return "CommonFieldOption{id=" + id + ", option='" + option + "'}";
    }
}
