// Stand-in for the BlueWare agent's measurement queue: holds HTTP measurements until the running agent
// uploads them to the server replacement (AgentDefaults' host).
package com.blueware.agent.android;

import com.blueware.agent.android.measurement.HttpTransactionMeasurement;
import com.pelrovo.agent.android.core.sender.http.ConnectSender;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class MeasurementQueue {
    private static final List<HttpTransactionMeasurement> queue = new ArrayList<>();

    public static synchronized void queue(HttpTransactionMeasurement m) {
        queue.add(m);
    }

    public static synchronized List<HttpTransactionMeasurement> queued() {
        return new ArrayList<>(queue);
    }

    /** Posts the queued measurements; they are dropped only once the server took them. */
    static void upload() {
        List<HttpTransactionMeasurement> batch = queued();
        if (batch.isEmpty()) {
            return;
        }
        try {
            JSONArray array = new JSONArray();
            for (HttpTransactionMeasurement m : batch) {
                array.put(m.toJson());
            }
            ConnectSender.post("/agent/measurements", array.toString());
            synchronized (MeasurementQueue.class) {
                queue.removeAll(batch);
            }
        } catch (Exception e) {
            com.pelrovo.agent.android.core.utils.logs.AgentLogManager.getAgentLog().error("measurement upload failed", e);
        }
    }
}
