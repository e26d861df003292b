/*
 * Runs a group chat by supplying ChatPresenter2's hooks with the group's id, the group message
 * DAO, a per-group send path and draft type 2. loadGroupChat sets the current group, fills a
 * participant-id-to-name map from the local participant table, and reloads messages. Until it
 * runs, the group id reads as 0. Every row converted to a ChatMessage takes its sender's name from
 * that map, and showNames returns true. Incoming packets are filtered to this group, and
 * invitePatient posts a patient to the group over HTTP, reporting the outcome as a toast.
 */
package com.garronor.privatedoctor.activities.chat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.GroupChatMessageDao;
import com.garronor.doctor.provider.dal.dao.GroupParticipantDao;
import com.garronor.doctor.provider.dal.pojo.GroupChat;
import com.garronor.doctor.provider.dal.pojo.GroupChatMessage;
import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.garronor.doctor.provider.model.ChatMessage;
import com.garronor.doctor.provider.model.view.doctor.FriendChatSession;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.network.request.ApiRequest;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.Stanza;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A group chat: messages kept in the group message table with their senders' names (for
 * mentions), sent through /api/groupchat/{id}/chat.
 */
public class GroupChatPresenter extends ChatPresenter2<GroupChatMessage> {

    private static final String TAG = "GroupChatPresenter";
    static final int DRAFT_TYPE = 2;

    /**
     * The same fragment as the view, held as a GroupChatContract so it can be told when the group
     * is deleted.
     */
    private final GroupChatContract contract;
    private GroupChat groupChat;
    /**
     * Maps sender id to display name and is rebuilt on each loadGroupChat. A sender missing from
     * the map gets a null name.
     */
    private final Map<Long, String> names = new HashMap<>();

    public GroupChatPresenter(GroupChatFragment view) {
        super(view);
        this.contract = view;
    }

    void loadGroupChat(GroupChat groupChat) {
        this.groupChat = groupChat;
        // Cleared first so names from a previously loaded group do not carry over.
        names.clear();
        try {
            GroupParticipantDao dao = DatabaseHelper.getXDao(DaoAlias.GROUP_PARTICIPANT);
            for (GroupParticipant participant : dao.queryByGroupId(groupChat.getId(), loginId())) {
                names.put(participant.getParticipantId(), participant.getName());
            }
        } catch (SQLException e) {
            // A database failure leaves the map empty or partly filled, but the messages still
            // reload.
            Logger.e(TAG, e);
        }
        // Reloads only after the map is filled, so toChatMessage can find each known sender.
        reloadMessages();
    }

    public long getGroupChatId() {
        // Returns 0 while no group is loaded, and the queries, new messages and send path then use
        // 0.
        return groupChat == null ? 0 : groupChat.getId();
    }

    @Override
    protected long getTargetId() {
        return getGroupChatId();
    }

    @Override
    protected int getDraftType() {
        return DRAFT_TYPE;
    }

    @Override
    protected boolean showNames() {
        return true;
    }

    @Override
    protected ChatMessage toChatMessage(GroupChatMessage row) {
        ChatMessage message = super.toChatMessage(row);
        // Takes the name from the participant map, or null if the sender is not a stored
        // participant.
        message.setName(names.get(row.getFrom()));
        return message;
    }

    @Override
    protected GroupChatMessageDao dao() throws SQLException {
        return DatabaseHelper.getXDao(DaoAlias.GROUP_CHAT_MESSAGE);
    }

    @Override
    protected List<GroupChatMessage> queryPage(long beforeId) throws SQLException {
        // Pages are 20 rows. A beforeId of 0 or less loads the first page, and a positive one
        // loads the page before that message id.
        return beforeId <= 0 ? dao().queryMessageByGroupId(getGroupChatId(), 0, 20)
                : dao().queryMoreMessageByGroupId(getGroupChatId(), beforeId, 20);
    }

    @Override
    protected GroupChatMessage newMessage() {
        GroupChatMessage message = new GroupChatMessage();
        message.setTo(getGroupChatId());
        return message;
    }

    @Override
    protected String getSendPath() {
        // For example, group 15 sends to /api/groupchat/15/chat.
        return "/api/groupchat/" + getGroupChatId() + "/chat";
    }

    /**
     * The group id is already in the path, so no extra params are added.
     */
    @Override
    protected void putSendParams(UrlEncodedRequestParams params) {
    }

    @Override
    protected void markAllRead() throws SQLException {
        // Marks all of this group's rows read, then clears the GROUP session's unread count.
        dao().markAllRead(getGroupChatId());
        clearSessionUnread(FriendChatSession.GROUP);
    }

    public void onMessagesReceived(Stanza stanza, List<Packet> packets) {
        List<GroupChatMessage> arrived = new ArrayList<>();
        for (Packet packet : packets) {
            GroupChatMessage message = (GroupChatMessage) packet.getData();
            // Keeps only messages addressed to the current group and skips null payloads.
            // onMessagesArrived is called even with an empty list.
            if (message != null && message.getTo() == getGroupChatId()) {
                message.setDoctorId(loginId());
                arrived.add(message);
            }
        }
        onMessagesArrived(arrived);
    }

    /** The group was dissolved: the chat is closed. */
    public void onGroupChatDeleted() {
        // Shows the deleted-group toast, then tells the fragment through its contract.
        getView().showToastMessage(R.string.chat_group_deleted);
        contract.notifyListenerShown();
    }

    public void invitePatient(long patientId) {
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        params.putExtra("patientId", patientId);
        // Posts patientId to /api/groupchat/{id}/patient. A response whose isSuccess is false
        // shows the same failed toast as a network error.
        addHttpRequest(new ApiRequest<>("/api/groupchat/" + getGroupChatId() + "/patient", params,
                HttpAccessResponse.class, new Response.Listener<HttpAccessResponse>() {
                    @Override
                    public void onResponse(HttpAccessResponse response) {
                        getView().showToastMessage(response.isSuccess() ? R.string.chat_patient_invited : R.string.chat_send_failed);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        getView().showToastMessage(R.string.chat_send_failed);
                    }
                }));
    }
}
