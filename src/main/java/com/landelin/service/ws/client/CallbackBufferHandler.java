package com.landelin.service.ws.client;

import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.Stanza;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Hands incoming packets to the subscribers of their stanza: one stream per stanza, gathered in
 * short batches, each non-empty batch delivered to every WebSocketSubscriber of that stanza.
 */
public class CallbackBufferHandler {

    /** Packets of one stanza arriving within this time reach the subscribers as one list. */
    private static final long BUFFER_MILLIS = 200;

    private static final CallbackBufferHandler INSTANCE = new CallbackBufferHandler();

    private final Map<Stanza, Subject<Packet, Packet>> streams = new ConcurrentHashMap<>();

    public static CallbackBufferHandler getInstance() {
        return INSTANCE;
    }

    private Subject<Packet, Packet> streamOf(Stanza stanza) {
        synchronized (streams) {
            Subject<Packet, Packet> stream = streams.get(stanza);
            if (stream == null) {
                stream = new SerializedSubject<>(PublishSubject.<Packet>create());
                streams.put(stanza, stream);
            }
            return stream;
        }
    }

    public void subscribe(WebSocketSubscriber subscriber) {
        streamOf(subscriber.getStanza())
                .buffer(BUFFER_MILLIS, TimeUnit.MILLISECONDS)
                .filter(new Func1<List<Packet>, Boolean>() {
                    @Override
                    public Boolean call(List<Packet> packets) {
                        return !packets.isEmpty();
                    }
                })
                .subscribe(subscriber);
    }

    public void put(Packet packet) {
        if (packet.getStanza() != null) {
            streamOf(packet.getStanza()).onNext(packet);
        }
    }

    /** Tells the stanza's subscribers that something changed, with a packet carrying no data. */
    public void performBroadcast(Stanza stanza) {
        put(Packet.obtainEmptyPacket(stanza));
    }
}
