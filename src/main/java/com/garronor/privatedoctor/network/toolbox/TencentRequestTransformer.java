package com.garronor.privatedoctor.network.toolbox;

import android.net.Uri;

/**
 * Image URLs of the picture store: a type and size ask it for a scaled copy (type 1 a thumbnail
 * cut to the size, 2 fitted within it) as "imageView2/<type>/w/<w>/h/<h>"; the original is the
 * URL without such a request.
 */
public class TencentRequestTransformer {

    private static final String SCALE = "imageView2/";

    public static Uri createUri(String url, int type, int width, int height) {
        Uri original = createOriginalUri(url);
        if (type <= 0) {
            return original;
        }
        String scale = SCALE + type + "/w/" + width + "/h/" + height;
        String query = original.getEncodedQuery();
        return original.buildUpon().encodedQuery(query == null ? scale : query + "&" + scale).build();
    }

    public static Uri createOriginalUri(String url) {
        Uri uri = Uri.parse(url);
        String query = uri.getEncodedQuery();
        if (query == null) {
            return uri;
        }
        StringBuilder kept = new StringBuilder();
        for (String part : query.split("&")) {
            if (!part.startsWith(SCALE)) {
                kept.append(kept.length() == 0 ? "" : "&").append(part);
            }
        }
        return uri.buildUpon().encodedQuery(kept.length() == 0 ? null : kept.toString()).build();
    }
}
