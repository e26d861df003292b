/*
 * Stores a group chat message in group_chat_message and adds a read flag to the fields held by
 * BaseMessage. The column defaults to 0, so a row inserted without the flag reads as unread.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = GroupChatMessage.TABLE_NAME)
public class GroupChatMessage extends BaseMessage implements Serializable
{
	public static final String TABLE_NAME = "group_chat_message";

	public static final String FIELD_IS_READ = "isRead";

	@DatabaseField(columnName = FIELD_IS_READ, defaultValue = "0")
	private boolean isRead;

	/**
	 * 初始化，设置消息为未读。
	 */
	public GroupChatMessage()
	{
		super();
		this.isRead = false;
	}

	public GroupChatMessage(BaseMessage message)
	{
		// isRead keeps the Java default of false, so a message copied from a BaseMessage starts
		// out unread.
		super(message);
	}

	@Override
	public boolean isRead()
	{
		return isRead;
	}

	public void setIsRead(boolean isRead)
	{
		this.isRead = isRead;
	}
}
