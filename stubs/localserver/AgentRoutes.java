// Part of the server replacement (see LocalServer): the paths the performance and analysis
// agents (BlueWare, PelroVo stand-ins) post to. It keeps what they upload in memory.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AgentRoutes {

    /** Whether the agents may collect: the switch the connect answer carries. */
    public static volatile boolean agentSwitch = true;
    /** Each agent token's data token, given on its first connect. */
    public static final Map<String, String> dataTokens = new ConcurrentHashMap<>();
    /** The uploaded analysis sessions and HTTP measurements, in arrival order. */
    public static final List<JsonObject> sessions = new CopyOnWriteArrayList<>();
    public static final List<JsonObject> measurements = new CopyOnWriteArrayList<>();

    static void register(final LocalServer server) {
        server.route("POST", "/agent/connect", false, new LocalServer.Route() {
            @Override
            public Object handle(LocalServer.Call call) throws LocalServer.ApiError {
                JsonObject request = body(server, call);
                if (!request.has("token") || request.get("token").isJsonNull()) {
                    throw new LocalServer.ApiError(400, "missing token");
                }
                String dataToken = dataTokens.get(request.get("token").getAsString());
                if (dataToken == null) {
                    dataToken = UUID.randomUUID().toString();
                    dataTokens.put(request.get("token").getAsString(), dataToken);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("switch", agentSwitch);
                reply.addProperty("dataToken", dataToken);
                return reply;
            }
        });
        server.route("POST", "/agent/analysis", false, new LocalServer.Route() {
            @Override
            public Object handle(LocalServer.Call call) throws LocalServer.ApiError {
                sessions.add(body(server, call));
                return null;
            }
        });
        server.route("POST", "/agent/measurements", false, new LocalServer.Route() {
            @Override
            public Object handle(LocalServer.Call call) throws LocalServer.ApiError {
                JsonArray array = server.gson.fromJson(call.body, JsonArray.class);
                for (int i = 0; array != null && i < array.size(); i++) {
                    measurements.add(array.get(i).getAsJsonObject());
                }
                return null;
            }
        });
    }

    private static JsonObject body(LocalServer server, LocalServer.Call call) throws LocalServer.ApiError {
        JsonObject body = call.body == null ? null : server.gson.fromJson(call.body, JsonObject.class);
        if (body == null) {
            throw new LocalServer.ApiError(400, "missing body");
        }
        return body;
    }
}
