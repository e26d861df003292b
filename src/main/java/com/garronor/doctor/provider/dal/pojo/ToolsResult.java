/*
 * Maps one saved calculator result for ORMLite. The database numbers each row, and patientId ties
 * the row to a patient. Every value is boxed and returned as stored, including null.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A saved result of one of the medical calculators (tools pages): which tool, for which patient,
 * and the result as the page returned it. DatabaseUpgradeHelper.create makes its table.
 */
@DatabaseTable(tableName = ToolsResult.TABLE_NAME)
public class ToolsResult implements Serializable {

    public static final String TABLE_NAME = "tools_result";
    public static final String FIELD_ID = "id";
    public static final String FIELD_TOOL = "tool";
    public static final String FIELD_PATIENT_ID = "patientId";
    public static final String FIELD_RESULT = "result";
    public static final String FIELD_CREATED = "created";

    /**
     * generatedId: leave id null on create; the database assigns it and ORMLite writes it back
     * into the object.
     */
    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private Long id;

    @DatabaseField(columnName = FIELD_TOOL)
    private String tool;

    /**
     * The index lets a patient's saved results be fetched without a full table scan.
     */
    @DatabaseField(columnName = FIELD_PATIENT_ID, index = true)
    private Long patientId;

    /**
     * Kept as text exactly as the page returned it; nothing here checks its format.
     */
    @DatabaseField(columnName = FIELD_RESULT)
    private String result;

    /**
     * Boxed like the rest, so getCreated returns null when the row has no time.
     */
    @DatabaseField(columnName = FIELD_CREATED)
    private Long created;

    public ToolsResult() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTool() {
        return tool;
    }

    public void setTool(String tool) {
        this.tool = tool;
    }

    public Long getPatientId() {
        return patientId;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }
}
