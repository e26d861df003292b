package com.garronor.privatedoctor.network.toolbox;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.model.network.http.HttpWebApi;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.privatedoctor.application.XRApplication;
import com.garronor.privatedoctor.network.http.HttpRequest;
import com.garronor.privatedoctor.util.FileUtil;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.ws.toolbox.EventLogHandler;

import java.io.File;

/**
 * Receives the repeating app alarms (JS bridge, event-log and signature uploads). INTERVAL is the
 * JS bridge alarm's period. The event-log alarm writes the pending event logs to their folder and
 * uploads each file there (its lines under "logs"), deleting the files the server accepted; the
 * other alarms are only logged.
 */
public class IntervalAlarmReceiver extends BroadcastReceiver {

    public static final long INTERVAL = AlarmManager.INTERVAL_HALF_HOUR;
    public static final String ACTION_UPLOAD_EVENT_LOG = "ACTION_UPLOAD_EVENT_LOG";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("IntervalAlarmReceiver", "Alarm: " + intent.getAction());
        if (!ACTION_UPLOAD_EVENT_LOG.equals(intent.getAction())) {
            return;
        }
        File[] files;
        // Under the handler's lock no full queue is being written to a file meanwhile.
        synchronized (EventLogHandler.getInstance()) {
            EventLogHandler.getInstance().writeEventLogToFile();
            files = BaseApplication.getInstance().newDiskCacheFile(BaseApplication.EVENT_LOG_NAME).listFiles();
        }
        for (final File file : files == null ? new File[0] : files) {
            String logs = FileUtil.readFileToString(file);
            if (logs == null || logs.isEmpty()) {
                file.delete();
                continue;
            }
            XRApplication.getInstance().addToRequestQueue(new HttpRequest<>(HttpWebApi.EVENT_LOG, HttpAccessResponse.class,
                    new UrlEncodedRequestParams().putExtra("logs", logs), new Response.Listener<HttpAccessResponse>() {
                        @Override
                        public void onResponse(HttpAccessResponse response) {
                            if (response.isSuccess()) {
                                file.delete();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Logger.w("IntervalAlarmReceiver", "event logs kept: " + error);
                        }
                    }));
        }
    }
}
