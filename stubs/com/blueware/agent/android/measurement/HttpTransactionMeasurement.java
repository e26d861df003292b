// Stand-in for the BlueWare agent's HTTP transaction measurement: one request's timing and sizes.
package com.blueware.agent.android.measurement;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTransactionMeasurement {
    public final String url, httpMethod, appData;
    public final int statusCode, errorCode;
    public final long startTime, bytesSent, bytesReceived;
    public final double totalTime;

    public HttpTransactionMeasurement(String url, String httpMethod, int statusCode, int errorCode, long startTime,
            double totalTime, long bytesSent, long bytesReceived, String appData, String unused1, String unused2) {
        this.url = url;
        this.httpMethod = httpMethod;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.startTime = startTime;
        this.totalTime = totalTime;
        this.bytesSent = bytesSent;
        this.bytesReceived = bytesReceived;
        this.appData = appData;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("url", url).put("method", httpMethod).put("status", statusCode)
                .put("error", errorCode).put("start", startTime).put("total", totalTime)
                .put("sent", bytesSent).put("received", bytesReceived).put("appData", appData);
    }
}
