package com.landelin.utils;

import android.content.Context;
import android.text.TextUtils;

import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.R;

/**
 * The server the app talks to. Its address is a setting, the string resource server_base_url
 * (res/values/config.xml), read from the running application; nothing here fixes an address.
 */
public class ServerConfig {

    private ServerConfig() {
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

    private static String readString(int resId) {
        Context context = BaseApplication.getInstance();
        if (context == null) {
            throw new IllegalStateException("ServerConfig read before the application started");
        }
        return context.getString(resId);
    }
}
