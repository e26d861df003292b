/*
 * Extends BaseMessage into an ORMLite row in the friendMessage table, adding a media id. Both
 * constructors set doctorId: the copy constructor takes it from the source message, and the
 * default one takes the current login from AppPreferences.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;

import java.io.Serializable;

@DatabaseTable(tableName = FriendMessage.TABLE_NAME)
public class FriendMessage extends BaseMessage implements Serializable {

	public static final String TABLE_NAME = "friendMessage";

	/** 媒体ID */
	@DatabaseField
	private long mediaId;

	public FriendMessage(BaseMessage baseMessage) {
		super(baseMessage);
		this.doctorId = baseMessage.doctorId;
	}

	/**
	 * 构造函数
	 */
	public FriendMessage() {
		super();
		this.doctorId = AppPreferences.getInstance().getLoginId();
	}

	public long getMediaId() {
		return mediaId;
	}

	// 类型为1时内容即为路径或地址
	@Override
	public String getPathOrUrl() {
		// Type 1 returns the content as is; any other type returns null.
		if (1 == getType()) {
			return getContent();
		}
		return null;
	}

	public void setMediaId(long mediaId) {
		this.mediaId = mediaId;
	}

	@Override
	public String toString() {
		return "FriendMessage{" +
				", mediaId=" + mediaId +
				" , " + super.toString() +
				'}';
	}
}
