/*
 * Reuses the parent's field list but writes each entry as its own form-data part, with parts
 * separated by a random boundary that the content type announces.
 */
package com.landelin.hippo.service.network.http.toolbox;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;

/** The same fields, sent as multipart/form-data. */
public class MultipartRequestParams extends UrlEncodedRequestParams {

    /**
     * Drawn once per instance, so the content type and every body built from it use the same
     * boundary.
     */
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; charset=" + CHARSET + "; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : entries) {
            // Values are written as they are, not URL-encoded. The closing boundary after the last
            // part ends with two extra dashes.
            sb.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n")
                    .append(entry.getValue()).append("\r\n");
        }
        sb.append("--").append(boundary).append("--\r\n");
        return sb.toString().getBytes(Charset.forName(CHARSET));
    }
}
