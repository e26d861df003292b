/*
 * Describes one doctor group chat in two forms: a row of the group_chat table through ORMLite, and
 * a Parcelable passed between Android components. The String constants name the columns so that
 * queries can refer to them, while ORMLite fills the annotated fields. Parcelling writes eight
 * values in a fixed order, and the Parcel constructor reads them back in that same order.
 * firstOpen is kept in the table but is not written to the parcel.
 */
package com.garronor.doctor.provider.dal.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 医生分组信息类
 */
@DatabaseTable(tableName = GroupChat.TABLE_NAME)
public class GroupChat implements Parcelable, Serializable
{
	/**
	 * DB: 表名
	 */
	public static final String TABLE_NAME = "group_chat";

	/**
	 * DB: 字段-ID
	 */
	public static final String FIELD_ID = "id";

	/**
	 * DB: 字段-创建人ID
	 */
	public static final String FIELD_CREATOR_ID = "creator_id";

	/**
	 * DB: 字段-群组名
	 */
	public static final String FIELD_NAME = "name";

	/**
	 * DB: 字段-是否允许推送
	 */
	public static final String FIELD_PUSH_ENABLED = "push_enabled";

	/**
	 * DB: 字段-群头像
	 */
	public static final String FIELD_THUMBNAIL = "thumbnail";

	/**
	 * DB: 字段-更新时间
	 */
	public static final String FIELD_UPDATED = "updated";
	/**
	 * DB: 字段-群组人数
	 */
	public static final String FIELD_MEMBER_COUNT = "member_count";

	/**
	 * DB: 字段-第一次打开
	 */
	public static final String FIELD_FIRST_OPEN = "first_open";

	/**
	 * Rebuilds instances from a Parcel by handing it to the protected Parcel constructor; newArray
	 * only allocates the typed array.
	 */
	public static final Creator<GroupChat> CREATOR = new Creator<GroupChat>()
	{
		@Override
		public GroupChat createFromParcel(Parcel source)
		{
			return new GroupChat(source);
		}

		@Override
		public GroupChat[] newArray(int size)
		{
			return new GroupChat[size];
		}
	};

	/**
	 * ID(主键)
	 */
	@DatabaseField(columnName = FIELD_ID, id = true)
	private Long id;

	/**
	 * 创建人ID
	 */
	@DatabaseField(columnName = FIELD_CREATOR_ID)
	private Long creatorId;

	/**
	 * 群组名
	 */
	@DatabaseField(columnName = FIELD_NAME)
	private String name;

	/**
	 * 是否允许推送
	 */
	@DatabaseField(columnName = FIELD_PUSH_ENABLED)
	private Boolean pushEnabled;

	/**
	 * 群头像
	 */
	@DatabaseField(columnName = FIELD_THUMBNAIL)
	private String thumbnail;

	/**
	 * 更新时间
	 */
	@DatabaseField(columnName = FIELD_UPDATED)
	private Long updated;

	/**
	 * This field has no columnName, so ORMLite names its column after the field itself,
	 * isNeedShowInMessageList.
	 */
	@DatabaseField
	private Boolean isNeedShowInMessageList;

	/**
	 * 群组人数
	 */
	@DatabaseField(columnName = FIELD_MEMBER_COUNT)
	private Integer memberCount;

	/**
	 * 第一次打开
	 */
	@DatabaseField(columnName = FIELD_FIRST_OPEN)
	private boolean firstOpen;

	/**
	 * Instantiates a new group chat.
	 */
	public GroupChat()
	{
	}

	/**
	 * Copies the id, creator, name, push flag, thumbnail, update time and message-list flag;
	 * memberCount stays null and firstOpen stays false.
	 */
	public GroupChat(GroupChat groupChat)
	{
		id = groupChat.id;
		creatorId = groupChat.creatorId;
		name = groupChat.name;
		pushEnabled = groupChat.pushEnabled;
		thumbnail = groupChat.thumbnail;
		updated = groupChat.updated;
		isNeedShowInMessageList = groupChat.isNeedShowInMessageList;
	}

	/**
	 * Reads values in exactly the order writeToParcel writes them, and changing only one side
	 * shifts every later value. A 1 becomes true and anything else becomes false. A null flag,
	 * written as 0, therefore comes back false, and a null memberCount comes back as 0.
	 */
	protected GroupChat(Parcel in)
	{
		id = in.readLong();
		creatorId = in.readLong();
		name = in.readString();
		pushEnabled = in.readInt() == 1 ? true : false;
		thumbnail = in.readString();
		updated = in.readLong();
		isNeedShowInMessageList = in.readInt() == 1 ? true : false;
		memberCount = in.readInt();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Unboxes id, creatorId, pushEnabled and updated, so all four must be
		// non-null before parcelling. The isNeedShowInMessageList flag and memberCount are null-tolerant.
		dest.writeLong(id);
		dest.writeLong(creatorId);
		dest.writeString(name);
		dest.writeInt(pushEnabled ? 1 : 0);
		dest.writeString(thumbnail);
		dest.writeLong(updated);
		dest.writeInt((isNeedShowInMessageList == null) ? 0 : (isNeedShowInMessageList ? 1 : 0));
		dest.writeInt((memberCount == null) ? 0 : memberCount);
	}

	public Long getCreatorId()
	{
		return creatorId;
	}

	public Long getId()
	{
		// Returns -1 in place of a null id, so callers always get a number.
		return (id == null) ? -1 : id;
	}

	public Integer getMemberCount()
	{
		// A null count reads as 0.
		return (memberCount == null) ? 0 : memberCount;
	}

	public String getName()
	{
		return name;
	}

	public String getThumbnail()
	{
		return thumbnail;
	}

	public Long getUpdated()
	{
		return updated;
	}

	public boolean hasName()
	{
		// False for both a null name and an empty string.
		return (name != null && name.length() > 0);
	}

	public boolean isFirstOpen()
	{
		return firstOpen;
	}

	public Boolean isPushEnabled()
	{
		return pushEnabled;
	}

	public void memberCountDecrease()
	{
		// Set memberCount first, because the decrement unboxes it and throws NullPointerException
		// on null. There is no lower bound, so 0 becomes -1.
		memberCount--;
	}

	public void memberCountIncrease()
	{
		// Has the same non-null precondition as memberCountDecrease; for example, 3 becomes 4.
		memberCount++;
	}

	public void setCreatorId(Long creatorId)
	{
		this.creatorId = creatorId;
	}

	public void setFirstOpen(boolean firstOpen)
	{
		this.firstOpen = firstOpen;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public void setIsNeedShowInMessageList(Boolean isNeedShowInMessageList)
	{
		this.isNeedShowInMessageList = isNeedShowInMessageList;
	}

	public void setMemberCount(Integer memberCount)
	{
		this.memberCount = memberCount;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPushEnabled(Boolean pushEnabled)
	{
		this.pushEnabled = pushEnabled;
	}

	public void setThumbnail(String thumbnail)
	{
		this.thumbnail = thumbnail;
	}

	public void setUpdated(Long updated)
	{
		this.updated = updated;
	}

	@Override
	public String toString()
	{
		return "GroupChat{" + "id=" + id + ", creatorId=" + creatorId + ", name='" + name + '\'' + ", pushEnabled=" + pushEnabled + ", thumbnail='" + thumbnail + '\'' + ", updated=" + updated + ", isNeedShowInMessageList=" + isNeedShowInMessageList + ", memberCount=" + memberCount + '}';
	}
}
