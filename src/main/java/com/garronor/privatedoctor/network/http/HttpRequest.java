package com.garronor.privatedoctor.network.http;

import android.util.Pair;

import com.android.volley.Response;
import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.model.view.doctor.DoctorViewModel;
import com.landelin.hippo.service.network.http.HippoHttpRequest;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.utils.SecurityUtil;
import com.landelin.hippo.utils.string.StringUtils;
import com.landelin.utils.ServerConfig;

/**
 * A request to the app's server: the path is put after ServerConfig's base URL; with form params
 * it is a POST, without a GET. While a doctor is logged in it carries XRLoginId and XRSign (the
 * login's token and the server time, AES-encrypted with its session key, as on the websocket
 * upgrade).
 */
public class HttpRequest<T> extends HippoHttpRequest<T> {

    public HttpRequest(String path, Class<T> responseClass, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        this(Method.GET, path, null, responseClass, listener, errorListener);
    }

    @SafeVarargs
    public HttpRequest(String path, Class<T> responseClass, UrlEncodedRequestParams params, Response.Listener<T> listener,
                       Response.ErrorListener errorListener, Pair<String, String>... headers) {
        this(params == null ? Method.GET : Method.POST, path, params, responseClass, listener, errorListener, headers);
    }

    @SafeVarargs
    protected HttpRequest(int method, String path, UrlEncodedRequestParams params, Class<T> responseClass,
                          Response.Listener<T> listener, Response.ErrorListener errorListener, Pair<String, String>... headers) {
        super(method, ServerConfig.getBaseUrl() + path, params, responseClass, listener, errorListener);
        for (Pair<String, String> header : headers) {
            addHeader(header.first, header.second);
        }
        DoctorViewModel loginUser = ApplicationManager.getLoginUser();
        if (loginUser != null) {
            addHeader("XRLoginId", String.valueOf(loginUser.getLoginId()));
            try {
                String sign = String.format("%s:%d", loginUser.getToken(), ApplicationManager.getAccurateCurrentTime());
                addHeader("XRSign", StringUtils.byte2HexStr(SecurityUtil.encryptByAES(sign.getBytes(),
                        SecurityUtil.generateAESKey(StringUtils.hexStr2Bytes(loginUser.getSessionKey())))));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
