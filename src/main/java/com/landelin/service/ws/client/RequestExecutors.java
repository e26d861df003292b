/*
 * Pairs each outgoing request with its reply by guid. The sending thread registers a one-shot
 * latch, posts the request and waits. The handler thread finds the latch by the reply's guid,
 * stores the reply and releases it. The entry is always removed when the wait ends, so later
 * replies are not matched.
 */
package com.landelin.service.ws.client;

import android.os.RemoteException;

import com.landelin.service.aidl.Packet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Requests waiting for their replies, by guid: performRequest posts the request and blocks until
 * notifyRequestReceived brings the packet with the same guid, or the request's timeout passes.
 */
public class RequestExecutors {

    private static class Pending {
        final CountDownLatch latch = new CountDownLatch(1);
        volatile Packet reply;
    }

    /**
     * Concurrent, because the waiting threads and the handler thread both use it.
     */
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();

    public Packet performRequest(Request request) throws RemoteException {
        Pending waiting = new Pending();
        // Registered before posting, so a reply that comes back at once still finds its waiter.
        pending.put(request.getGuid(), waiting);
        try {
            LocalServiceHelper.getInstance().postRequest(request);
            // The timeout counts in seconds; when it runs out, an error packet is returned instead
            // of null.
            if (!waiting.latch.await(request.getTimeout(), TimeUnit.SECONDS)) {
                return Packet.obtainErrorPacket("Request timed out: " + request.getStanza());
            }
            return waiting.reply;
        } catch (InterruptedException e) {
            return Packet.obtainErrorPacket("Request interrupted: " + request.getStanza());
        } finally {
            // Removed in every case, so a late reply makes hasRequest false and takes the
            // broadcast path.
            pending.remove(request.getGuid());
        }
    }

    public void notifyRequestReceived(Packet packet) {
        Pending waiting = pending.get(packet.getGuid());
        if (waiting != null) {
            // The reply is set before the release, so the waiter reads it after await returns.
            waiting.reply = packet;
            waiting.latch.countDown();
        }
    }

    public boolean hasRequest(String guid) {
        // The null check matters, since ConcurrentHashMap throws on a null key.
        return guid != null && pending.containsKey(guid);
    }
}
