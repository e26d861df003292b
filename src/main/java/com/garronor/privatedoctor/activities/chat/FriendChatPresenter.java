/*
 * Runs a one-to-one chat with a doctor friend by supplying ChatPresenter2's hooks: the friend's id
 * as target, the friend message DAO, the send path and params, and draft type 1. friendId starts
 * at 0, and setFriendId must run before the list means anything, because every query, new message
 * and send param reads it. Live packets are filtered to this friend and stamped with the login id
 * before being passed to onMessagesArrived. Advice and referral messages carry a patient JSON
 * built from the local patient table.
 */
package com.garronor.privatedoctor.activities.chat;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.FriendMessageDao;
import com.garronor.doctor.provider.dal.dao.PatientDao;
import com.garronor.doctor.provider.dal.dao.XDao;
import com.garronor.doctor.provider.dal.pojo.FriendMessage;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.model.ChatMessage;
import com.garronor.doctor.provider.model.view.doctor.FriendChatSession;
import com.google.gson.JsonObject;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.Stanza;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A chat with one doctor friend: messages kept in the friend message table, sent through
 * /api/friend/chat; a referral (type 5) or an advice request (type 6) carries its patient as JSON.
 */
public class FriendChatPresenter extends ChatPresenter2<FriendMessage> {

    private static final String TAG = "FriendChatPresenter";
    /**
     * Draft type 1 is distinct from GroupChatPresenter's 2 and is what getDraftType returns.
     */
    static final int DRAFT_TYPE = 1;

    /**
     * Login id of the friend. It stays 0 until setFriendId runs.
     */
    private long friendId;

    public FriendChatPresenter(FriendChatFragment view) {
        super(view);
    }

    /**
     * Stores the id before reloadMessages, because the reload's queries read friendId.
     */
    void setFriendId(long friendId) {
        this.friendId = friendId;
        reloadMessages();
    }

    @Override
    protected long getTargetId() {
        return friendId;
    }

    @Override
    protected int getDraftType() {
        return DRAFT_TYPE;
    }

    @Override
    protected FriendMessageDao dao() throws SQLException {
        return DatabaseHelper.getXDao(DaoAlias.FRIEND_MESSAGE);
    }

    @Override
    protected List<FriendMessage> queryPage(long beforeId) throws SQLException {
        // A beforeId of 0 or less asks for the first page through queryMessageByFriendId with 0. A
        // positive id pages back from that message through queryMoreMessageByFriendId.
        return beforeId <= 0 ? dao().queryMessageByFriendId(friendId, loginId(), 0)
                : dao().queryMoreMessageByFriendId(friendId, loginId(), beforeId);
    }

    @Override
    protected FriendMessage newMessage() {
        FriendMessage message = new FriendMessage();
        message.setTo(friendId);
        return message;
    }

    @Override
    protected String getSendPath() {
        return "/api/friend/chat";
    }

    @Override
    protected void putSendParams(UrlEncodedRequestParams params) {
        // The friend's id is sent as targetIds with the /api/friend/chat request.
        params.putExtra("targetIds", friendId);
    }

    @Override
    protected void markAllRead() throws SQLException {
        // Marks the friend's rows read in the database first, then clears the FRIEND session's
        // unread count. If the update throws, the count is left as it was.
        dao().setReadFriendMessageByFriendId(friendId, loginId());
        clearSessionUnread(FriendChatSession.FRIEND);
    }

    /**
     * Keeps only messages sent by or to this friend. For example, with friendId 42, a message from
     * 42 or to 42 passes, and one between two other ids is dropped. Null payloads are skipped.
     */
    public void handlePackets(Stanza stanza, List<Packet> packets) {
        List<FriendMessage> arrived = new ArrayList<>();
        for (Packet packet : packets) {
            FriendMessage message = (FriendMessage) packet.getData();
            if (message != null && (message.getFrom() == friendId || message.getTo() == friendId)) {
                // The message's doctor id is set to the current login before it joins the list.
                message.setDoctorId(loginId());
                arrived.add(message);
            }
        }
        // This is called even when no packet matched, with an empty list.
        onMessagesArrived(arrived);
    }

    /**
     * A database failure here is only logged.
     */
    public void markMessageRead(String guid) {
        try {
            dao().markRead(guid);
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
    }

    public void retryMessage(ChatMessage message) {
        resendMessage(message);
    }

    public void sendAdvice(long patientId) {
        // Type 6 is an advice request, and its content is the patient JSON.
        sendMessage(6, patientJson(patientId).toString());
    }

    /**
     * Type 5 is a referral: the patient JSON plus remarks, for example
     * {"patientId":7,"name":…,"remarks":"follow up"}.
     */
    public void sendReferral(long patientId, String remarks) {
        JsonObject referral = patientJson(patientId);
        referral.addProperty("remarks", remarks);
        sendMessage(5, referral.toString());
    }

    /**
     * Always holds patientId. The name is added only when the patient row is found, so a missing
     * row or a database error still yields the id-only JSON.
     */
    private JsonObject patientJson(long patientId) {
        JsonObject json = new JsonObject();
        json.addProperty("patientId", patientId);
        try {
            PatientDao dao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
            Patient patient = dao.queryForId(patientId);
            if (patient != null) {
                json.addProperty("name", patient.getName());
            }
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
        return json;
    }
}
