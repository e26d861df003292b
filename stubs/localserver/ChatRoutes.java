// Part of the replacement of the app's server (see LocalServer): the chats. Friend, group and
// patient messages are kept and pushed to the other side's links; groups keep their members,
// name, per-member push setting and invited patients; pictures are kept and served as a picture
// store serves them: the original at its URL, a copy fitted within a size when asked for
// "imageView2/<type>/w/<w>/h/<h>"; a picture message of a kept picture carries the extra that
// offers its original.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ChatRoutes {

    /** A group chat as the server holds it. */
    public static class Group {
        public final long id;
        public String name;
        public final long creatorId;
        public long updated = System.currentTimeMillis();
        public final Set<Long> members = new LinkedHashSet<>();
        public final Set<Long> pushOff = new LinkedHashSet<>();
        public final List<Long> patients = new CopyOnWriteArrayList<>();

        Group(long id, String name, long creatorId) {
            this.id = id;
            this.name = name;
            this.creatorId = creatorId;
        }

        JsonObject json(long forDoctor) {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("name", name);
            json.addProperty("creatorId", creatorId);
            json.addProperty("memberCount", members.size());
            json.addProperty("pushEnabled", !pushOff.contains(forDoctor));
            json.addProperty("updated", updated);
            return json;
        }
    }

    private static final Map<LocalServer, ChatRoutes> OF = new ConcurrentHashMap<>();

    private final LocalServer server;
    private final AtomicLong ids = new AtomicLong(50000);
    public final Map<Long, Group> groups = new ConcurrentHashMap<>();
    /** Every message sent, as stored: friend ("friendMessage"), group and patient ones. */
    public final List<JsonObject> friendMessages = new CopyOnWriteArrayList<>();
    public final List<JsonObject> groupMessages = new CopyOnWriteArrayList<>();
    public final List<JsonObject> patientMessages = new CopyOnWriteArrayList<>();
    public final Map<Long, String> files = new ConcurrentHashMap<>();
    /** Each doctor's surveys: id to title. */
    public final Map<Long, Map<Long, String>> surveys = new ConcurrentHashMap<>();

    private ChatRoutes(LocalServer server) {
        this.server = server;
    }

    public static ChatRoutes of(LocalServer server) {
        return OF.get(server);
    }

    static void register(final LocalServer server) {
        final ChatRoutes chats = new ChatRoutes(server);
        OF.put(server, chats);
        server.route("POST", "/api/friend/chat", true, call -> {
            for (String target : call.require("targetIds").split(",")) {
                long friendId = Long.parseLong(target.trim());
                if (!server.accounts.containsKey(friendId)) {
                    throw new LocalServer.ApiError(404, "no such doctor " + friendId);
                }
                JsonObject message = chats.message(call, call.account.loginId, friendId);
                chats.friendMessages.add(message);
                chats.push(friendId, "friendMessage", message);
            }
            return null;
        });
        server.route("POST", "/api/groupchat/#{id}/chat", true, call -> {
            Group group = chats.memberGroup(call);
            JsonObject message = chats.message(call, call.account.loginId, group.id);
            chats.groupMessages.add(message);
            for (long member : group.members) {
                if (member != call.account.loginId) {
                    chats.push(member, "groupChatMessage", message);
                }
            }
            return null;
        });
        server.route("POST", "/api/groupchat/#{id}/remove", true, call -> {
            Group group = chats.memberGroup(call);
            long doctorId = Long.parseLong(call.require("doctorId"));
            if (doctorId != call.account.loginId && group.creatorId != call.account.loginId) {
                throw new LocalServer.ApiError(403, "only the creator removes members");
            }
            if (!group.members.remove(doctorId)) {
                throw new LocalServer.ApiError(404, "not a member");
            }
            JsonObject removed = LocalServer.packet("groupChat");
            removed.addProperty("op", "DELETE");
            removed.add("groupChat", group.json(doctorId));
            server.push(doctorId, removed);
            return null;
        });
        server.route("POST", "/api/groupchat/#{id}/info", true, call -> {
            Group group = chats.memberGroup(call);
            String name = call.param("name");
            if (name != null && !name.isEmpty()) {
                group.name = name;
            }
            if ("false".equals(call.param("pushEnabled"))) {
                group.pushOff.add(call.account.loginId);
            } else {
                group.pushOff.remove(call.account.loginId);
            }
            chats.pushGroup(group);
            return null;
        });
        server.route("POST", "/api/groupchat/#{id}/add", true, call -> {
            Group group = chats.memberGroup(call);
            List<String> added = call.params.get("doctorId");
            if (added == null || added.isEmpty()) {
                throw new LocalServer.ApiError(400, "missing doctorId");
            }
            for (String id : added) {
                long doctorId = Long.parseLong(id);
                if (!server.accounts.containsKey(doctorId)) {
                    throw new LocalServer.ApiError(404, "no such doctor " + doctorId);
                }
                group.members.add(doctorId);
            }
            chats.pushGroup(group);
            return null;
        });
        server.route("GET", "/api/groupchat/#{id}/invite", true, call -> {
            Group group = chats.memberGroup(call);
            Map<String, Object> reply = new HashMap<>();
            reply.put("link", "/page/groupchat/" + group.id + "/join");
            return reply;
        });
        server.route("POST", "/api/groupchat/#{id}/patient", true, call -> {
            chats.memberGroup(call).patients.add(Long.parseLong(call.require("patientId")));
            return null;
        });
        server.route("POST", "/api/patient/chat", true, call -> {
            for (String target : call.require("targetIds").split(",")) {
                JsonObject message = chats.message(call, call.account.loginId, Long.parseLong(target.trim()));
                if (call.param("departId") != null) {
                    message.addProperty("departId", Long.parseLong(call.param("departId")));
                }
                chats.patientMessages.add(message);
            }
            return null;
        });
        server.route("POST", "/api/file/upload", true, call -> {
            long id = chats.ids.incrementAndGet();
            chats.files.put(id, call.require("data"));
            Map<String, Object> reply = new HashMap<>();
            reply.put("url", "http://" + call.headers.get("host") + "/api/file/" + id);
            return reply;
        });
        server.route("GET", "/api/file/#{id}", false, call -> {
            String data = chats.files.get(Long.parseLong(call.path.get("id")));
            if (data == null) {
                throw new LocalServer.ApiError(404, "no such file");
            }
            for (String scale : call.params.keySet()) {
                if (scale.startsWith("imageView2/")) {
                    return fitted(Base64.getDecoder().decode(data), scale.split("/"));
                }
            }
            return Base64.getDecoder().decode(data);
        });
        server.route("GET", "/api/survey/list", true, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            Map<Long, String> own = chats.surveys.get(call.account.loginId);
            if (own != null) {
                for (Map.Entry<Long, String> survey : own.entrySet()) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("id", survey.getKey());
                    item.put("title", survey.getValue());
                    list.add(item);
                }
            }
            Map<String, Object> reply = new HashMap<>();
            reply.put("surveys", list);
            return reply;
        });
        server.stanza("groupChat", (account, params, reply) -> {
            Group group = chats.groupOf(account, params);
            reply.add("groupChat", group.json(account.loginId));
        });
        server.stanza("groupChatMember", (account, params, reply) -> {
            reply.addProperty("stanza", "groupParticipants");
            reply.add("groupParticipants", chats.participants(chats.groupOf(account, params)));
        });
    }

    /** The group's members as the app's GroupParticipant reads them. */
    JsonArray participants(Group group) {
        JsonArray members = new JsonArray();
        for (long member : group.members) {
            LocalServer.Account doctor = server.accounts.get(member);
            JsonObject participant = new JsonObject();
            participant.addProperty("groupId", group.id);
            participant.addProperty("participantId", member);
            participant.addProperty("name", doctor.name);
            members.add(participant);
        }
        return members;
    }

    /**
     * The picture scaled down to fit within the width and height of "imageView2/<type>/w/<w>/h/<h>",
     * as a JPEG; what is no picture or fits already, as it is.
     */
    static byte[] fitted(byte[] data, String[] scale) throws LocalServer.ApiError {
        try {
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(data));
            // Only the numbers after "w" and "h" are read and the type at scale[1] is ignored, so
            // every type shrinks the whole picture to fit inside the box, and a path missing
            // either size fails as a bad scale. A picture store's imageView2, which this imitates,
            // uses the type to choose between fitting and cropping, and it accepts a single size
            // on its own.
            double factor = picture == null ? 1 : Math.min(Double.parseDouble(scale[3]) / picture.getWidth(),
                    Double.parseDouble(scale[5]) / picture.getHeight());
            if (factor >= 1) {
                return data;
            }
            int width = Math.max(1, (int) (picture.getWidth() * factor));
            int height = Math.max(1, (int) (picture.getHeight() * factor));
            BufferedImage copy = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = copy.createGraphics();
            g.drawImage(picture.getScaledInstance(width, height, Image.SCALE_SMOOTH), 0, 0, null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The copy is always a JPEG, whatever the source format was. imageView2 keeps the
            // source format unless the request asks for another one.
            ImageIO.write(copy, "jpg", out);
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            throw new LocalServer.ApiError(400, "bad scale " + String.join("/", scale));
        }
    }

    /** Creates a group of the creator and the members. */
    public Group createGroup(String name, long creatorId, long... members) {
        Group group = new Group(ids.incrementAndGet(), name, creatorId);
        group.members.add(creatorId);
        for (long member : members) {
            group.members.add(member);
        }
        groups.put(group.id, group);
        pushGroup(group);
        return group;
    }

    /** Sends each member the group as it sees it, and its members. */
    void pushGroup(Group group) {
        group.updated = System.currentTimeMillis();
        for (long member : group.members) {
            server.push(member, "groupChat", group.json(member));
            server.push(member, "groupParticipants", participants(group));
        }
    }

    /** A message as the app's message pojos read it. */
    JsonObject message(LocalServer.Call call, long from, long to) throws LocalServer.ApiError {
        JsonObject message = new JsonObject();
        message.addProperty("deliverId", ids.incrementAndGet());
        message.addProperty("guid", call.param("guid") != null ? call.param("guid") : java.util.UUID.randomUUID().toString());
        message.addProperty("from", from);
        message.addProperty("to", to);
        message.addProperty("typ", Integer.parseInt(call.require("typ")));
        message.addProperty("content", call.require("content"));
        message.addProperty("created", System.currentTimeMillis());
        if (message.get("typ").getAsInt() == 1) {
            message.addProperty("extra", imageExtra(message.get("content").getAsString()));
        }
        return message;
    }

    /**
     * A picture message's extra (ImageExtra's JSON) for a picture this server keeps
     * (.../api/file/{id}): its original is offered, with its size, width and height; else null.
     */
    private String imageExtra(String content) {
        Matcher file = Pattern.compile("/api/file/(\\d+)$").matcher(content);
        String data = file.find() ? files.get(Long.parseLong(file.group(1))) : null;
        try {
            byte[] bytes = data == null ? null : Base64.getDecoder().decode(data);
            BufferedImage picture = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
            if (picture == null) {
                return null;
            }
            JsonObject extra = new JsonObject();
            extra.addProperty("size", bytes.length);
            extra.addProperty("w", picture.getWidth());
            extra.addProperty("h", picture.getHeight());
            extra.addProperty("original", true);
            return extra.toString();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Pushes a message to the doctor's links under the stanza's key. */
    public void push(long doctorId, String stanza, JsonObject message) {
        server.push(doctorId, stanza, message);
    }

    private Group memberGroup(LocalServer.Call call) throws LocalServer.ApiError {
        Group group = groups.get(Long.parseLong(call.path.get("id")));
        if (group == null || !group.members.contains(call.account.loginId)) {
            throw new LocalServer.ApiError(404, "no such group");
        }
        return group;
    }

    private Group groupOf(LocalServer.Account account, JsonObject params) throws LocalServer.ApiError {
        Group group = params.has("groupChatId") ? groups.get(params.get("groupChatId").getAsLong()) : null;
        if (group == null || !group.members.contains(account.loginId)) {
            throw new LocalServer.ApiError(404, "no such group");
        }
        return group;
    }
}
