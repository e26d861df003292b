/*
 * Stores an unsent message draft in msg_draft. The type and target ID columns together form a
 * unique combination, so there is one draft per pair. The copy constructor duplicates all four
 * fields, and the getters return them with only targetId and the order time turned into
 * primitives.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 消息草稿
 */
@DatabaseTable(tableName = MsgDraft.TABLE_NAME)
public class MsgDraft implements Serializable
{
	/**
	 * TAG
	 */
	public static final String TAG = MsgDraft.class.getSimpleName();

	/**
	 * DB: 表名
	 */
	public static final String TABLE_NAME = "msg_draft";

	/**
	 * DB: 表字段-类型
	 */
	public static final String FIELD_TYPE = "draft_type";

	/**
	 * DB: 表字段-Target ID
	 */
	public static final String FIELD_TARGET_ID = "target_id";

	/**
	 * DB: 表字段-内容
	 */
	public static final String FIELD_CONTENT = "draft_content";

	/**
	 * DB: 表字段-更新时间
	 */
	public static final String FIELD_UPDATE = "update";

	/**
	 * draft type
	 */
	@DatabaseField(columnName = FIELD_TYPE, uniqueCombo = true)
	private Integer type;

	/**
	 * target ID
	 */
	@DatabaseField(columnName = FIELD_TARGET_ID, uniqueCombo = true)
	private Long targetId;

	/**
	 * draft content
	 */
	@DatabaseField(columnName = FIELD_CONTENT)
	private String content;

	/**
	 * update time
	 */
	@DatabaseField(columnName = FIELD_UPDATE)
	private Long update;

	public MsgDraft()
	{
	}

	/**
	 * Copies all four fields, so the copy keys to the same type and target pair as its source.
	 */
	public MsgDraft(MsgDraft draft)
	{
		targetId = draft.targetId;
		content = draft.content;
		type = draft.type;
		update = draft.update;
	}

	public String getContent()
	{
		return content;
	}

	public long getTargetId()
	{
		// Unboxes targetId, so it must be set first; a draft from the no-arg constructor throws
		// NullPointerException here.
		return targetId;
	}

	public Integer getType()
	{
		return type;
	}

	public Long getUpdate()
	{
		return update;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	/**
	 * Takes a primitive, so a target ID set here is never null.
	 */
	public void setTargetId(long targetId)
	{
		this.targetId = targetId;
	}

	public void setType(Integer type)
	{
		this.type = type;
	}

	public void setUpdate(Long update)
	{
		this.update = update;
	}

	@Override
	public String toString()
	{
		return "MsgDraft{" +
				"targetId=" + targetId +
				", content='" + content + '\'' +
				", type=" + type +
				", update=" + update +
				'}';
	}

	/**
	 * The time used to order this draft among messages: its update time, 0 when unset.
	 */
	public long getTmDraft()
	{
		// For example, a draft with no update time yields 0, which sorts before any timed entry in
		// ascending order.
		return update == null ? 0L : update;
	}
}
