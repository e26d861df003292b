// Part of the replacement of the app's server (see LocalServer): what a doctor's link is sent of
// the data the other parts hold. After connect, the init packet carries the doctor, its friends
// and the friend requests it received, its patients (a pending request is a patient of status 0),
// patient groups and schedule events, the group chats it is in with their participants, the friend
// and group messages sent to it after the link's resume point, and the department it works in with
// that department's patients, groups and events; then its friends as its contacts. Friendships and
// department membership are kept here; a change is pushed to the doctors it concerns.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InitData {

    private static final Map<LocalServer, InitData> OF = new ConcurrentHashMap<>();

    private final LocalServer server;
    /** doctor -> other doctor -> that doctor as a friend, with the status the doctor sees (0 friends, 2 a request it received). */
    public final Map<Long, Map<Long, JsonObject>> friends = new ConcurrentHashMap<>();
    /** doctor -> the id of the department it works in. */
    public final Map<Long, Long> departments = new ConcurrentHashMap<>();

    private InitData(LocalServer server) {
        this.server = server;
    }

    static void register(LocalServer server) {
        OF.put(server, new InitData(server));
    }

    public static InitData of(LocalServer server) {
        return OF.get(server);
    }

    /** Two doctors become friends; both are told. */
    public void befriend(long a, long b) {
        setFriend(a, b, 0);
        setFriend(b, a, 0);
    }

    /** A doctor asks another to be friends; the other is told. */
    public void requestFriend(long from, long to) {
        setFriend(to, from, 2);
    }

    private void setFriend(long doctor, long friend, int status) {
        JsonObject json = friend(doctor, friend, status);
        friends.computeIfAbsent(doctor, id -> new ConcurrentHashMap<>()).put(friend, json);
        if (status == 0) {
            JsonArray contact = new JsonArray();
            contact.add(json);
            server.push(doctor, "doctorBases", contact);
        }
        server.push(doctor, "friend", json);
    }

    /** The doctor's friends as the contacts (DoctorContact) the doctor tab lists. */
    JsonObject contacts(long doctor) {
        JsonArray contacts = new JsonArray();
        for (JsonObject friend : friends.getOrDefault(doctor, Collections.emptyMap()).values()) {
            if (friend.get("status").getAsInt() == 0) {
                contacts.add(friend);
            }
        }
        JsonObject packet = LocalServer.packet("doctorBases");
        packet.add("doctorBases", contacts);
        return packet;
    }

    /** The doctor works in the department from now on: it is sent the department's info and patients. */
    public void join(long doctor, PatientPages.Department department) {
        departments.put(doctor, department.id);
        server.push(doctor, "departInfo", department.json());
        server.push(doctor, "departPatients", array(department.patients.values()));
    }

    /** Pushes one item of a department to the doctors who work in it; a deleted one with op DELETE. */
    public void pushToDepartment(long departId, String stanza, JsonObject item, boolean deleted) {
        for (Map.Entry<Long, Long> member : departments.entrySet()) {
            if (member.getValue() == departId) {
                server.push(member.getKey(), stanza, item, deleted);
            }
        }
    }

    /** A doctor as the app's Friend (of the other doctor, since now) and DoctorContact read it. */
    private JsonObject friend(long of, long loginId, int status) {
        LocalServer.Account doctor = server.accounts.get(loginId);
        JsonObject friend = new JsonObject();
        friend.addProperty("loginId", loginId);
        friend.addProperty("userId", of);
        friend.addProperty("name", doctor.name);
        friend.addProperty("phone", doctor.phone);
        friend.addProperty("hospital", doctor.hospital);
        friend.addProperty("department", doctor.department);
        friend.addProperty("title", doctor.title);
        friend.addProperty("status", status);
        friend.addProperty("updated", System.currentTimeMillis());
        return friend;
    }

    /** The init packet of a link that resumes after the given time. */
    JsonObject init(LocalServer.Account account, long since) {
        long me = account.loginId;
        JsonObject init = LocalServer.packet("init");
        init.add("doctor", account.doctorJson());
        init.add("friends", array(friends.getOrDefault(me, Collections.emptyMap()).values()));
        PatientPages pages = PatientPages.of(server);
        init.add("patients", array(pages.doctor(account).patients.values()));
        init.add("groups", groups(ShareServer.of(server).groups("doctor:" + me), "doctorId", me));
        init.add("events", array(MainRoutes.of(server).state(me).events.values()));

        ChatRoutes chats = ChatRoutes.of(server);
        JsonArray groupChats = new JsonArray();
        JsonArray participants = new JsonArray();
        for (ChatRoutes.Group group : chats.groups.values()) {
            if (group.members.contains(me)) {
                groupChats.add(group.json(me));
                participants.addAll(chats.participants(group));
            }
        }
        init.add("groupChats", groupChats);
        init.add("groupChatParticipants", participants);
        JsonArray friendMessages = new JsonArray();
        for (JsonObject message : chats.friendMessages) {
            if (message.get("to").getAsLong() == me && message.get("created").getAsLong() > since) {
                friendMessages.add(message);
            }
        }
        init.add("friendMessages", friendMessages);
        JsonArray groupMessages = new JsonArray();
        for (JsonObject message : chats.groupMessages) {
            ChatRoutes.Group group = chats.groups.get(message.get("to").getAsLong());
            if (group != null && group.members.contains(me) && message.get("from").getAsLong() != me
                    && message.get("created").getAsLong() > since) {
                groupMessages.add(message);
            }
        }
        init.add("groupChatMessages", groupMessages);

        Long departId = departments.get(me);
        PatientPages.Department department = departId == null ? null : pages.departments.get(departId);
        if (department != null) {
            init.add("departInfo", department.json());
            init.add("departPatients", array(department.patients.values()));
            JsonArray departGroups = array(department.groups);
            departGroups.addAll(groups(ShareServer.of(server).groups("depart:" + department.id), "departId", department.id));
            init.add("departGroups", departGroups);
            JsonArray departEvents = new JsonArray();
            for (JsonObject event : pages.events.values()) {
                if (event.has("departId") && event.get("departId").getAsLong() == department.id) {
                    departEvents.add(event);
                }
            }
            init.add("departEvents", departEvents);
        }
        return init;
    }

    private static JsonArray groups(Map<Long, String> names, String owner, long ownerId) {
        JsonArray groups = new JsonArray();
        for (Map.Entry<Long, String> name : names.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("id", name.getKey());
            group.addProperty("name", name.getValue());
            group.addProperty(owner, ownerId);
            groups.add(group);
        }
        return groups;
    }

    static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }
}
