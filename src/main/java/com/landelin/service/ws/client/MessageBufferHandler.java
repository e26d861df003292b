/*
 * A daemon thread that drains a shared queue of JSON strings one by one, turns each into a Packet
 * with a typed payload, and acts on it in a fixed order. It saves the packet's update stamp,
 * changes the link state or broadcasts a logout when the stanza calls for it, and then either
 * completes the request pending on its guid or stores the payload and broadcasts the packet.
 * Storing writes pojos through their DAOs, skips messages already held by guid, and creates or
 * moves chat sessions. One FRIEND_CHAT_SESSION broadcast follows when any session changed. A
 * failing message is logged and the loop moves on.
 */
package com.landelin.service.ws.client;

import android.content.Context;
import android.content.Intent;

import com.garronor.doctor.provider.Constants;
import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.bll.patient.PatientManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.LastUpdateDao;
import com.garronor.doctor.provider.dal.dao.PatientChatSessionDao;
import com.garronor.doctor.provider.dal.dao.XDao;
import com.garronor.doctor.provider.dal.dao.impl.MessageDaoSupport;
import com.garronor.doctor.provider.dal.pojo.BaseMessage;
import com.garronor.doctor.provider.dal.pojo.Doctor;
import com.garronor.doctor.provider.dal.pojo.Friend;
import com.garronor.doctor.provider.dal.pojo.FriendMessage;
import com.garronor.doctor.provider.dal.pojo.GroupChat;
import com.garronor.doctor.provider.dal.pojo.GroupChatMessage;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.PatientMessage;
import com.garronor.doctor.provider.model.view.doctor.DoctorViewModel;
import com.garronor.doctor.provider.model.view.doctor.FriendChatSession;
import com.garronor.doctor.provider.model.view.patient.PatientChatSession;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.landelin.hippo.utils.io.json.GsonHelper;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.ConnectionState;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.toolbox.packet.InitPacket;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Drains the link's JSON messages in the main process, one at a time: reads each into a Packet
 * with its payload (the key and type its Stanza names; a Packet subclass reads the whole message;
 * no type gives maps and lists), keeps its resume point, marks the link CONNECTED on "over",
 * broadcasts a server logout, then hands the reply to the request waiting for its guid or the
 * packet to its stanza's subscribers.
 */
public class MessageBufferHandler extends Thread {

    private static final String TAG = "MessageBufferHandler";
    /**
     * Intent action sent on a LOGOUT stanza; package-private, so code in this package can use the
     * same action string.
     */
    static final String ACTION_LOG_OUT = "com.garronor.privdoc.ACTION_LOG_OUT";

    /**
     * Routes replies to pending requests and other packets to subscribers.
     */
    private final LocalServiceHelper helper;
    private final Context context;
    /**
     * Filled by other code; this thread only takes from it.
     */
    private final LinkedBlockingQueue<String> queue;
    /**
     * Used in store() to create, update or delete any non-message pojo by its runtime class.
     */
    private final PatientManager patients = new PatientManager();

    public MessageBufferHandler(LocalServiceHelper helper, Context context, LinkedBlockingQueue<String> queue) {
        super(TAG);
        // A daemon thread does not keep the process alive; the caller must still call start().
        setDaemon(true);
        this.helper = helper;
        this.context = context;
        this.queue = queue;
    }

    @Override
    public void run() {
        // The only exit is an interrupt while blocked in take().
        while (true) {
            String json;
            try {
                json = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            // Parse and handle errors are caught here and logged with the raw JSON, so one bad
            // message never ends the thread.
            try {
                handle(parse(json));
            } catch (Exception e) {
                Logger.w2Sys(TAG, "Message not handled: " + json, e);
            }
        }
    }

    /**
     * First reads the envelope into Packet; the stanza then decides how the payload is read from
     * the same JsonObject.
     */
    static Packet parse(String json) {
        Gson gson = GsonHelper.getGsonInstance();
        JsonObject object = new JsonParser().parse(json).getAsJsonObject();
        Packet packet = gson.fromJson(object, Packet.class);
        Stanza stanza = packet.getStanza();
        // A packet with no known stanza keeps no payload; handle() logs and drops it.
        if (stanza == null) {
            return packet;
        }
        Class<? extends Serializable> type = stanza.getTypeOfData();
        // A Packet-typed stanza reads the whole message again as that subclass, not one field.
        if (type != null && Packet.class.isAssignableFrom(type)) {
            packet.setData(gson.fromJson(object, type));
            return packet;
        }
        // The deserialize field wins over the field name. For example, a stanza with field name
        // "patients" and no deserialize field reads object.get("patients").
        String key = stanza.getDeserializeField() != null ? stanza.getDeserializeField() : stanza.getFieldName();
        JsonElement payload = key == null ? null : object.get(key);
        // An absent or JSON-null payload leaves data null, and store() then does nothing.
        if (payload == null || payload.isJsonNull()) {
            return packet;
        }
        // With no declared type, arrays become ArrayList, objects HashMap, and anything else
        // Gson's plain Object mapping.
        if (type == null) {
            packet.setData((Serializable) gson.fromJson(payload,
                    payload.isJsonArray() ? ArrayList.class : payload.isJsonObject() ? HashMap.class : Object.class));
        } else if (stanza.isArray()) {
            // The parameterized type makes Gson build elements of the stanza's type rather than
            // generic maps.
            packet.setData((Serializable) gson.fromJson(payload, TypeToken.getParameterized(ArrayList.class, type).getType()));
        } else {
            packet.setData(gson.fromJson(payload, type));
        }
        return packet;
    }

    private void handle(Packet packet) throws Exception {
        if (packet.getStanza() == null) {
            Logger.w2Sys(TAG, "Unknown stanza: " + packet);
            return;
        }
        // A stamp of 0 or less means none was sent, so the saved value stays.
        if (packet.getUpdated() > 0) {
            LastUpdateDao lastUpdateDao = DatabaseHelper.getXDao(DaoAlias.LAST_UPDATE);
            lastUpdateDao.setCommonLastUpdate(packet.getUpdated());
        }
        if (packet.getStanza() == Stanza.INIT_OVER) {
            // The state is passed by its enum name.
            LocalServiceHelper.getProviderService().updateConnectionState(ConnectionState.CONNECTED.name());
        } else if (packet.getStanza() == Stanza.LOGOUT) {
            context.sendBroadcast(new Intent(ACTION_LOG_OUT));
        }
        // A reply to a still-pending guid goes only to that request and is neither stored nor
        // broadcast. Everything else, including a reply whose guid is no longer pending, is stored
        // before it is broadcast, so subscribers that read the database find it.
        if (packet.isRequest() && helper.hasRequest(packet.getGuid())) {
            helper.dispatchRequest(packet);
        } else {
            store(packet);
            helper.performBroadcast(packet);
        }
    }

    /**
     * Stores what the server sent, so that the screens reading the database find it: each pojo
     * that has a table (a DELETE removes it), messages once each by guid, and the chat sessions
     * that a friend request, a group or a new message opens or moves.
     */
    @SuppressWarnings("unchecked")
    private void store(Packet packet) throws SQLException {
        DoctorViewModel login = ApplicationManager.getLoginUser();
        // Without a login nothing is stored, since messages and sessions are kept under the
        // login's id.
        if (packet.getData() == null || login == null) {
            return;
        }
        // DELETE applies only to non-message items; messages in a DELETE packet are still stored.
        boolean delete = packet.getOperation() == Request.Operation.DELETE;
        boolean sessionsChanged = false;
        for (Object item : items(packet.getData())) {
            // Null entries, which items() can yield, are skipped, and so is any class with no DAO
            // alias.
            if (item == null || DaoAlias.getDaoAliasByModelClazz(item.getClass()) == null) {
                continue;
            }
            if (item instanceof BaseMessage) {
                // With |=, the flag stays true once any item has moved a session.
                sessionsChanged |= storeMessage((BaseMessage) item, login.getLoginId());
                continue;
            }
            if (delete) {
                patients.delete(item, (Class<Object>) item.getClass());
            } else {
                if (item instanceof Doctor) {
                    // This must run before createOrUpdate, or a doctor sent without a token would
                    // overwrite the stored one.
                    keepSession((Doctor) item);
                }
                patients.createOrUpdate(item, (Class<Object>) item.getClass());
            }
            // The session is handled after the pojo itself has been saved or deleted.
            if (item instanceof Friend || item instanceof GroupChat) {
                sessionsChanged |= storeSession(item, delete);
            }
        }
        // At most one broadcast per packet, however many sessions changed.
        if (sessionsChanged) {
            CallbackBufferHandler.getInstance().performBroadcast(Stanza.FRIEND_CHAT_SESSION);
        }
    }

    /** The pojos the data holds; an init packet's in an order where a message comes after its chat. */
    private static List<Object> items(Serializable data) {
        // Single objects come first, then the arrays. The message arrays come last, so the
        // patients, friends and groups they point to are stored before them.
        List<Object> items = new ArrayList<>();
        if (data instanceof InitPacket) {
            InitPacket init = (InitPacket) data;
            Collections.addAll(items, init.getDoctor(), init.getPreference(), init.getService(), init.getDepartInfo(),
                    init.getDepartPreference());
            for (Object[] array : new Object[][]{init.getGroups(), init.getPatients(), init.getFriends(),
                    init.getGroupChats(), init.getGroupChatParticipants(), init.getEvents(), init.getTasksV2(),
                    init.getTaskBar(), init.getClinicPlans(), init.getTemplates(), init.getExperiences(),
                    init.getEducations(), init.getPhoneConsults(), init.getDocuments(), init.getDepartGroups(),
                    init.getDepartPatients(), init.getDeptPhoneConsults(), init.getDepartEvents(),
                    init.getAccountMessages(), init.getSupports(), init.getMessages(), init.getFriendMessages(),
                    init.getGroupChatMessages(), init.getDepartMessages()}) {
                // A null array is skipped; null single objects and null elements pass through to
                // store(), which skips them.
                if (array != null) {
                    Collections.addAll(items, array);
                }
            }
        } else if (data instanceof Collection) {
            // A collection payload, such as an isArray list, is flattened; any other object is one
            // item.
            items.addAll((Collection<?>) data);
        } else {
            items.add(data);
        }
        return items;
    }

    /** A doctor sent without the login's token and session key keeps the stored ones. */
    private static void keepSession(Doctor doctor) throws SQLException {
        // The incoming doctor's login id is used as the stored row's primary key.
        Doctor stored = DatabaseHelper.<Doctor, Long>getXDao(Doctor.class).queryForId(doctor.getLoginId());
        // Only a missing token triggers the copy, and then the incoming session key is replaced
        // too, whatever it held.
        if (stored != null && doctor.getToken() == null) {
            doctor.setToken(stored.getToken());
            doctor.setSessionKey(stored.getSessionKey());
        }
    }

    /**
     * Stores a message not stored yet, as the doctor's; a friend or group message also moves its
     * session, counting it unread unless the doctor sent it. Returns whether a session changed.
     */
    @SuppressWarnings("unchecked")
    private boolean storeMessage(BaseMessage message, long loginId) throws SQLException {
        // The DAO is picked by the message's concrete class, so each kind goes to its own table.
        XDao<BaseMessage, Long> dao = DatabaseHelper.getXDao((Class<BaseMessage>) message.getClass());
        // A guid already stored returns false and changes nothing, so a resent message never
        // counts as unread twice.
        if (!dao.queryForEq(BaseMessage.FIELD_GUID, message.getGuid()).isEmpty()) {
            return false;
        }
        // The session is keyed by the other party. For example, with login 7: a message from 7 to
        // 12 gives other 12 and adds 0 unread; one from 12 to 7 gives other 12 and adds 1.
        boolean own = message.getFrom() == loginId;
        message.setDoctorId(loginId);
        if (own) {
            message.setStatus(MessageDaoSupport.STATUS_READ);
        }
        dao.create(message);
        long other = own ? message.getTo() : message.getFrom();
        // Patient sessions are updated but false is returned, so they never trigger the
        // FRIEND_CHAT_SESSION broadcast.
        if (message instanceof PatientMessage) {
            PatientChatSessionDao sessions = DatabaseHelper.getXDao(DaoAlias.PATIENT_CHAT_SESSION);
            PatientChatSession session = sessions.queryByPatientId(other);
            // A new session is built from the stored patient if there is one, otherwise empty; the
            // patient id is set either way.
            if (session == null) {
                Patient patient = DatabaseHelper.<Patient, Long>getXDao(Patient.class).queryForId(other);
                session = patient == null ? new PatientChatSession() : new PatientChatSession(patient);
                session.setPatientId(other);
            }
            session.setContent(message.getContent());
            session.setMessageType(message.getType());
            session.setCreated(message.getCreated());
            session.setUnReadCount(session.getUnReadCount() + (own ? 0 : 1));
            sessions.createOrUpdate(session);
            return false;
        }
        FriendChatSession session;
        if (message instanceof FriendMessage) {
            // Friend sessions are found by the peer's id and the FRIEND type, and new ones start
            // with normal status.
            session = session(FriendChatSession.FRIEND, other);
            if (session == null) {
                Friend friend = DatabaseHelper.<Friend, Long>getXDao(Friend.class).queryForId(other);
                session = friend == null ? new FriendChatSession() : new FriendChatSession(friend);
                session.setId(other);
                session.setStatus(Constants.FriendStatus.STATUS_NORMAL);
            }
        } else if (message instanceof GroupChatMessage) {
            // Group sessions are keyed by the message's recipient, because a group message is
            // addressed to the group's id.
            session = session(FriendChatSession.GROUP, message.getTo());
            if (session == null) {
                GroupChat group = DatabaseHelper.<GroupChat, Long>getXDao(GroupChat.class).queryForId(message.getTo());
                session = group == null ? new FriendChatSession() : new FriendChatSession(group);
                session.setId(message.getTo());
                session.setFriendType(FriendChatSession.GROUP);
            }
        } else {
            // Other message kinds are stored but open no session.
            return false;
        }
        session.setContent(message.getContent());
        session.setMessageType(message.getType());
        session.setCreated(message.getCreated());
        // Updated holds the last message's time; storeSession() keeps it with a max.
        session.setUpdated(message.getCreated());
        session.setUnReadCount(session.getUnReadCount() + (own ? 0 : 1));
        DatabaseHelper.<FriendChatSession, Long>getXDao(FriendChatSession.class).createOrUpdate(session);
        return true;
    }

    /**
     * A group opens its session, and a friend request opens one that leads to the requests; a
     * friend or group already in a session updates it, keeping its last message's time; a deleted
     * one loses it.
     */
    private static boolean storeSession(Object item, boolean delete) throws SQLException {
        boolean group = item instanceof GroupChat;
        // A group's session uses the group id, a friend's uses the friend's login id.
        long id = group ? ((GroupChat) item).getId() : ((Friend) item).getLoginId();
        FriendChatSession session = session(group ? FriendChatSession.GROUP : FriendChatSession.FRIEND, id);
        XDao<FriendChatSession, Long> sessions = DatabaseHelper.getXDao(FriendChatSession.class);
        if (delete) {
            // True only when a row was actually deleted.
            return session != null && sessions.delete(session) > 0;
        }
        // A friend with no session gets one only as a received request; any other friend waits for
        // its first message. Groups always get a session.
        if (session == null && !group && ((Friend) item).getStatus() != Constants.FriendStatus.STATUS_REQUEST_RECV) {
            return false;
        }
        if (session == null) {
            session = new FriendChatSession();
        }
        // Read before the setter runs, in case the setter changes updated. The max keeps the later
        // time: for example, 1000 stored and 500 after the setter gives 1000.
        long lastMessage = session.getUpdated();
        if (group) {
            session.setGroupChat((GroupChat) item);
        } else {
            session.setDoctorFriend((Friend) item);
        }
        session.setUpdated(Math.max(lastMessage, session.getUpdated()));
        sessions.createOrUpdate(session);
        return true;
    }

    /**
     * The type is part of the key, since a friend and a group can share the same id.
     */
    private static FriendChatSession session(int friendType, long id) throws SQLException {
        return DatabaseHelper.<FriendChatSession, Long>getXDao(FriendChatSession.class).queryBuilder().where()
                .eq(FriendChatSession.FIELD_ID, id).and().eq(FriendChatSession.FIELD_FRIEND_TYPE, friendType).queryForFirst();
    }
}
