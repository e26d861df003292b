package com.garronor.doctor.provider.model.network.http.response;

/**
 * The envelope of every HTTP reply from the server: {"success":true, ...payload} or
 * {"success":false, "errCode":..., "message":...}. Replies with a payload extend this class.
 */
public class HttpAccessResponse {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
