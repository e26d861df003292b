/*
 * Wraps a GroupChat with its participant list, last message, unread count, draft, member count and
 * checked flag so a group can sit in the same sortable lists as friends through FriendViewModel.
 * When the group has no name, getName builds one from the first participants, and that name also
 * serves as the pinyin sort key. getSeq orders groups by recency with the same draft, message,
 * record precedence as DoctorFriendViewModel, and getType returns 2 where that class returns 0.
 */
package com.garronor.doctor.provider.model.view.doctor;

import android.annotation.SuppressLint;

import com.garronor.doctor.provider.dal.pojo.BaseMessage;
import com.garronor.doctor.provider.dal.pojo.GroupChat;
import com.garronor.doctor.provider.dal.pojo.GroupChatMessage;
import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.garronor.doctor.provider.dal.pojo.MsgDraft;
import com.landelin.hippo.ui.controls.select.ParcelSortable;

import java.util.List;

/**
 * Silences the lint warning about a Parcelable without its own CREATOR field; none is declared
 * here.
 */
@SuppressLint("ParcelCreator")
public class GroupChatViewModel extends GroupChat implements FriendViewModel,ParcelSortable {

    private List<GroupParticipant> groupParticipantList;

    private GroupChatMessage lastMessage;

    private long unReadMessageCount;

    private MsgDraft msgDraft;

    private Integer memberCount;

    private boolean isChecked;

    public GroupChatViewModel() {
        super();
    }

    public GroupChatViewModel(GroupChat groupProjection) {
        super(groupProjection);
    }

    public GroupChatViewModel(GroupChat groupProjection, GroupChatMessage lastMsg) {
        super(groupProjection);
        this.lastMessage = lastMsg;
    }

    public GroupChatViewModel(GroupChat groupProjection, List<GroupParticipant> participantList) {
        // Delegates with no last message, zero unread messages and no draft.
        this(groupProjection, participantList, null, 0, null);
    }

    public GroupChatViewModel(GroupChat groupProjection, List<GroupParticipant> participantList, GroupChatMessage lastMsg, long unReadMsgCount, MsgDraft msgDraft) {
        super(groupProjection);
        // The member count is copied from the projection at construction; the getter and setter
        // below then work on this field.
        this.memberCount = groupProjection.getMemberCount();
        this.groupParticipantList = participantList;
        this.lastMessage = lastMsg;
        this.unReadMessageCount = unReadMsgCount;
        this.msgDraft = msgDraft;
    }

    @Override
    public long getFriendViewId() {
        // A group is identified in the list by its group id.
        return getId();
    }

    public List<GroupParticipant> getGroupParticipantList() {
        return groupParticipantList;
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public GroupChatMessage getLastMessage() {
        return lastMessage;
    }

    @Override
    public Integer getMemberCount() {
        // A null count is reported as 0.
        return memberCount == null ? 0 : memberCount;
    }

    /**
     * 获取名字
     *
     * @return 名字
     */
    @Override
    public String getName() {
        String groupName = super.getName();
        // A null or empty group name falls back to a name built from participants.
        if (groupName == null || groupName.length() <= 0) {
            String tmpName = "";
            if (groupParticipantList != null && groupParticipantList.size() > 0) {
                int pos = 0;
                for (GroupParticipant part : groupParticipantList) {
                    // pos runs 0, 1, 2, so at most three names are used: participants A, B, C, D
                    // give "A、B、C、", and the substring drops the trailing separator to give
                    // "A、B、C".
                    if (pos <= 2) {
                        tmpName += (part.getName() + "、");
                        pos++;
                    } else {
                        break;
                    }
                }
                return tmpName.substring(0, tmpName.length() - 1);
            }
            // With no participants the fallback name is the empty string.
            return tmpName;
        }
        return super.getName();
    }

    @Override
    public String getPendKey() {
        return this.getName();
    }

    @Override
    public long getSeq() {
        // Same precedence as for a friend: draft update time, then last message creation time,
        // then the group's updated time.
        if (msgDraft != null) {
            return msgDraft.getUpdate();
        } else if (lastMessage != null) {
            return lastMessage.getCreated();
        } else {
            return getUpdated();
        }

    }

    @Override
    public Integer getStatus() {
        return 0;
    }

    @Override
    public int getType() {
        return 2;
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
        // The argument must be a GroupChatMessage or null, otherwise the cast throws
        // ClassCastException.
        this.lastMessage = (GroupChatMessage) lastMessage;
    }

    @Override
    public void setMemberCount(Integer memberCount) {
        // Setting null here makes getMemberCount return 0.
        this.memberCount = memberCount;
    }
}
