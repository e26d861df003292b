// Part of the replacement of the app's server (see LocalServer): the paths and stanzas of the
// main package's screens (password change and reset, patient info and requests, news tags, quick
// replies, call desk and patients' calls, schedule events, clinic plans, the incomes by month
// that patients' payments add up to), answered from state kept per doctor. A password reset code
// needs a right captcha first (LoginRoutes' captchas); the "SMS" is the code kept in resetCodes.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class MainRoutes {

    public static final List<String> NEWS_TAGS = Arrays.asList("心血管", "肿瘤", "糖尿病", "儿科", "妇产", "骨科", "神经", "营养", "医保", "科研");

    /** What the server keeps of one doctor's data. */
    public static class State {
        public final List<String> newsTags = new ArrayList<>();
        public final Map<Long, JsonObject> replies = new LinkedHashMap<>();
        /** Paid call requests: {patientId, name, phone, callUrl, time}. */
        public final JsonArray paidCalls = new JsonArray();
        /** Calls asked for (the patient page's and the call wait's): {patientId, departId (a department's patient's, PatientPages), phone (the wait's only)}. */
        public final JsonArray calls = new JsonArray();
        public final Map<Integer, JsonObject> events = new LinkedHashMap<>();
        /** ClinicPlan rows: {typ, day, partOfDay}. */
        public final JsonArray clinicPlans = new JsonArray();
        /** What patients paid the doctor: {totalInCent, created}. */
        public final List<JsonObject> payments = new CopyOnWriteArrayList<>();
    }

    private static final Map<LocalServer, MainRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final Map<Long, State> states = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    /** phone to the password reset code last sent to it. */
    public final Map<String, String> resetCodes = new ConcurrentHashMap<>();

    /** This server's routes and their state. */
    public static MainRoutes of(LocalServer server) {
        return BY_SERVER.get(server);
    }

    public State state(long loginId) {
        return states.computeIfAbsent(loginId, id -> new State());
    }

    private State state(LocalServer.Call call) {
        return state(call.account.loginId);
    }

    private static void checkPassword(String password) throws LocalServer.ApiError {
        if (password == null || password.length() < 6) {
            throw new LocalServer.ApiError(400, "密码至少6位");
        }
    }

    private void checkResetCode(LocalServer.Call call) throws LocalServer.ApiError {
        String code = resetCodes.get(call.require("phone"));
        if (code == null || !code.equals(call.param("code"))) {
            throw new LocalServer.ApiError(403, "验证码错误");
        }
    }

    static void register(LocalServer server) {
        MainRoutes routes = new MainRoutes();
        BY_SERVER.put(server, routes);
        routes.registerOn(server);
    }

    private void registerOn(LocalServer server) {
        SecureRandom random = new SecureRandom();
        server.route("POST", "/api/account/password", true, call -> {
            if (!call.account.password.equals(call.param("oldpwd"))) {
                throw new LocalServer.ApiError(403, "原密码错误");
            }
            checkPassword(call.param("newpwd"));
            call.account.password = call.param("newpwd");
            return null;
        });
        server.route("POST", "/api/account/password/code", false, call -> {
            String phone = call.require("phone");
            String key = call.param("captchaKey");
            String expected = key == null ? null : server.loginRoutes.captchas.remove(key);
            if (expected == null || !expected.equals(call.param("captchaCode"))) {
                throw new LocalServer.ApiError(LoginRoutes.ERR_CAPTCHA, "图形验证码错误");
            }
            if (server.findByPhone(phone) == null) {
                throw new LocalServer.ApiError(404, "该手机号未注册");
            }
            resetCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
            return null;
        });
        server.route("POST", "/api/account/password/verify", false, call -> {
            checkResetCode(call);
            return null;
        });
        server.route("POST", "/api/account/password/reset", false, call -> {
            checkResetCode(call);
            checkPassword(call.param("newpwd"));
            server.findByPhone(call.require("phone")).password = call.param("newpwd");
            resetCodes.remove(call.param("phone"));
            return null;
        });
        // The doctor's patients are PatientPages'; a changed one is pushed to the doctor.
        server.route("POST", "/api/patient/#{patientId}/info", true, call -> {
            JsonObject patient = PatientPages.of(server).patient(call);
            patient.addProperty("alias", call.param("alias"));
            patient.addProperty("cname", call.param("cname"));
            server.push(call.account.loginId, "patient", patient);
            return null;
        });
        server.route("POST", "/api/patient/#{patientId}/approve", true, call -> {
            int trial = Integer.parseInt(call.require("trial"));
            JsonObject patient = PatientPages.of(server).patient(call);
            patient.addProperty("subscribeStatus", trial == 1 ? 5 : trial == 2 ? 1 : 2);
            server.push(call.account.loginId, "patient", patient);
            return null;
        });
        server.route("GET", "/api/patient/#{patientId}/ignore", true, call -> {
            JsonObject patient = PatientPages.of(server).patient(call);
            patient.addProperty("subscribeStatus", 4);
            server.push(call.account.loginId, "patient", patient);
            return null;
        });
        server.route("GET", "/api/news/tags", true, call -> {
            JsonObject reply = new JsonObject();
            reply.add("tags", server.gson.toJsonTree(NEWS_TAGS));
            reply.add("selected", server.gson.toJsonTree(state(call).newsTags));
            return reply;
        });
        server.route("POST", "/api/news/tags", true, call -> {
            List<String> tags = state(call).newsTags;
            tags.clear();
            for (String tag : call.require("tags").split(",")) {
                if (!NEWS_TAGS.contains(tag)) {
                    throw new LocalServer.ApiError(400, "unknown tag " + tag);
                }
                tags.add(tag);
            }
            return null;
        });
        server.route("GET", "/api/quickreply", true, call -> {
            JsonObject reply = new JsonObject();
            reply.add("replies", server.gson.toJsonTree(state(call).replies.values()));
            return reply;
        });
        server.route("POST", "/api/quickreply", true, call -> {
            // Kept under the id the phone gave it (its store numbers the replies).
            Map<Long, JsonObject> replies = state(call).replies;
            long id = Long.parseLong(call.require("id"));
            long now = System.currentTimeMillis();
            JsonObject saved = new JsonObject();
            saved.addProperty("id", id);
            saved.addProperty("content", call.require("content"));
            saved.addProperty("abbr", call.require("abbr"));
            saved.addProperty("createDate", replies.containsKey(id) ? replies.get(id).get("createDate").getAsLong() : now);
            saved.addProperty("updateDate", now);
            replies.put(id, saved);
            return null;
        });
        server.route("DELETE", "/api/quickreply/#{id}", true, call -> {
            if (state(call).replies.remove(Long.parseLong(call.path.get("id"))) == null) {
                throw new LocalServer.ApiError(404, "no such reply");
            }
            return null;
        });
        server.route("GET", "/api/phonecall/paid", true, call -> {
            JsonObject reply = new JsonObject();
            reply.add("calls", state(call).paidCalls);
            return reply;
        });
        server.route("POST", "/api/patient/#{patientId}/call", true, call -> {
            JsonObject asked = new JsonObject();
            asked.addProperty("patientId", Long.parseLong(call.path.get("patientId")));
            asked.addProperty("phone", call.param("phone"));
            state(call).calls.add(asked);
            return null;
        });
        server.route("POST", "/api/event/new", true, call -> saveEvent(server, call, ids.incrementAndGet()));
        // An event of the doctor's department is served here too, as the department's.
        server.route("POST", "/api/event/#{eventId}", true, call -> {
            int id = Integer.parseInt(call.path.get("eventId"));
            if (!state(call).events.containsKey(id)) {
                JsonObject event = PatientPages.of(server).memberEvent(call);
                if (event == null) {
                    throw new LocalServer.ApiError(404, "no such event");
                }
                return PatientPages.of(server).saveDeptEvent(event, call);
            }
            return saveEvent(server, call, id);
        });
        server.route("DELETE", "/api/event/#{eventId}", true, call -> {
            JsonObject event = state(call).events.remove(Integer.parseInt(call.path.get("eventId")));
            if (event == null) {
                event = PatientPages.of(server).memberEvent(call);
                if (event == null) {
                    throw new LocalServer.ApiError(404, "no such event");
                }
                PatientPages.of(server).deleteDeptEvent(event);
                return null;
            }
            server.push(call.account.loginId, "event", event, true);
            return null;
        });
        server.route("GET", "/api/account/income", true, call -> {
            // Each month's payments added up, newest month first.
            Map<String, Long> cents = new TreeMap<>(Collections.reverseOrder());
            for (JsonObject payment : state(call).payments) {
                String month = new SimpleDateFormat("yyyy-MM").format(new Date(payment.get("created").getAsLong()));
                cents.merge(month, payment.get("totalInCent").getAsLong(), Long::sum);
            }
            JsonArray incomes = new JsonArray();
            for (Map.Entry<String, Long> month : cents.entrySet()) {
                JsonObject income = new JsonObject();
                income.addProperty("month", month.getKey());
                income.addProperty("income", String.format("%d.%02d", month.getValue() / 100, month.getValue() % 100));
                incomes.add(income);
            }
            JsonObject reply = new JsonObject();
            reply.add("incomes", incomes);
            return reply;
        });
        server.stanza("clinicPlan", (account, params, reply) -> reply.add("clinicPlans", state(account.loginId).clinicPlans));
    }

    /** An event's fields but its alerts, as the params give them (their names are the event's). */
    static void eventFields(JsonObject event, LocalServer.Call call) throws LocalServer.ApiError {
        event.addProperty("patientId", Long.parseLong(call.require("patientId")));
        event.addProperty("date", Long.parseLong(call.require("date")));
        event.addProperty("title", call.require("title"));
        event.addProperty("remarks", call.param("remarks"));
        event.addProperty("eventType", Integer.parseInt(call.require("eventType")));
        event.addProperty("timeType", Integer.parseInt(call.require("timeType")));
    }

    /** The event as the params give it (their names are the event's), under the id. */
    private JsonObject saveEvent(LocalServer server, LocalServer.Call call, int id) throws LocalServer.ApiError {
        JsonObject event = new JsonObject();
        event.addProperty("id", id);
        eventFields(event, call);
        for (String alert : new String[]{"alertDate", "patientAlertDate"}) {
            if (call.param(alert) != null) {
                event.addProperty(alert, Long.parseLong(call.param(alert)));
            }
        }
        state(call).events.put(id, event);
        server.push(call.account.loginId, "event", event);
        JsonObject reply = new JsonObject();
        reply.add("event", event);
        return reply;
    }
}
