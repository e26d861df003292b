// Part of the replacement of the app's server (see LocalServer): the app's event logs. A logged-in
// doctor's upload (one event-log JSON per line under "logs") is kept per doctor; a line that is no
// JSON object refuses the whole upload.
package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventLogRoutes {

    private static final Map<LocalServer, EventLogRoutes> OF = new ConcurrentHashMap<>();

    /** Each doctor's event logs, as received. */
    public final Map<Long, List<JsonObject>> received = new ConcurrentHashMap<>();

    public static EventLogRoutes of(LocalServer server) {
        return OF.get(server);
    }

    static void register(LocalServer server) {
        EventLogRoutes logs = new EventLogRoutes();
        OF.put(server, logs);
        server.route("POST", "/api/action", true, call -> {
            List<JsonObject> upload = new ArrayList<>();
            for (String line : call.require("logs").split("\r?\n")) {
                try {
                    upload.add(JsonParser.parseString(line).getAsJsonObject());
                } catch (RuntimeException e) {
                    throw new LocalServer.ApiError(400, "not an event log: " + line);
                }
            }
            logs.received.computeIfAbsent(call.account.loginId, id -> new CopyOnWriteArrayList<>()).addAll(upload);
            return null;
        });
    }
}
