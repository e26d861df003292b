/*
 * Volley reads the parts of the request through these overrides. getUrl appends the query
 * parameters gathered by addUrlParam, and getHeaders returns the headers gathered by addHeader.
 * The body and its content type come from the params object given at construction.
 * parseNetworkResponse turns the reply bytes into the response class with the shared Gson, and
 * deliverResponse hands the result to the listener. Add headers and URL parameters before queueing
 * the request.
 */
package com.landelin.hippo.service.network.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonParseException;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.utils.io.json.GsonHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * An HTTP request whose JSON reply Gson reads into the response class: form fields in the body
 * (url-encoded or multipart), query parameters added to the URL, and headers.
 */
public class HippoHttpRequest<T> extends HippoRequest<T> {

    private final Class<T> responseClass;
    private final Response.Listener<T> listener;
    private final UrlEncodedRequestParams params;
    private final UrlEncodedRequestParams urlParams = new UrlEncodedRequestParams();
    private final Map<String, String> headers = new HashMap<>();

    public HippoHttpRequest(int method, String url, UrlEncodedRequestParams params, Class<T> responseClass,
                            Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.responseClass = responseClass;
        this.listener = listener;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * addExtra keeps earlier values, so a name added twice appears twice in the query.
     */
    public void addUrlParam(String name, String value) {
        urlParams.addExtra(name, value);
    }

    @Override
    public String getUrl() {
        String query = urlParams.encode();
        String url = super.getUrl();
        // Joins with '&' when the base URL already carries a query, otherwise with '?'. For
        // example, base /a?x=1 with y=2 gives /a?x=1&y=2, and with no parameters the URL is
        // returned unchanged.
        return query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    public String getBodyContentType() {
        // With null params, both content type and body fall back to Volley's own defaults.
        return params == null ? super.getBodyContentType() : params.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return params == null ? super.getBody() : params.getBody();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in the Content-Type header, and with UTF-8 when none
            // is named.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(GsonHelper.getGsonInstance().fromJson(json, responseClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonParseException e) {
            // An unknown charset or malformed JSON becomes a ParseError, which Volley delivers to
            // the error listener instead of the response listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
