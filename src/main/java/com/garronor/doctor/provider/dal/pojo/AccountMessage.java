/*
 * An ORMLite row in the AccountMessage table. It adds a media id and its own read flag to the
 * columns inherited from BaseMessage, and it has a copy constructor that carries over every
 * persisted field.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = AccountMessage.TABLE_NAME)
public class AccountMessage extends BaseMessage implements Serializable {

	public static final String TABLE_NAME = "AccountMessage";

    public static final String FIELD_IS_READ = "isRead";

    public AccountMessage() {
    }

    public AccountMessage(AccountMessage message) {
        // super() runs BaseMessage's no-arg constructor, which sets defaults for deleted and
        // sendStatus; the copied values below then overwrite them. The private parse cache of
        // BaseMessage is not copied, so the copy parses its own content.
        super();
        this.id = message.id;
        this.deliverId = message.deliverId;
        this.from = message.from;
        this.to = message.to;
        this.type = message.type;
        this.content = message.content;

        this.mediaId = message.mediaId;
        this.guid = message.guid;
        this.created = message.created;
        this.deleted = message.deleted;
        this.sendStatus = message.sendStatus;
        this.status = message.status;
        this.extra = message.extra;
        this.doctorId = message.doctorId;
        this.isRead = message.isRead;
    }

    /**
     * Boxed, so a row without media holds null here.
     */
    @DatabaseField
    private Long mediaId;

    @DatabaseField(columnName = FIELD_IS_READ)
    private boolean isRead;

    /**
     * Maps a null mediaId to -1, so callers test for a negative value instead of null.
     */
    public long getMediaId() {
        if (mediaId == null) {
            return -1;
        }
        return mediaId;
    }

    /**
     * Reads the isRead column instead of using BaseMessage's status-based test, so setStatus does
     * not change the answer for this type.
     */
    @Override
    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

	@Override
	public String toString() {
		return "AccountMessage{" +
				"mediaId=" + mediaId +
                ", " + super.toString() +
				'}';
	}
}
