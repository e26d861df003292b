package com.garronor.doctor.provider.dal.pojo.patient;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A patient record field the doctor can fill in (diagnosis, hospital number, a choice, ...): its
 * server id, name, type (CommonFieldConstants.FieldType) and, for choices, its options.
 * <p>
 * id is the field's server id, not the row key: patient-property tables extend this class and hold
 * one row per patient and field, so id is one column of a unique combination (alone here, with
 * patientId or deptId in subclasses). The options come as a JSON list; CommonFieldOption rows keep
 * them in the database.
 */
@DatabaseTable(tableName = CommonField.TABLE_NAME)
public class CommonField implements Serializable {

    public static final String TABLE_NAME = "common_field";
    public static final String FIELD_ID = "id";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_TYPE = "typ";
    public static final String FIELD_OPTIONS = "options";

    @DatabaseField(columnName = FIELD_ID, uniqueCombo = true)
    protected Long id;

    @DatabaseField(columnName = FIELD_NAME)
    protected String name;

    @SerializedName(FIELD_TYPE)
    @DatabaseField(columnName = FIELD_TYPE)
    protected Integer type;

    @SerializedName(FIELD_OPTIONS)
    protected List<String> optionList;

    public CommonField() {
    }

    /** A copy of that's field part (id, name, type and a copy of the option list). */
    public CommonField(CommonField that) {
        this.id = that.id;
        this.name = that.name;
        this.type = that.type;
        this.optionList = that.optionList == null ? null : new ArrayList<String>(that.optionList);
    }

    public CommonField(Long fieldId, String fieldName, Integer type, List<String> optionList) {
        this.id = fieldId;
        this.name = fieldName;
        this.type = type;
        this.optionList = optionList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List<String> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<String> optionList) {
        this.optionList = optionList;
    }

    @Override
    public String toString() {
        return "CommonField{id=" + id + ", name='" + name + "', type=" + type + ", options=" + optionList + "}";
    }
}
