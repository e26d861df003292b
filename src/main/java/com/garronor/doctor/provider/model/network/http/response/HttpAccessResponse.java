package com.garronor.doctor.provider.model.network.http.response;

/**
 * The envelope of every HTTP reply from the server: {"success":true, ...payload} or
 * {"success":false, "errCode":..., "message":...}. Replies with a payload extend this class.
 */
public class HttpAccessResponse {

    private boolean success;

    private String message;

    public boolean isSuccess() {
        return success;
    }

    /** The server's reason for a refusal. */
    public String getMessage() {
        return message;
    }
}
