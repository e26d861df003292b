/*
 * Tests the app's websocket link against a local server that is started once for the whole class
 * and shared by every test. Before each test, a fresh doctor account is added, the Host is
 * started, and this object's @WSCallback method is registered through a WSCallbackProcessor; then
 * the account logs in. Pushed packets collect in received, and first waits for one stanza and
 * takes it out of that list. The tests cover init after login, request replies matched by guid,
 * timeouts, posts, bad frames, heartbeat and reconnect, messages missed while the link was down,
 * and logout when the upgrade is refused.
 */
package com.landelin.service.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.FriendMessageDao;
import com.garronor.doctor.provider.dal.pojo.DoctorContact;
import com.garronor.doctor.provider.model.view.doctor.FriendChatSession;
import com.garronor.privatedoctor.Host;
import com.garronor.privatedoctor.StartProgram;
import com.google.gson.JsonObject;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.service.annotation.AnnotationProcessor;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.annotation.WSCallback;
import com.landelin.service.ws.annotation.processor.WSCallbackProcessor;
import com.landelin.service.ws.client.LocalServiceHelper;
import com.landelin.service.ws.client.Request;
import com.landelin.service.ws.toolbox.EventLogHandler;
import com.landelin.service.ws.toolbox.packet.InitPacket;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.ChatRoutes;
import localserver.LinkStanzas;
import localserver.LocalServer;

/**
 * The websocket link of the started application, logged in through the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    /**
     * Shared by all tests, so accounts and their links build up on it across the class.
     */
    private static LocalServer server;
    private Host host;
    private LocalServer.Account account;
    private WSCallbackProcessor processor;
    /** Packets reaching this object's @WSCallback method, and whether each came on the main thread. */
    private final List<Packet> received = new CopyOnWriteArrayList<>();
    /**
     * Starts true for each test, because JUnit creates a new instance per test method; onPackets
     * can only clear it.
     */
    private boolean allOnMainThread = true;

    /**
     * The stanzas this method is subscribed to through the processor in logIn; received holds only
     * what reaches this method.
     */
    @WSCallback(stanza = {Stanza.INIT, Stanza.SCORES, Stanza.PONG, Stanza.DOCTOR_CONTACTS})
    private void onPackets(Stanza stanza, List<Packet> packets) {
        // The &= makes one delivery off the main looper enough to leave the flag false for the
        // rest of the test.
        allOnMainThread &= Looper.myLooper() == Looper.getMainLooper();
        received.addAll(packets);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StartProgram.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() throws Exception {
        // The phone number comes from the current account count, for example 3 accounts give
        // 13800000003, so while the count grows each test logs in with its own number.
        account = server.addDoctor(String.format("1380000%04d", server.accounts.size()), "secret", "Dr. Link");
        host = Host.start();
        processor = new WSCallbackProcessor();
        // Registered before logging in, so packets the link brings from its start, such as INIT,
        // can reach onPackets.
        AnnotationProcessor.obtain(this).traverseMethod(processor);

        // Logged in over the app's HTTP queue; then as LoginPresenter does with the reply: the
        // database, the login, then the link.
        Host.logIn(account);
    }

    @After
    public void tearDown() throws Exception {
        // Undoes logIn in reverse order: the subscription first, then the host, then the database
        // helper.
        processor.unsubscribe();
        host.stop();
        DatabaseHelper.closeQuietly();
    }

    /**
     * Waits through Host.await until a packet of the stanza is in received, takes the earliest one
     * and removes it, so a second call returns the next packet of that stanza. The cast to T is
     * unchecked, so a wrong type only fails where the caller assigns the result.
     */
    private <T> T first(Stanza stanza) throws Exception {
        Host.await(stanza.name(), () -> received.stream().anyMatch(p -> p.getStanza() == stanza));
        Packet packet = received.stream().filter(p -> p.getStanza() == stanza).findFirst().get();
        // CopyOnWriteArrayList lets the callback add packets while this thread streams over or
        // removes from the list.
        received.remove(packet);
        @SuppressWarnings("unchecked") T data = (T) packet.getData();
        return data;
    }

    @Test
    public void linkExchangesKeyReceivesInitAndIsConnectedAfterOver() throws Exception {
        // The INIT after login carries the logged-in doctor's profile.
        InitPacket init = first(Stanza.INIT);
        assertEquals("Dr. Link", init.getDoctor().getName());
        // Exactly one link for the account, so logging in did not open a second connection.
        assertEquals(1, server.linkCount(account.loginId));
        assertTrue(ApplicationManager.getCommonLastUpdate() > 0);
        assertTrue(allOnMainThread);
    }

    @Test
    public void sendGetsTheReplyWithItsGuidAndOthersReachSubscribers() throws Exception {
        LocalServer.Account other = server.addDoctor("13900000001", "x", "Dr. Other");
        // Pushed unasked and with a guid that matches no request, so it should reach the
        // subscribers as DOCTOR_CONTACTS with an empty list, which the check below reads back.
        JsonObject foreign = LocalServer.packet("doctorBases");
        foreign.addProperty("guid", "not-ours");
        foreign.add("doctorBases", new com.google.gson.JsonArray());
        server.push(account.loginId, foreign);
        // A one-element array lets the callback lambda hand the reply back to the test thread.
        final Packet[] reply = new Packet[1];
        Request.with(Stanza.DOCTOR_CONTACT).operation(Request.Operation.QUERY)
                .putParam("loginIds", Arrays.asList(other.loginId))
                .send(packet -> reply[0] = packet);
        Host.await("reply", () -> reply[0] != null);
        @SuppressWarnings("unchecked") List<DoctorContact> contacts = (List<DoctorContact>) reply[0].getData();
        assertEquals(Stanza.DOCTOR_CONTACTS, reply[0].getStanza());
        assertEquals("Dr. Other", contacts.get(0).getName());
        // The only DOCTOR_CONTACTS a subscriber sees is the foreign push with its empty list, not
        // the one-contact reply.
        assertEquals(0, ((List<?>) first(Stanza.DOCTOR_CONTACTS)).size());
        // After 300 ms and a drained main looper, there is still no second DOCTOR_CONTACTS, so the
        // reply matched by guid went only to the send callback.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.stream().noneMatch(p -> p.getStanza() == Stanza.DOCTOR_CONTACTS));
    }

    @Test
    public void sendWithoutReplyTimesOutToTheErrorCallback() throws Exception {
        // The handler sleeps (DEFAULT_TIMEOUT + 1) * 1000 ms and never answers, which keeps the
        // request waiting past its timeout.
        server.stanza("clinicPlan", (acc, params, r) -> {
            try {
                Thread.sleep((Request.DEFAULT_TIMEOUT + 1) * 1000L);
            } catch (InterruptedException ignored) {
            }
        });
        final Packet[] error = new Packet[1];
        Request.with(Stanza.CLINIC_PLAN).operation(Request.Operation.QUERY).putParam("since", 0)
                .error(packet -> error[0] = packet)
                .send(packet -> { throw new AssertionError("no reply expected"); });
        Host.await("timeout", () -> error[0] != null);
        assertEquals(Stanza.ERROR, error[0].getStanza());
        // A timeout reaches the error callback as an ERROR stanza with code -1.
        assertEquals(-1, error[0].getCode());
    }

    @Test
    public void postReachesTheServerWithoutGuid() throws Exception {
        // post takes no callback, so the test polls the account's posted list instead of waiting
        // for a reply.
        Request.with(Stanza.STATS).operation(Request.Operation.OPEN).putParam("pushId", 7L).putParam("clicked", true).post();
        Host.await("posted", () -> !account.posted.isEmpty());
        JsonObject posted = account.posted.get(0);
        assertEquals("OPEN", posted.get("op").getAsString());
        assertEquals(7, posted.getAsJsonObject("params").get("pushId").getAsInt());
        // Unlike send, whose reply is matched by guid, a posted packet carries no guid.
        assertTrue(!posted.has("guid"));
    }

    @Test
    public void pushReachesWSCallbackOnMainThreadAndBadFrameIsSkipped() throws Exception {
        // A frame of sixteen arbitrary bytes goes ahead of a valid scores packet, and the link
        // must skip it and stay connected.
        LinkStanzas.pushRaw(server, account.loginId, new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
        JsonObject scores = LocalServer.packet("scores");
        JsonObject data = new JsonObject();
        data.addProperty("score", 5);
        scores.add("scores", data);
        server.push(account.loginId, scores);
        Map<?, ?> map = first(Stanza.SCORES);
        // Gson reads JSON numbers in an untyped Map as Double, so the pushed 5 comes back as 5.0.
        assertEquals(5.0, map.get("score"));
        assertTrue(allOnMainThread);
        assertEquals(ConnectionState.CONNECTED, LocalServiceHelper.getConnectionState());
        File events = BaseApplication.getInstance().newDiskCacheFile("eventLog");
        // Each poll flushes the event log handler and reads every file in the eventLog folder,
        // until an entry with state 902 shows up.
        Host.await("event log of the bad frame", () -> {
            EventLogHandler.getInstance().writeEventLogToFile();
            StringBuilder text = new StringBuilder();
            for (File f : events.listFiles()) {
                text.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            }
            return text.toString().contains("\"state\":902");
        });
    }

    @Test
    public void foregroundHeartbeatIsAnsweredAndADroppedLinkReconnects() throws Exception {
        // Setting up an activity brings the app to the foreground, where the heartbeat is sent;
        // its PONG carries no data.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(null, first(Stanza.PONG));
        // Takes the login's INIT out of received, so the wait after the drop can only be met by
        // the reconnect's INIT.
        first(Stanza.INIT);
        server.drop(account.loginId);
        Host.await("reconnected", () -> received.stream().anyMatch(p -> p.getStanza() == Stanza.INIT));
        Host.await("connected again", () -> LocalServiceHelper.getConnectionState() == ConnectionState.CONNECTED);
        // Still one link after reconnecting, so the dropped link was not left counted.
        assertEquals(1, server.linkCount(account.loginId));
    }

    /** A message the dropped link missed comes with the next init; one it had comes no second time. */
    @Test
    public void initAfterAReconnectBringsWhatWasMissedOnce() throws Exception {
        LocalServer.Account friend = server.addDoctor(String.format("1370000%04d", server.accounts.size()), "x", "Dr. Friend");
        ChatRoutes chats = ChatRoutes.of(server);
        JsonObject had = friendMessage(friend, "had");
        // "had" is both in the server's message list and pushed live, so it is stored once before
        // the drop.
        chats.friendMessages.add(had);
        server.push(account.loginId, "friendMessage", had);
        FriendMessageDao messages = DatabaseHelper.getXDao(DaoAlias.FRIEND_MESSAGE);
        Host.await("stored", () -> messages.countOfUnReadFrom(friend.loginId) == 1);
        Robolectric.buildActivity(Activity.class).setup();
        server.drop(account.loginId);
        Thread.sleep(5);
        // "missed" is added only while the link is down, so it can reach the app only through the
        // init after the reconnect.
        chats.friendMessages.add(friendMessage(friend, "missed"));
        Host.await("missed one stored", () -> messages.countOfUnReadFrom(friend.loginId) == 2);
        // The extra 300 ms gives a duplicate of "had" time to arrive; the count must stay at 2.
        Thread.sleep(300);
        assertEquals(2, messages.countOfUnReadFrom(friend.loginId));
        // The friend's chat session counts the same two unread messages as the message table.
        assertEquals(2, DatabaseHelper.<FriendChatSession, Long>getXDao(FriendChatSession.class)
                .queryForEq(FriendChatSession.FIELD_ID, friend.loginId).get(0).getUnReadCount());
    }

    /**
     * Builds a message from the given account to the logged-in one, with a random guid, typ 0 and
     * the current time as its created time.
     */
    private JsonObject friendMessage(LocalServer.Account from, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("guid", java.util.UUID.randomUUID().toString());
        message.addProperty("from", from.loginId);
        message.addProperty("to", account.loginId);
        message.addProperty("typ", 0);
        message.addProperty("content", content);
        message.addProperty("created", System.currentTimeMillis());
        return message;
    }

    @Test
    public void refusedUpgradeBroadcastsLogout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // After the token expires, a syncMessage call through the provider service must end in the
        // ACTION_LOG_OUT broadcast with a message extra.
        server.expireToken(account.loginId);
        LocalServiceHelper.getProviderService().syncMessage();
        Host.await("logout broadcast", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.garronor.privdoc.ACTION_LOG_OUT".equals(i.getAction()) && i.hasExtra("message")));
    }
}
