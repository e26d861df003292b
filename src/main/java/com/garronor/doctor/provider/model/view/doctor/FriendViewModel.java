package com.garronor.doctor.provider.model.view.doctor;

import android.os.Parcelable;

import com.garronor.doctor.provider.dal.pojo.BaseMessage;

/**
 * Shared row contract for friend and group entries. Implementations return type 0 for friends and
 * 2 for groups. getSeq prefers draft time, then last message time, then updated time.
 */
public interface FriendViewModel extends Parcelable {

    /**
     * Friend view id long.
     *
     * @return the long
     */
    long getFriendViewId();

    /**
     * Gets hint.
     *
     * @return the hint
     */
    String getHint();

    /**
     * Gets last message.
     *
     * @return the last message
     */
    BaseMessage getLastMessage();

    /**
     * Gets name.
     *
     * @return the name
     */
    String getName();

    /**
     * Gets seq.
     *
     * @return the seq
     */
    long getSeq();

    /**
     * Gets status.
     *
     * @return the status
     */
    Integer getStatus();

    String getThumbnail();

    /**
     * Gets type.
     *
     * @return the type
     */
    int getType();

    /**
     * Gets update.
     *
     * @return the update
     */
    long getUpdate();

    /**
     * Sets last message.
     *
     * @param lastMessage the last message
     */
    void setLastMessage(BaseMessage lastMessage);

}
