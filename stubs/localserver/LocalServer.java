// Replacement of the app's server, which can't be had: a small working server on 127.0.0.1 only,
// with its data in memory. Its HTTP end serves the /api/... paths the app calls; its websocket end
// speaks the app's protocol (XR* upgrade headers and XRSign check, connection key sent encrypted
// with the login's session key, AES frames both ways, ping answered with pong, init and over pushed
// after connect, requests answered with their guid, pushes, refusal with an errCode header).
// Every answer is computed from what it is sent and what it holds.
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import fi.iki.elonen.NanoWSD;

public class LocalServer extends NanoWSD {

    public static final int DEFAULT_PORT = 18080;
    /** The errCode of a refused upgrade: the login's token is no longer valid. */
    public static final int ERR_TOKEN_EXPIRED = 11;

    /** An HTTP path's handler: the account is null on paths that need no login; bytes are a file served as they are. */
    public interface Route {
        Object handle(Call call) throws ApiError;
    }

    /** A websocket request's handler: fills the reply from the request's params. */
    public interface StanzaHandler {
        void handle(Account account, JsonObject params, JsonObject reply) throws ApiError;
    }

    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One doctor's account and what the server holds for it. */
    public static class Account {
        public final long loginId;
        public final String phone;
        public String password;
        public String name;
        public String hospital;
        public String department;
        public String title;
        public String token;
        public String sessionKey;
        public final List<JsonObject> posted = new CopyOnWriteArrayList<>();
        final List<Link> links = new CopyOnWriteArrayList<>();

        Account(long loginId, String phone, String password, String name) {
            this.loginId = loginId;
            this.phone = phone;
            this.password = password;
            this.name = name;
        }

        /** The doctor as the app's Doctor pojo reads it. */
        public JsonObject doctorJson() {
            JsonObject doctor = new JsonObject();
            doctor.addProperty("loginId", loginId);
            doctor.addProperty("phone", phone);
            doctor.addProperty("name", name);
            doctor.addProperty("hospital", hospital);
            doctor.addProperty("department", department);
            doctor.addProperty("title", title);
            doctor.addProperty("token", token);
            doctor.addProperty("sessionKey", sessionKey);
            return doctor;
        }
    }

    /** An HTTP call: path parameters, form or query parameters, a JSON body, and the logged-in account. */
    public static class Call {
        public final Map<String, String> path = new HashMap<>();
        public final Map<String, List<String>> params;
        public final Map<String, String> headers;
        public final String body;
        public final Account account;

        Call(Map<String, List<String>> params, Map<String, String> headers, String body, Account account) {
            this.params = params;
            this.headers = headers;
            this.body = body;
            this.account = account;
        }

        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public String require(String name) throws ApiError {
            String value = param(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError(400, "missing " + name);
            }
            return value;
        }
    }

    private static class RouteEntry {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean needsLogin;
        final Route route;

        RouteEntry(String method, String template, boolean needsLogin, Route route) {
            this.method = method;
            this.needsLogin = needsLogin;
            this.route = route;
            Matcher m = Pattern.compile("#\\{(\\w+)\\}").matcher(template);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            pattern = Pattern.compile(regex.toString());
        }
    }

    public final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(10000);
    public final Map<Long, Account> accounts = new ConcurrentHashMap<>();
    private final List<RouteEntry> routes = new CopyOnWriteArrayList<>();
    private final Map<String, StanzaHandler> stanzas = new ConcurrentHashMap<>();
    public final LoginRoutes loginRoutes = new LoginRoutes(this);

    public LocalServer(int port) {
        super("127.0.0.1", port);
        route("POST", "/api/login", false, new Route() {
            @Override
            public Object handle(Call call) throws ApiError {
                Account account = findByPhone(call.require("phone"));
                if (account == null || !account.password.equals(call.require("password"))) {
                    throw new ApiError(401, "wrong phone or password");
                }
                return login(account);
            }
        });
        InitData.register(this);
        AgentRoutes.register(this);
        LinkStanzas.register(this);
        PushRoutes.register(this);
        ChatRoutes.register(this);
        PatientPages.register(this);
        MainRoutes.register(this);
        ShareServer.register(this);
        EventLogRoutes.register(this);
    }

    public static void main(String[] args) throws IOException {
        LocalServer server = new LocalServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        for (int i = 1; i + 2 < args.length; i += 3) {
            server.addDoctor(args[i], args[i + 1], args[i + 2]);
        }
        server.start(0, false);
        System.out.println("Local server on http://127.0.0.1:" + server.getListeningPort());
    }

    public void route(String method, String template, boolean needsLogin, Route route) {
        routes.add(new RouteEntry(method, template, needsLogin, route));
    }

    public void stanza(String name, StanzaHandler handler) {
        stanzas.put(name, handler);
    }

    public Account addDoctor(String phone, String password, String name) {
        Account account = new Account(ids.incrementAndGet(), phone, password, name);
        accounts.put(account.loginId, account);
        return account;
    }

    public Account findByPhone(String phone) {
        for (Account account : accounts.values()) {
            if (account.phone.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    /** A new token and session key for the account, and the login reply that carries them. */
    public JsonObject login(Account account) {
        account.token = hex(randomBytes(16));
        account.sessionKey = hex(randomBytes(16));
        JsonObject reply = new JsonObject();
        reply.addProperty("token", account.token);
        reply.addProperty("sessionKey", account.sessionKey);
        reply.addProperty("serverTime", System.currentTimeMillis());
        reply.add("doctor", account.doctorJson());
        return reply;
    }

    /** Ends the account's login: its next websocket upgrade is refused with an errCode. */
    public void expireToken(long loginId) {
        accounts.get(loginId).token = hex(randomBytes(16));
    }

    /** Pushes a packet to every open link of the account. */
    public void push(long loginId, JsonObject packet) {
        for (Link link : accounts.get(loginId).links) {
            link.sendPacket(packet);
        }
    }

    /** Pushes one item to every open link of the account, under the stanza's key. */
    public void push(long loginId, String stanza, JsonElement item) {
        push(loginId, stanza, item, false);
    }

    /** Pushes one item, or that it was deleted (op DELETE). */
    public void push(long loginId, String stanza, JsonElement item, boolean deleted) {
        JsonObject packet = packet(stanza);
        packet.add(stanza, item);
        if (deleted) {
            packet.addProperty("op", "DELETE");
        }
        push(loginId, packet);
    }

    /** Drops the account's links, as a server restart would. */
    public void drop(long loginId) {
        for (Link link : accounts.get(loginId).links) {
            try {
                link.close(WebSocketFrame.CloseCode.GoingAway, "dropped", false);
            } catch (IOException ignored) {
            }
        }
    }

    public int linkCount(long loginId) {
        return accounts.get(loginId).links.size();
    }

    @Override
    protected Response serveHttp(IHTTPSession session) {
        Map<String, String> files = new HashMap<>();
        try {
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) {
                session.parseBody(files);
            }
            String uri = session.getUri();
            for (RouteEntry entry : routes) {
                Matcher m = entry.pattern.matcher(uri);
                if (!entry.method.equals(session.getMethod().name()) || !m.matches()) {
                    continue;
                }
                Account account = accountOf(session.getHeaders());
                if (entry.needsLogin && account == null) {
                    throw new ApiError(401, "not logged in");
                }
                Call call = new Call(session.getParameters(), session.getHeaders(), files.get("postData"), account);
                for (int i = 0; i < entry.names.size(); i++) {
                    call.path.put(entry.names.get(i), m.group(i + 1));
                }
                Object result = entry.route.handle(call);
                if (result instanceof byte[]) {
                    byte[] file = (byte[]) result;
                    return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new ByteArrayInputStream(file), file.length);
                }
                JsonObject reply = result == null ? new JsonObject() : gson.toJsonTree(result).getAsJsonObject();
                reply.addProperty("success", true);
                return json(Response.Status.OK, reply);
            }
            throw new ApiError(404, "no such path: " + uri);
        } catch (ApiError e) {
            JsonObject reply = new JsonObject();
            reply.addProperty("success", false);
            reply.addProperty("errCode", e.code);
            reply.addProperty("message", e.getMessage());
            return json(Response.Status.OK, reply);
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", e.getMessage());
        }
    }

    /** The account whose XRLoginId and XRSign the request carries, as on the websocket upgrade. */
    private Account accountOf(Map<String, String> headers) {
        return checkSign(headers) == 0 ? accounts.get(Long.parseLong(headers.get("xrloginid"))) : null;
    }

    private Response json(Response.Status status, JsonElement body) {
        return newFixedLengthResponse(status, "application/json; charset=utf-8", gson.toJson(body));
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (!isWebsocketRequested(session)) {
            return super.serve(session);
        }
        int errCode = checkSign(session.getHeaders());
        if (errCode != 0) {
            Response refused = newFixedLengthResponse(Response.Status.FORBIDDEN, "text/plain", "refused");
            refused.addHeader("errCode", String.valueOf(errCode));
            return refused;
        }
        Response response = super.serve(session);
        response.addHeader("serverTime", String.valueOf(System.currentTimeMillis()));
        return response;
    }

    /** 0 when XRSign is the login's token and a time, encrypted with its session key. */
    private int checkSign(Map<String, String> headers) {
        Account account;
        try {
            account = accounts.get(Long.parseLong(headers.get("xrloginid")));
        } catch (NumberFormatException e) {
            return 10;
        }
        if (account == null || account.sessionKey == null || headers.get("xrsign") == null) {
            return 10;
        }
        try {
            String sign = new String(aes(Cipher.DECRYPT_MODE, unhex(account.sessionKey), unhex(headers.get("xrsign"))),
                    StandardCharsets.UTF_8);
            int colon = sign.lastIndexOf(':');
            Long.parseLong(sign.substring(colon + 1));
            return sign.substring(0, colon).equals(account.token) ? 0 : ERR_TOKEN_EXPIRED;
        } catch (RuntimeException | GeneralSecurityException e) {
            return ERR_TOKEN_EXPIRED;
        }
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        return new Link(handshake, accounts.get(Long.parseLong(handshake.getHeaders().get("xrloginid"))));
    }

    /** One open websocket of an account. */
    class Link extends WebSocket {
        final Account account;
        /** The link's resume point: the time of the last packet the app kept. */
        final long since;
        byte[] connectKey;

        Link(IHTTPSession handshake, Account account) {
            super(handshake);
            this.account = account;
            List<String> since = handshake.getParameters().get("since");
            this.since = since == null ? 0 : Long.parseLong(since.get(0));
        }

        @Override
        protected void onOpen() {
            account.links.add(this);
            connectKey = randomBytes(16);
            try {
                send(aes(Cipher.ENCRYPT_MODE, unhex(account.sessionKey), connectKey));
            } catch (IOException | GeneralSecurityException e) {
                return;
            }
            InitData data = InitData.of(LocalServer.this);
            sendPacket(data.init(account, since));
            JsonObject contacts = data.contacts(account.loginId);
            if (contacts.getAsJsonArray("doctorBases").size() > 0) {
                sendPacket(contacts);
            }
            sendPacket(packet("over"));
        }

        @Override
        protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            account.links.remove(this);
        }

        @Override
        protected void onMessage(WebSocketFrame frame) {
            JsonObject request;
            try {
                byte[] data = aes(Cipher.DECRYPT_MODE, connectKey, frame.getBinaryPayload());
                request = gson.fromJson(new String(data, 1, data.length - 1, StandardCharsets.UTF_8), JsonObject.class);
            } catch (RuntimeException | GeneralSecurityException e) {
                return;
            }
            String name = request.has("stanza") ? request.get("stanza").getAsString() : "";
            if ("ping".equals(name)) {
                sendPacket(packet("pong"));
                return;
            }
            if (!request.has("guid")) {
                account.posted.add(request);
                return;
            }
            JsonObject reply = packet(name);
            reply.add("guid", request.get("guid"));
            if (request.has("op")) {
                reply.add("op", request.get("op"));
            }
            StanzaHandler handler = stanzas.get(name);
            try {
                if (handler == null) {
                    throw new ApiError(404, "unknown stanza " + name);
                }
                JsonObject params = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();
                handler.handle(account, params, reply);
            } catch (ApiError e) {
                reply.addProperty("stanza", "error");
                reply.addProperty("code", e.code);
                reply.addProperty("msg", e.getMessage());
            }
            sendPacket(reply);
        }

        @Override
        protected void onPong(WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException exception) {
            account.links.remove(this);
        }

        /** Sends [0 | UTF-8 JSON] encrypted with the connection key. */
        void sendPacket(JsonObject packet) {
            byte[] json = gson.toJson(packet).getBytes(StandardCharsets.UTF_8);
            byte[] data = new byte[json.length + 1];
            System.arraycopy(json, 0, data, 1, json.length);
            try {
                send(aes(Cipher.ENCRYPT_MODE, connectKey, data));
            } catch (IOException | GeneralSecurityException ignored) {
            }
        }
    }

    public static JsonObject packet(String stanza) {
        JsonObject packet = new JsonObject();
        packet.addProperty("stanza", stanza);
        packet.addProperty("updated", System.currentTimeMillis());
        return packet;
    }

    static byte[] aes(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    private byte[] randomBytes(int n) {
        byte[] bytes = new byte[n];
        random.nextBytes(bytes);
        return bytes;
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    static byte[] unhex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
