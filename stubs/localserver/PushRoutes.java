// Part of the server replacement (see LocalServer): the push token a logged-in doctor's device
// binds, per push platform, kept in memory.
package localserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushRoutes {

    /** "loginId:platform" to the bound token. */
    public static final Map<String, String> tokens = new ConcurrentHashMap<>();

    static void register(LocalServer server) {
        server.route("POST", "/api/push/bind", true, new LocalServer.Route() {
            @Override
            public Object handle(LocalServer.Call call) throws LocalServer.ApiError {
                tokens.put(call.account.loginId + ":" + call.require("platform"), call.require("token"));
                return null;
            }
        });
    }
}
