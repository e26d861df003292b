// Part of the replacement of the app's server (see LocalServer): the websocket requests of the
// link's own jobs, answered from the accounts the server holds.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

public class LinkStanzas {

    static void register(LocalServer server) {
        // Doctor contacts by login id: {"loginIds":[..]} -> "doctorBases":[{loginId,name,phone}].
        server.stanza("doctorBase", (account, params, reply) -> {
            if (!params.has("loginIds")) {
                throw new LocalServer.ApiError(400, "missing loginIds");
            }
            JsonArray contacts = new JsonArray();
            for (JsonElement id : params.getAsJsonArray("loginIds")) {
                LocalServer.Account found = server.accounts.get(id.getAsLong());
                if (found != null) {
                    JsonObject contact = new JsonObject();
                    contact.addProperty("loginId", found.loginId);
                    contact.addProperty("name", found.name);
                    contact.addProperty("phone", found.phone);
                    contacts.add(contact);
                }
            }
            reply.addProperty("stanza", "doctorBases");
            reply.add("doctorBases", contacts);
        });
    }

    /** Sends raw bytes as a binary frame on each of the account's links, bypassing the encryption. */
    public static void pushRaw(LocalServer server, long loginId, byte[] frame) throws IOException {
        for (LocalServer.Link link : server.accounts.get(loginId).links) {
            link.send(frame);
        }
    }
}
