package com.landelin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.R;

import java.net.URI;

/**
 * The server the app talks to. Its address is a setting, the string resource server_base_url
 * (res/values/config.xml), read from the running application; nothing here fixes an address.
 */
public class ServerConfig {

    private static final ServerConfig INSTANCE = new ServerConfig();

    /** When the app last went to the background (pause). */
    public static long timestamp = System.currentTimeMillis();

    /** How long the server settings stay good while the app is away: 30 minutes. */
    public static long ttl = 30 * 60 * 1000L;

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    /** The app went to the background: the settings' period starts now. */
    public static void pause() {
        timestamp = System.currentTimeMillis();
    }

    /**
     * The settings' period is over. Nothing is kept here (each call reads the setting), so
     * clearing starts a new period.
     */
    public static void clear() {
        timestamp = System.currentTimeMillis();
    }

    /** The server's base URL without a trailing slash, e.g. "http://127.0.0.1:18080". */
    public static String getBaseUrl() {
        String url = readString(R.string.server_base_url);
        if (url == null) {
            throw new IllegalStateException("server_base_url is not set");
        }
        url = url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /** True when this server's local databases carry a file-name suffix. */
    public static boolean hasSuffix() {
        return !TextUtils.isEmpty(getSuffix());
    }

    /** The suffix of the local database file names for this server ("" for none). */
    public static String getSuffix() {
        String suffix = readString(R.string.server_db_suffix);
        return suffix == null ? "" : suffix.trim();
    }

    /** A link the server sent: a path ("/page/...") is taken on this server, anything else as is. */
    public static String resolveLink(String link) {
        return link != null && link.startsWith("/") ? getBaseUrl() + link : link;
    }

    /**
     * The websocket URL, from the same setting: index 1 keeps the setting's security (https gives
     * wss), index 0 is plain ws. The server upgrades on any path.
     */
    public static String getWsUrl(int index) {
        String base = getBaseUrl();
        boolean secure = index == 1 && base.startsWith("https:");
        return (secure ? "wss" : "ws") + base.substring(base.indexOf(':')) + "/ws";
    }

    /** The server's host and port, as the link's host header names it. */
    public static String getFirstHost() {
        return URI.create(getBaseUrl()).getRawAuthority();
    }

    /** The same server's host alone. */
    public static String getSecondHost() {
        return URI.create(getBaseUrl()).getHost();
    }

    public static boolean isUseFirstHost() {
        return true;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String readString(int resId) {
        Context context = BaseApplication.getInstance();
        if (context == null) {
            throw new IllegalStateException("ServerConfig read before the application started");
        }
        return context.getString(resId);
    }
}
