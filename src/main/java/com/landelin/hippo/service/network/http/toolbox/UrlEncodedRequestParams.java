/*
 * Keeps fields as an ordered list of name/value entries, so encoding preserves insertion order and
 * repeated names. The subclass reads the same entries to write a multipart body instead. Every
 * value is stored as a string.
 */
package com.landelin.hippo.service.network.http.toolbox;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.AbstractMap.SimpleEntry;

/**
 * Form fields of an HTTP request, sent as application/x-www-form-urlencoded. putExtra sets a
 * field, addExtra adds one more value under the same name.
 */
public class UrlEncodedRequestParams {

    protected static final String CHARSET = "UTF-8";
    protected final List<Map.Entry<String, String>> entries = new ArrayList<>();

    public UrlEncodedRequestParams putExtra(String name, Object value) {
        // Removes every existing entry with this name and then appends the new one, so a replaced
        // field moves to the end of the order.
        for (Iterator<Map.Entry<String, String>> it = entries.iterator(); it.hasNext(); ) {
            if (it.next().getKey().equals(name)) {
                it.remove();
            }
        }
        return addExtra(name, value);
    }

    public UrlEncodedRequestParams addExtra(String name, Object value) {
        // String.valueOf turns numbers into decimal text; null becomes an empty value, so ("a",
        // null) encodes as a=.
        entries.add(new SimpleEntry<>(name, value == null ? "" : String.valueOf(value)));
        return this;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + CHARSET;
    }

    public byte[] getBody() {
        // The body and the query string in getUrl share this one encoding.
        return encode().getBytes(java.nio.charset.Charset.forName(CHARSET));
    }

    /** name=value pairs joined with '&', each part URL-encoded. */
    public String encode() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : entries) {
                // The separator goes only between pairs; with no entries the result is empty,
                // which getUrl treats as having no query.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), CHARSET));
            }
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
