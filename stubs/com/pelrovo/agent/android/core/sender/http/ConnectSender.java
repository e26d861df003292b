// Stand-in for the PelroVo agent's sender: posts JSON to the server replacement (AgentDefaults.baseUrl()).
// sendConnect registers the agent and takes the server's switch and data token as the harvest config.
package com.pelrovo.agent.android.core.sender.http;

import com.pelrovo.agent.android.core.AgentDefaults;
import com.pelrovo.agent.android.core.service.HarvestManager;
import com.pelrovo.agent.android.core.utils.logs.AgentLogManager;
import com.pelrovo.agent.android.module.SessionObservable;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ConnectSender {
    public static String post(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AgentDefaults.baseUrl() + path).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() / 100 != 2) {
                throw new IOException(path + ": HTTP " + c.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    body.write(b, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }

    public static void sendConnect() {
        try {
            JSONObject r = new JSONObject(post("/agent/connect",
                    new JSONObject().put("token", AgentDefaults.getDefaultToken()).toString()));
            boolean on = r.optBoolean("switch", true);
            HarvestManager.getInstance().getHarvestConfiguration().set(on, r.optString("dataToken", null));
            if (!on) {
                SessionObservable.getInstance().shutdown();
            }
        } catch (Exception e) {
            AgentLogManager.getAgentLog().error("agent connect failed", e);
        }
    }
}
