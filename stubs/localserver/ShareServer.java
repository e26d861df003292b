// Part of the replacement of the app's server (see LocalServer): the HTTP paths of sharing,
// selection and the pickers. It holds locations and hospitals, the doctors' and departments'
// patient groups, and the chat messages and feed posts that shares send, and answers from them.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class ShareServer {

    /** A message a share sent: to friends, a group chat or patients. */
    public static class Message {
        public final long from;
        public final String kind;
        public final long target;
        public final int typ;
        public final String content;
        public final long departId;

        Message(long from, String kind, long target, int typ, String content, long departId) {
            this.from = from;
            this.kind = kind;
            this.target = target;
            this.typ = typ;
            this.content = content;
            this.departId = departId;
        }
    }

    private static final Map<LocalServer, ShareServer> SERVERS = Collections.synchronizedMap(new WeakHashMap<LocalServer, ShareServer>());

    /** province -> city -> district -> hospitals */
    private final Map<String, Map<String, Map<String, List<String>>>> places = new LinkedHashMap<>();
    /** owner ("doctor:<id>" or "depart:<id>") -> group id -> name */
    private final Map<String, Map<Long, String>> groups = new LinkedHashMap<>();
    public final List<Message> messages = new CopyOnWriteArrayList<>();
    public final List<JsonObject> feeds = new CopyOnWriteArrayList<>();
    /** doctor -> the doctors they invited, as {name, avatar, certified} */
    private final Map<Long, List<JsonObject>> invited = new LinkedHashMap<>();
    private final AtomicLong groupIds = new AtomicLong(500);

    public static ShareServer of(LocalServer server) {
        return SERVERS.get(server);
    }

    /** Records that the doctor invited a colleague, who may have been certified since. */
    public synchronized void addInvited(long doctor, String name, String avatar, boolean certified) {
        JsonObject friend = new JsonObject();
        friend.addProperty("name", name);
        friend.addProperty("avatar", avatar);
        friend.addProperty("certified", certified);
        if (!invited.containsKey(doctor)) {
            invited.put(doctor, new ArrayList<JsonObject>());
        }
        invited.get(doctor).add(friend);
    }

    /** Adds a hospital, and its place to the locations the server knows. */
    public synchronized void addHospital(String province, String city, String district, String name) {
        place(province, city, district).add(name);
    }

    private List<String> place(String province, String city, String district) {
        Map<String, Map<String, List<String>>> cities = places.get(province);
        if (cities == null) {
            places.put(province, cities = new LinkedHashMap<>());
        }
        Map<String, List<String>> districts = cities.get(city);
        if (districts == null) {
            cities.put(city, districts = new LinkedHashMap<>());
        }
        List<String> hospitals = districts.get(district);
        if (hospitals == null) {
            districts.put(district, hospitals = new ArrayList<>());
        }
        return hospitals;
    }

    static void register(final LocalServer server) {
        final ShareServer share = new ShareServer();
        SERVERS.put(server, share);
        share.addHospital("上海", "上海市", "徐汇区", "上海市第六人民医院");
        share.addHospital("北京", "北京市", "东城区", "北京协和医院");

        server.route("GET", "/api/config/cities", false, call -> {
            JsonObject cities = new JsonObject();
            synchronized (share) {
                for (Map.Entry<String, Map<String, Map<String, List<String>>>> province : share.places.entrySet()) {
                    JsonObject cityJson = new JsonObject();
                    for (Map.Entry<String, Map<String, List<String>>> city : province.getValue().entrySet()) {
                        JsonArray districts = new JsonArray();
                        for (String district : city.getValue().keySet()) {
                            districts.add(district);
                        }
                        cityJson.add(city.getKey(), districts);
                    }
                    cities.add(province.getKey(), cityJson);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("cities", cities);
            return reply;
        });
        server.route("GET", "/api/hospital/search/location", false, call -> {
            List<String> names;
            synchronized (share) {
                Map<String, Map<String, List<String>>> cities = share.places.get(call.require("province"));
                Map<String, List<String>> districts = cities == null ? null : cities.get(call.require("city"));
                names = districts == null || !districts.containsKey(call.require("district"))
                        ? new ArrayList<String>() : new ArrayList<>(districts.get(call.param("district")));
            }
            return hospitals(names);
        });
        server.route("GET", "/api/hospital/search", false, call -> {
            String keyword = call.require("keyword");
            List<String> names = new ArrayList<>();
            synchronized (share) {
                for (Map<String, Map<String, List<String>>> cities : share.places.values()) {
                    for (Map<String, List<String>> districts : cities.values()) {
                        for (List<String> hospitals : districts.values()) {
                            for (String name : hospitals) {
                                if (name.contains(keyword)) {
                                    names.add(name);
                                }
                            }
                        }
                    }
                }
            }
            return hospitals(names);
        });

        server.route("GET", "/api/invite/friends", true, call -> {
            JsonArray friends = new JsonArray();
            synchronized (share) {
                List<JsonObject> list = share.invited.get(call.account.loginId);
                if (list != null) {
                    for (JsonObject friend : list) {
                        friends.add(friend);
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("friends", friends);
            return reply;
        });
        server.route("POST", "/api/friend/chat", true, call -> {
            share.send(call, "friend", targets(call.require("targetIds")), 0);
            return null;
        });
        server.route("POST", "/api/groupchat/#{groupId}/chat", true, call -> {
            share.send(call, "group", Collections.singletonList(id(call.path.get("groupId"))), 0);
            return null;
        });
        server.route("POST", "/api/patient/chat", true, call -> {
            String depart = call.param("departId");
            share.send(call, "patient", targets(call.require("targetIds")), depart == null ? 0 : id(depart));
            return null;
        });
        server.route("POST", "/api/feed/new/byLink", true, call -> {
            JsonObject feed = new JsonObject();
            feed.addProperty("from", call.account.loginId);
            for (String key : new String[]{"link", "title", "image", "content", "toDepart"}) {
                feed.addProperty(key, call.param(key));
            }
            if (feed.get("link").isJsonNull()) {
                throw new LocalServer.ApiError(400, "missing link");
            }
            share.feeds.add(feed);
            return null;
        });

        // Patient groups: create, rename and delete, for the doctor or for a department.
        server.route("POST", "/api/patient/group", true,
                call -> share.saveGroup("doctor:" + call.account.loginId, null, call.require("name"), call, 0));
        server.route("POST", "/api/patient/group/#{groupId}", true,
                call -> share.saveGroup("doctor:" + call.account.loginId, id(call.path.get("groupId")), call.require("name"), call, 0));
        server.route("DELETE", "/api/patient/group/#{groupId}", true,
                call -> share.deleteGroup("doctor:" + call.account.loginId, id(call.path.get("groupId")), call, 0));
        server.route("POST", "/api/depart/#{departId}/group", true,
                call -> share.saveGroup("depart:" + call.path.get("departId"), null, call.require("name"), call, id(call.path.get("departId"))));
        server.route("POST", "/api/depart/#{departId}/group/#{groupId}", true,
                call -> share.saveGroup("depart:" + call.path.get("departId"), id(call.path.get("groupId")), call.require("name"), call,
                        id(call.path.get("departId"))));
        server.route("DELETE", "/api/depart/#{departId}/group/#{groupId}", true,
                call -> share.deleteGroup("depart:" + call.path.get("departId"), id(call.path.get("groupId")), call,
                        id(call.path.get("departId"))));
    }

    private void send(LocalServer.Call call, String kind, List<Long> targets, long departId) throws LocalServer.ApiError {
        int typ = (int) id(call.require("typ"));
        String content = call.require("content");
        if (targets.isEmpty()) {
            throw new LocalServer.ApiError(400, "no targets");
        }
        for (long target : targets) {
            messages.add(new Message(call.account.loginId, kind, target, typ, content, departId));
        }
    }

    /** The group names of an owner, a copy. */
    public synchronized Map<Long, String> groups(String owner) {
        Map<Long, String> found = groups.get(owner);
        return found == null ? new LinkedHashMap<Long, String>() : new LinkedHashMap<>(found);
    }

    private synchronized JsonObject saveGroup(String owner, Long gid, String name, LocalServer.Call call, long departId)
            throws LocalServer.ApiError {
        Map<Long, String> owned = groups.get(owner);
        if (owned == null) {
            groups.put(owner, owned = new LinkedHashMap<>());
        }
        if (gid != null && !owned.containsKey(gid)) {
            throw new LocalServer.ApiError(404, "no such group");
        }
        for (Map.Entry<Long, String> group : owned.entrySet()) {
            if (group.getValue().equals(name) && !group.getKey().equals(gid)) {
                throw new LocalServer.ApiError(409, "a group has this name");
            }
        }
        long id = gid == null ? groupIds.incrementAndGet() : gid;
        owned.put(id, name);
        return groupReply(id, name, call, departId);
    }

    private synchronized JsonObject deleteGroup(String owner, long gid, LocalServer.Call call, long departId)
            throws LocalServer.ApiError {
        Map<Long, String> owned = groups.get(owner);
        if (owned == null || !owned.containsKey(gid)) {
            throw new LocalServer.ApiError(404, "no such group");
        }
        return groupReply(gid, owned.remove(gid), call, departId);
    }

    private static JsonObject groupReply(long id, String name, LocalServer.Call call, long departId) {
        JsonObject group = new JsonObject();
        group.addProperty("id", id);
        group.addProperty("name", name);
        JsonObject reply = new JsonObject();
        if (departId > 0) {
            group.addProperty("departId", departId);
            reply.add("departGroup", group);
        } else {
            group.addProperty("doctorId", call.account.loginId);
            reply.add("group", group);
        }
        return reply;
    }

    private static JsonObject hospitals(List<String> names) {
        JsonArray hospitals = new JsonArray();
        for (String name : names) {
            JsonObject hospital = new JsonObject();
            hospital.addProperty("name", name);
            hospitals.add(hospital);
        }
        JsonObject reply = new JsonObject();
        reply.add("hospitals", hospitals);
        return reply;
    }

    private static long id(String value) throws LocalServer.ApiError {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            throw new LocalServer.ApiError(400, "not a number: " + value);
        }
    }

    private static List<Long> targets(String ids) throws LocalServer.ApiError {
        List<Long> targets = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                targets.add(id(id));
            }
        }
        return targets;
    }
}
