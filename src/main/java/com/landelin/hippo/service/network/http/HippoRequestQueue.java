package com.landelin.hippo.service.network.http;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

/**
 * The queue that sends HippoRequests over an HttpNetwork. Replies are not cached: every call
 * reaches the server.
 */
public class HippoRequestQueue extends RequestQueue {

    private HippoRequestQueue(HttpNetwork network) {
        super(new NoCache(), network);
    }

    /** A queue already started, ready to send. */
    public static HippoRequestQueue newHippoRequestQueue(HttpNetwork network) {
        HippoRequestQueue queue = new HippoRequestQueue(network);
        queue.start();
        return queue;
    }
}
