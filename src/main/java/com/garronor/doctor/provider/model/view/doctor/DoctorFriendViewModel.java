/*
 * Wraps a Friend record with chat-list state (last message, unread count, draft and a checked
 * flag) so a single friend can be listed, sorted by pinyin name and ordered by recency next to
 * group chats through the FriendViewModel interface. getSeq picks the timestamp used for recency
 * from the draft, the last message or the friend record. The object crosses Android process or
 * screen boundaries as a Parcel: writeToParcel writes the parent fields first and then its own,
 * and the protected Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.garronor.doctor.provider.model.view.doctor;

import android.os.Parcel;
import android.os.Parcelable;

import com.garronor.doctor.provider.dal.pojo.BaseMessage;
import com.garronor.doctor.provider.dal.pojo.Friend;
import com.garronor.doctor.provider.dal.pojo.FriendMessage;
import com.garronor.doctor.provider.dal.pojo.MsgDraft;
import com.wangjie.androidbucket.core.collecion.PinyinKeySortable;

public class DoctorFriendViewModel extends Friend implements FriendViewModel, PinyinKeySortable {

    private FriendMessage lastMessage;

    private long unReadMessageCount;

    private MsgDraft msgDraft;

    private boolean isChecked;

    public DoctorFriendViewModel() {
        super();
    }

    public DoctorFriendViewModel(Friend friend) {
        super(friend);
    }

    public DoctorFriendViewModel(Friend friend, FriendMessage lastMsg) {
        super(friend);
        this.lastMessage = lastMsg;
    }

    public DoctorFriendViewModel(Friend friend, FriendMessage lastMsg, long unReadMsgCount, MsgDraft msgDraft) {
        super(friend);
        this.lastMessage = lastMsg;
        this.unReadMessageCount = unReadMsgCount;
        this.msgDraft = msgDraft;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public long getFriendViewId() {
        // A friend is identified in the list by its login id, not by a separate view id.
        return getLoginId();
    }

    @Override
    public String getHint() {
        // Joins hospital and department with " | ", e.g. hospital "A" and department "B" give "A |
        // B"; String.format prints a null value as "null".
        return String.format("%s | %s", getHospital(), getDepartment());
    }

    @Override
    public FriendMessage getLastMessage() {
        return lastMessage;
    }

    @Override
    public String getPendKey() {
        // Pinyin grouping and sorting use the display name.
        return this.getName();
    }

    @Override
    public long getSeq() {
        // Precedence is draft, then last message, then the friend record: a friend with a draft
        // updated at 500 and a message created at 900 returns 500, because the draft branch wins
        // regardless of which time is larger.
        if (msgDraft != null) {
            return msgDraft.getUpdate();
        } else if (lastMessage != null) {
            return lastMessage.getCreated();
        } else {
            return getUpdated();
        }
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public long getUpdate() {
        return getUpdated();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public void setLastMessage(BaseMessage lastMessage) {
        // The argument must be a FriendMessage or null, otherwise the cast throws
        // ClassCastException.
        this.lastMessage = (FriendMessage) lastMessage;
    }

    @Override
    public String toString() {
        return "DoctorFriendViewModel{" +
                "lastMessage=" + lastMessage +
                '}'+super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first; the reads in the Parcel constructor must follow exactly this
        // order and these types.
        super.writeToParcel(dest, flags);
        dest.writeSerializable(lastMessage);
        dest.writeLong(unReadMessageCount);
        // The boolean is stored as 1 or 0 and read back by comparing with 1.
        dest.writeInt(isChecked ? 1 : 0);
    }

    protected DoctorFriendViewModel(Parcel in) {
        super(in);
        lastMessage = (FriendMessage) in.readSerializable();
        unReadMessageCount = in.readLong();
        isChecked = in.readInt() == 1 ? true : false;
    }

    public static final Parcelable.Creator<DoctorFriendViewModel> CREATOR = new Parcelable.Creator<DoctorFriendViewModel>() {
        @Override
        public DoctorFriendViewModel createFromParcel(Parcel source) {
            return new DoctorFriendViewModel(source);
        }

        @Override
        public DoctorFriendViewModel[] newArray(int size) {
            return new DoctorFriendViewModel[size];
        }
    };

}
