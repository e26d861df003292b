/*
 * One entry of a usual list, stored by ORMLite. It points to its owning list through usualFieldId,
 * which must not be null. The database generates its id. The copy constructor copies all three
 * fields, including that id.
 */
package com.garronor.doctor.provider.dal.pojo.base;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 常用列表-列表选项
 */
public class BaseUsualOption implements Serializable {
	
	/* Table field name：主键 */
	public static final String FIELD_ID = "id";
	/* Table field name：关联列表ID */
	public static final String FIELD_USUAL_FIELD_ID = "usualFieldId";

	/**
	 * generatedId means the database assigns the id on insert, so a new option should leave it
	 * null.
	 */
	@DatabaseField(columnName = FIELD_ID, generatedId = true)
	private Long id;

	@DatabaseField
	private String content;  // 详情

	/**
	 * canBeNull = false makes the column NOT NULL, so usualFieldId must be set before the option
	 * is inserted, or the insert fails.
	 */
	@DatabaseField(columnName = FIELD_USUAL_FIELD_ID, canBeNull = false)
	private Long usualFieldId;

	public BaseUsualOption() {

	}

	/**
	 * Copies the generated id too, so the copy refers to the same database row as the source.
	 */
	public BaseUsualOption(BaseUsualOption that) {
		this.id = that.id;
		this.content = that.content;
		this.usualFieldId = that.usualFieldId;
	}

	/************************************** getter *********************************************************/
	public String getContent() {
		return content;
	}

	public Long getId() {
		return id;
	}

	public Long getUsualFieldId() {
		return usualFieldId;
	}

	/************************************** setter *********************************************************/
	public void setContent(String content) {
		this.content = content;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setUsualFieldId(Long usualFieldId) {
		this.usualFieldId = usualFieldId;
	}

	@Override
	public String toString() {
		// Omits usualFieldId, so the printed form does not show which list owns the option.
		final StringBuilder sb = new StringBuilder("BaseUsualOption{");
		sb.append("id=").append(id);
		sb.append(", content='").append(content).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
