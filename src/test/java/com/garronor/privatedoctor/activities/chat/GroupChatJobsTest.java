package com.garronor.privatedoctor.activities.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.impl.MessageDaoSupport;
import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.model.ChatMessage;
import com.garronor.privatedoctor.Host;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.login.LoginActivity;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.garronor.privatedoctor.main.activity.FastReplyListActivity;
import com.garronor.privatedoctor.main.activity.LRChooseActivity;
import com.google.gson.JsonObject;
import com.landelin.service.ws.ConnectionState;
import com.landelin.service.ws.client.LocalServiceHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.ChatRoutes;
import localserver.LocalServer;

/**
 * The group chat page (opened by the main screen) and the bulk message screen, through the screens
 * from the login against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobsTest {

    private static LocalServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private Host host;
    private LocalServer.Account me;
    private LocalServer.Account friend;
    private MainActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        for (long end = System.currentTimeMillis() + 300000; ; Thread.sleep(500)) {
            server = new LocalServer(LocalServer.DEFAULT_PORT);
            try {
                server.start(0, true);
                return;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        me = server.addDoctor("1330000" + System.nanoTime() % 10000, "secret", "李医生");
        friend = server.addDoctor("1320000" + System.nanoTime() % 10000, "secret", "张医生");
        open(MainActivity.class, null);
        next(LRChooseActivity.class).findViewById(R.id.login).performClick();
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.signin_phone)).setText(me.phone);
        ((EditText) login.findViewById(R.id.signin_password)).setText("secret");
        login.findViewById(R.id.signin_submit).performClick();
        main = next(MainActivity.class);
        Host.await("connected", () -> LocalServiceHelper.getConnectionState() == ConnectionState.CONNECTED);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        host.stop();
        DatabaseHelper.closeQuietly();
    }

    private <A extends Activity> A next(final Class<A> type) throws Exception {
        final Intent[] started = new Intent[1];
        Host.await(type.getSimpleName(), () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(type.getName()));
        return open(type, started[0]);
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static List<ChatMessage> messagesOf(BaseChatFragment chat) {
        return ((ChatPresenter2<?>) chat.getPresenter()).getMessages();
    }

    private static void send(BaseChatFragment chat, String text) {
        ((EditText) chat.getView().findViewById(R.id.chat_input_edit)).setText(text);
        chat.getView().findViewById(R.id.chat_input_send).performClick();
    }

    private static JsonObject lastOf(List<JsonObject> messages) {
        return messages.get(messages.size() - 1);
    }

    @Test
    public void groupChat() throws Exception {
        final ChatRoutes chats = ChatRoutes.of(server);
        final ChatRoutes.Group group = chats.createGroup("心内科", me.loginId, friend.loginId);
        main.openGroupChat(group.id, 0);
        GroupChatSessionFragment session = (GroupChatSessionFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.content);
        final GroupChatFragment chat = (GroupChatFragment) session.getChildFragmentManager().findFragmentById(R.id.chat_group_fragment);
        Host.await("group loaded", () -> ((GroupChatPresenter) chat.getPresenter()).getGroupChatId() == group.id);
        assertEquals("心内科(2)", ((android.support.v7.widget.Toolbar) session.getView().findViewById(R.id.toolbar)).getTitle().toString());

        send(chat, "今天查房");
        Host.await("sent", () -> !chats.groupMessages.isEmpty() && messagesOf(chat).get(0).getSendStatus() == MessageDaoSupport.SEND_OK);
        assertEquals(group.id, lastOf(chats.groupMessages).get("to").getAsLong());

        JsonObject reply = new JsonObject();
        reply.addProperty("guid", "g1");
        reply.addProperty("from", friend.loginId);
        reply.addProperty("to", group.id);
        reply.addProperty("typ", 0);
        reply.addProperty("content", "收到");
        chats.push(me.loginId, "groupChatMessage", reply);
        Host.await("received", () -> "收到".equals(messagesOf(chat).get(0).getContent()));
        assertTrue(chat.onMessageMentionRequested(messagesOf(chat).get(0)));
        assertEquals(" @张医生 ", chat.getInputContent());

        ((EditText) chat.getView().findViewById(R.id.chat_input_edit)).append("@");
        assertEquals(12292, shadowOf(chat.getActivity()).getNextStartedActivityForResult().requestCode & 0xffff);
        GroupParticipant picked = new GroupParticipant();
        picked.setName("张医生");
        chat.onActivityResult(12292, Activity.RESULT_OK, new Intent().putExtra("resultValue", picked));
        assertEquals(" @张医生  @张医生 ", chat.getInputContent());

        Patient patient = new Patient();
        patient.setId(77L);
        chat.onActivityResult(12291, Activity.RESULT_OK, new Intent().putExtra("patient", patient));
        Host.await("patient invited", () -> group.patients.contains(77L));

        server.push(me.loginId, deleted(group));
        Host.await("closed", () -> main.getSupportFragmentManager().findFragmentById(android.R.id.content) == null);
    }

    private JsonObject deleted(ChatRoutes.Group group) {
        JsonObject packet = LocalServer.packet("groupChat");
        packet.addProperty("op", "DELETE");
        JsonObject json = new JsonObject();
        json.addProperty("id", group.id);
        packet.add("groupChat", json);
        return packet;
    }

    @Test
    public void bulkMessage() throws Exception {
        final ChatRoutes chats = ChatRoutes.of(server);
        MultiPatientChatActivity screen = open(MultiPatientChatActivity.class,
                MultiPatientChatActivity.createIntent(main, 7, new ArrayList<>(Arrays.asList(31L, 32L))));
        final MultiPatientChatFragment chat = (MultiPatientChatFragment) screen.getSupportFragmentManager().findFragmentById(R.id.multi_patient_chat_fragment);
        Host.await("patients", () -> ((MultiPatientChatPresenter) chat.getPresenter()).getTargetId() == 7);

        send(chat, "明天停诊");
        Host.await("text", () -> chats.patientMessages.size() == 2);
        assertEquals(31, chats.patientMessages.get(0).get("to").getAsLong());
        assertEquals(32, chats.patientMessages.get(1).get("to").getAsLong());
        assertEquals(7, lastOf(chats.patientMessages).get("departId").getAsLong());

        chat.onActivityResult(24578, Activity.RESULT_OK, new Intent()
                .putExtra(FastReplyListActivity.FastReplyListExtra.FAST_REPLY_CONTENT.name(), "请按时复诊"));
        assertEquals("请按时复诊", chat.getInputContent());
        chat.getView().findViewById(R.id.chat_input_send).performClick();
        Host.await("quick reply", () -> chats.patientMessages.size() == 4);
        assertEquals("请按时复诊", lastOf(chats.patientMessages).get("content").getAsString());

        chat.onActivityResult(24580, Activity.RESULT_OK, new Intent().putExtra("title", "高血压饮食").putExtra("link", "http://127.0.0.1/a/1"));
        Host.await("article", () -> chats.patientMessages.size() == 6);
        assertEquals(3, lastOf(chats.patientMessages).get("typ").getAsInt());
        assertTrue(lastOf(chats.patientMessages).get("content").getAsString().contains("高血压饮食"));
    }
}
