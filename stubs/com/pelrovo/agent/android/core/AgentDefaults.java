// Stand-in for the PelroVo agent's defaults. The host is the server replacement's base URL, read by name
// from the string resource server_base_url unless setHost gave one.
package com.pelrovo.agent.android.core;

import android.content.Context;

import com.pelrovo.agent.android.PelroVoAgent;

public class AgentDefaults {
    public static boolean DEFAULT_ENABLE_LOCATION = false;
    public static boolean DEFAULT_SSL = false;
    public static String DEFAULT_HOST;
    static String token;

    public static void setDefaultToken(String t) {
        token = t;
    }

    public static String getDefaultToken() {
        return token;
    }

    /** The base URL for the agent's calls, with the scheme DEFAULT_SSL picks when the host has none. */
    public static String baseUrl() {
        if (DEFAULT_HOST == null) {
            Context c = PelroVoAgent.getContext();
            DEFAULT_HOST = c.getString(c.getResources().getIdentifier("server_base_url", "string", c.getPackageName()));
        }
        return DEFAULT_HOST.contains("://") ? DEFAULT_HOST : (DEFAULT_SSL ? "https://" : "http://") + DEFAULT_HOST;
    }
}
