package com.garronor.privatedoctor.activities.chat;

import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.garronor.privatedoctor.main.activity.FastReplyListActivity;
import java.util.Arrays;
import com.garronor.doctor.provider.dal.pojo.PatientEducationResource;
import com.garronor.privatedoctor.activities.common.selection.PatientMultiSelectionActivity;
import com.garronor.privatedoctor.activities.doctor.DoctorAllFriendActivity;
import com.garronor.privatedoctor.activities.doctor.add.serial.ViewDoctorInfoActivity;
import com.garronor.privatedoctor.activities.doctor.fragment.allfriend.request.DoctorRequestListActivity;
import com.garronor.privatedoctor.activities.patient.article.EducationResourceActivity;
import android.view.ViewGroup;
import org.robolectric.fakes.RoboMenu;
import java.util.Collections;
import java.util.HashSet;
import localserver.MainRoutes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.FriendMessageDao;
import com.garronor.doctor.provider.dal.dao.XDao;
import com.garronor.doctor.provider.dal.dao.impl.MessageDaoSupport;
import com.garronor.doctor.provider.dal.pojo.Friend;
import com.garronor.doctor.provider.dal.pojo.GroupChat;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.model.ChatMessage;
import com.garronor.doctor.provider.model.view.doctor.FriendChatSession;
import com.garronor.privatedoctor.Host;
import com.garronor.privatedoctor.StartProgram;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.chat.impl.GroupChatDetailActivity;
import com.garronor.privatedoctor.activities.login.LoginActivity;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.garronor.privatedoctor.main.activity.LRChooseActivity;
import com.google.gson.JsonObject;
import com.landelin.service.ws.ConnectionState;
import com.landelin.service.ws.client.LocalServiceHelper;

import com.garronor.privatedoctor.activities.common.preview.IntensifyPicturePreviewActivity;
import com.garronor.privatedoctor.helpful.preview.PreviewItem;
import com.garronor.privatedoctor.photo.PhotoData;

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
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import localserver.ChatRoutes;
import localserver.InitData;
import localserver.LocalServer;
import localserver.PatientPages;

/**
 * The chat jobs through the screens, from the login against the server replacement, then the
 * rules they rest on: message order and earlier pages, unread counts, drafts; the group chat page
 * (opened by the main screen), the bulk message screen, and a picture's original in the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private static LocalServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private Host host;
    private LocalServer.Account me;
    private LocalServer.Account friend;
    private MainActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StartProgram.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        me = server.addDoctor(String.format("1380000%04d", server.accounts.size()), "secret", "李医生");
        friend = server.addDoctor(String.format("1370000%04d", server.accounts.size()), "secret", "张医生");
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
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        host.stop();
        DatabaseHelper.closeQuietly();
    }

    private <A extends Activity> A next(final Class<A> type) throws Exception {
        return open(type, Host.nextStarted(type));
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private FriendChatFragment openFriendChat(final long friendId) throws Exception {
        main.openFriendChat(friendId, 0, null, false);
        final FriendChatFragment chat = (FriendChatFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.content);
        Host.await("friend chat", () -> chat.friendId == friendId);
        return chat;
    }

    private static void send(BaseChatFragment chat, String text) {
        ((EditText) chat.getView().findViewById(R.id.chat_input_edit)).setText(text);
        chat.getView().findViewById(R.id.chat_input_send).performClick();
    }

    private static List<ChatMessage> messagesOf(BaseChatFragment chat) {
        return ((ChatPresenter2<?>) chat.getPresenter()).getMessages();
    }

    private static ChatMessage newest(BaseChatFragment chat) {
        return (ChatMessage) messagesOf(chat).get(0);
    }

    private static JsonObject lastOf(List<JsonObject> messages) {
        return messages.get(messages.size() - 1);
    }

    private static JsonObject message(long from, long to, int type, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("guid", java.util.UUID.randomUUID().toString());
        message.addProperty("from", from);
        message.addProperty("to", to);
        message.addProperty("typ", type);
        message.addProperty("content", content);
        message.addProperty("created", System.currentTimeMillis());
        return message;
    }

    /** A patient joins the doctor on the server, which tells the app. */
    private Patient patient(String phone, String name) throws Exception {
        long id = PatientPages.of(server).addPatient(me, phone, name, 1).get("patientId").getAsLong();
        XDao<Patient, Long> patients = DatabaseHelper.getXDao(DaoAlias.PATIENT);
        Host.await("patient stored", () -> patients.queryForId(id) != null);
        return patients.queryForId(id);
    }

    /** The friend's messages, pushed to the doctor as the server does, oldest first. */
    private void pushFromFriend(LocalServer.Account from, String... contents) {
        for (String content : contents) {
            ChatRoutes.of(server).push(me.loginId, "friendMessage", message(from.loginId, me.loginId, 0, content));
        }
    }

    /**
     * What the server sends is kept: a friend is listed among the contacts; a friend's and a
     * group's messages, pushed while the doctor is on the main screen, become the doctor tab's
     * sessions with their unread counts, newest first; a session opens its chat with the message.
     */
    @Test
    public void pushedFriendAndGroupMessagesShowOnTheDoctorTab() throws Exception {
        View tab = main.getSupportFragmentManager().findFragmentByTag("TabFriendFragment").getView();
        ListView contacts = (ListView) tab.findViewById(R.id.fgt_home_doctor_lv);
        ListView sessions = (ListView) tab.findViewById(R.id.fgt_home_lv);
        friend.hospital = "协和医院";
        InitData.of(server).befriend(me.loginId, friend.loginId);
        Host.await("contact", () -> contacts.getVisibility() == View.VISIBLE && contacts.getAdapter().getCount()
                == 1 + contacts.getHeaderViewsCount() + contacts.getFooterViewsCount());

        ChatRoutes.Group group = ChatRoutes.of(server).createGroup("心内科", friend.loginId, me.loginId);
        pushFromFriend(friend, "明天会诊", "带上片子");
        Thread.sleep(5);
        JsonObject groupMessage = message(friend.loginId, group.id, 0, "今天查房");
        ChatRoutes.of(server).push(me.loginId, "groupChatMessage", groupMessage);
        Host.await("sessions", () -> sessions.getVisibility() == View.VISIBLE
                && sessions.getAdapter().getCount() == 2 + sessions.getHeaderViewsCount() + sessions.getFooterViewsCount()
                && unreadAt(sessions, 1).equals("2"));
        assertEquals("心内科", nameAt(sessions, 0));
        assertEquals("1", unreadAt(sessions, 0));
        assertEquals("张医生", nameAt(sessions, 1));
        // The header that read the contacts' title now reads the friends'.
        assertEquals("医生好友", ((TextView) tab.findViewById(R.id.fgt_home_tv_doctor_title)).getText().toString());

        sessions.performItemClick(null, 1 + sessions.getHeaderViewsCount(), 0);
        FriendChatFragment chat = (FriendChatFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.content);
        Host.await("chat", () -> messagesOf(chat).size() == 2 && "带上片子".equals(newest(chat).getContent()));
        // What arrives while the chat is open is read at once.
        pushFromFriend(friend, "收到");
        Host.await("read", () -> "收到".equals(newest(chat).getContent()));
        main.closeSession();
        Host.await("newest, read", () -> "张医生".equals(nameAt(sessions, 0)) && "收到".equals(contentAt(sessions, 0))
                && unreadAt(sessions, 0).isEmpty());
    }

    private static FriendChatSession sessionAt(ListView list, int position) {
        return (FriendChatSession) list.getAdapter().getItem(position + list.getHeaderViewsCount());
    }

    private static String nameAt(ListView list, int position) {
        return sessionAt(list, position).getName();
    }

    private static String contentAt(ListView list, int position) {
        return sessionAt(list, position).getContent();
    }

    /** The unread count a session's row shows; empty when it shows none. */
    private static String unreadAt(ListView list, int position) {
        TextView unread = (TextView) list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.item_session_unread);
        return unread.getVisibility() == View.VISIBLE ? unread.getText().toString() : "";
    }

    @Test
    public void friendChat() throws Exception {
        final ChatRoutes chats = ChatRoutes.of(server);
        FriendChatFragment chat = openFriendChat(friend.loginId);

        send(chat, "下午会诊");
        Host.await("text sent", () -> !chats.friendMessages.isEmpty()
                && newest(chat).getSendStatus() == MessageDaoSupport.SEND_OK);
        assertEquals("下午会诊", lastOf(chats.friendMessages).get("content").getAsString());
        assertEquals(friend.loginId, lastOf(chats.friendMessages).get("to").getAsLong());

        chats.push(me.loginId, "friendMessage", message(friend.loginId, me.loginId, 0, "好的"));
        Host.await("text received", () -> "好的".equals(newest(chat).getContent()));

        File picture = File.createTempFile("scan", ".jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{1, 2, 3});
        out.close();
        ArrayList<PhotoData> photos = new ArrayList<>();
        photos.add(new PhotoData(picture.getPath()));
        chat.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("selected_photos", photos));
        Host.await("image sent", () -> chats.friendMessages.size() == 2);
        assertEquals(1, lastOf(chats.friendMessages).get("typ").getAsInt());
        assertEquals("AQID", chats.files.values().iterator().next());
        assertTrue(newest(chat).getContent().startsWith("http://127.0.0.1:"));

        chats.push(me.loginId, "friendMessage", message(friend.loginId, me.loginId, 1, lastOf(chats.friendMessages).get("content").getAsString()));
        Host.await("image received", () -> newest(chat).getType() == 3);
        // A picture message opens in the picture preview.
        chat.onMessageClick(null, newest(chat));
        Intent[] preview = new Intent[1];
        Host.await("preview", () -> (preview[0] = shadowOf(chat.getActivity()).getNextStartedActivity()) != null);
        assertEquals(IntensifyPicturePreviewActivity.class.getName(), preview[0].getComponent().getClassName());

        server.accounts.remove(friend.loginId);
        send(chat, "稍后再试");
        Host.await("send failed", () -> newest(chat).getSendStatus() == MessageDaoSupport.SEND_FAILED);
        server.accounts.put(friend.loginId, friend);
        RecyclerView list = (RecyclerView) chat.getView().findViewById(R.id.chat_message_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_item_status).performClick();
        Host.await("retried", () -> chats.friendMessages.size() == 3 && newest(chat).getSendStatus() == MessageDaoSupport.SEND_OK);
        assertEquals("稍后再试", lastOf(chats.friendMessages).get("content").getAsString());

        chat.onInputMenuClick(new com.garronor.privatedoctor.activities.chat.controls.ChatMenuItem(9, null, null));
        assertEquals(12290, shadowOf(chat.getActivity()).getNextStartedActivityForResult().requestCode & 0xffff);
        Patient patient = patient("13900000901", "赵患者");
        chat.onActivityResult(12289, Activity.RESULT_OK, new Intent().putExtra("patient", patient).putExtra("remarks", "请复查"));
        Host.await("referral", () -> chats.friendMessages.size() == 4);
        assertEquals(5, lastOf(chats.friendMessages).get("typ").getAsInt());
        assertTrue(lastOf(chats.friendMessages).get("content").getAsString().contains("请复查"));
        chat.onActivityResult(12291, Activity.RESULT_OK, new Intent().putExtra("patient", patient));
        Host.await("advice", () -> chats.friendMessages.size() == 5);
        assertEquals(6, lastOf(chats.friendMessages).get("typ").getAsInt());
        assertTrue(lastOf(chats.friendMessages).get("content").getAsString().contains("赵患者"));

        ((EditText) chat.getView().findViewById(R.id.chat_input_edit)).setText("未发完的话");
        main.closeSession();
        FriendChatFragment again = openFriendChat(friend.loginId);
        Host.await("draft", () -> "未发完的话".equals(again.getInputContent()));
    }

    @Test
    public void deptPatientChat() throws Exception {
        final ChatRoutes chats = ChatRoutes.of(server);
        FragmentActivity page = open(FragmentActivity.class, null);
        final DeptPatientChatFragment chat = new DeptPatientChatFragment();
        chat.setHost(new PatientChatFragment.Host() {
            @Override
            public long getDepartId() {
                return 7;
            }

            @Override
            public long getPatientId() {
                return 99;
            }
        });
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();

        send(chat, "按时服药");
        Host.await("sent", () -> !chats.patientMessages.isEmpty() && newest(chat).getSendStatus() == MessageDaoSupport.SEND_OK);
        assertEquals(99, lastOf(chats.patientMessages).get("to").getAsLong());
        assertEquals(7, lastOf(chats.patientMessages).get("departId").getAsLong());

        JsonObject reply = message(99, me.loginId, 0, "收到");
        reply.addProperty("departId", 7);
        chats.push(me.loginId, "departMessage", reply);
        Host.await("received", () -> "收到".equals(newest(chat).getContent()));
    }

    @Test
    public void groupChatDetail() throws Exception {
        final ChatRoutes.Group group = ChatRoutes.of(server).createGroup("心内科", me.loginId, friend.loginId);
        final LocalServer.Account third = server.addDoctor(String.format("1360000%04d", server.accounts.size()), "secret", "陈医生");
        InitData.of(server).befriend(me.loginId, third.loginId);
        Host.await("group and friend stored", () -> DatabaseHelper.<GroupChat, Long>getXDao(GroupChat.class).queryForId(group.id) != null
                && DatabaseHelper.<Friend, Long>getXDao(Friend.class).queryForId(third.loginId) != null);

        GroupChatDetailActivity.start(main, group.id, false);
        final GroupChatDetailActivity detail = next(GroupChatDetailActivity.class);
        final ListView members = (ListView) detail.findViewById(R.id.group_detail_members);
        Host.await("members", () -> members.getAdapter() != null && members.getAdapter().getCount() == 2);

        ((EditText) detail.findViewById(R.id.group_detail_name)).setText("心内科二组");
        detail.findViewById(R.id.group_detail_save).performClick();
        Host.await("renamed", () -> "心内科二组(2)".contentEquals(detail.getTitle()));
        assertEquals("心内科二组", group.name);

        final CheckBox push = (CheckBox) detail.findViewById(R.id.group_detail_push);
        push.performClick();
        Host.await("push off", () -> group.pushOff.contains(me.loginId));
        push.performClick();
        Host.await("push on again", () -> !group.pushOff.contains(me.loginId));
        Host.await("box on", () -> push.isChecked() && Boolean.TRUE.equals(DatabaseHelper.<GroupChat, Long>getXDao(GroupChat.class).queryForId(group.id).isPushEnabled()));

        detail.findViewById(R.id.group_detail_add).performClick();
        Host.await("contacts", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        pick.getListView().performItemClick(null, 0, 0);
        pick.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.await("added", () -> group.members.contains(third.loginId) && members.getAdapter().getCount() == 3);

        members.getOnItemLongClickListener().onItemLongClick(members, null, 2, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.await("removed", () -> !group.members.contains(third.loginId) && members.getAdapter().getCount() == 2);
    }

    /** Newest first at index 0; a page of 20; earlier ones appended at the end, oldest last. */
    @Test
    public void messageOrderAndEarlierPages() throws Exception {
        FriendMessageDao dao = DatabaseHelper.getXDao(DaoAlias.FRIEND_MESSAGE);
        for (int i = 1; i <= 25; i++) {
            pushFromFriend(friend, "第" + i + "条");
        }
        Host.await("stored", () -> dao.countOfUnReadFrom(friend.loginId) == 25);
        final FriendChatFragment chat = openFriendChat(friend.loginId);
        List<ChatMessage> messages = messagesOf(chat);
        assertEquals(20, messages.size());
        assertEquals("第25条", messages.get(0).getContent());
        assertEquals("第6条", messages.get(19).getContent());
        chat.onRefresh();
        assertEquals(25, messages.size());
        assertEquals("第1条", messages.get(24).getContent());
        chat.onRefresh();
        assertEquals(25, messages.size());
    }

    /** Opening a chat reads its messages; what arrives while it is open is stored read; other chats keep theirs. */
    @Test
    public void unreadCounts() throws Exception {
        FriendMessageDao dao = DatabaseHelper.getXDao(DaoAlias.FRIEND_MESSAGE);
        LocalServer.Account other = server.addDoctor(String.format("1350000%04d", server.accounts.size()), "secret", "周医生");
        pushFromFriend(friend, "在吗");
        pushFromFriend(other, "在吗");
        Host.await("stored", () -> dao.countOfUnReadFrom(friend.loginId) == 1 && dao.countOfUnReadFrom(other.loginId) == 1);
        final FriendChatFragment chat = openFriendChat(friend.loginId);
        assertEquals(0, dao.countOfUnReadFrom(friend.loginId));
        pushFromFriend(friend, "在");
        pushFromFriend(other, "忙吗");
        Host.await("received", () -> "在".equals(newest(chat).getContent()));
        assertEquals(0, dao.countOfUnReadFrom(friend.loginId));
        assertEquals(2, dao.countOfUnReadFrom(other.loginId));
        assertEquals(2, messagesOf(chat).size());
    }

    /** A draft belongs to its conversation: kept on leaving, not shown in another chat, emptied when sent. */
    @Test
    public void drafts() throws Exception {
        LocalServer.Account other = server.addDoctor(String.format("1340000%04d", server.accounts.size()), "secret", "吴医生");
        FriendChatFragment chat = openFriendChat(friend.loginId);
        ((EditText) chat.getView().findViewById(R.id.chat_input_edit)).setText("给张医生");
        main.closeSession();
        final FriendChatFragment otherChat = openFriendChat(other.loginId);
        assertEquals("", otherChat.getInputContent());
        main.closeSession();
        final FriendChatFragment back = openFriendChat(friend.loginId);
        Host.await("draft", () -> "给张医生".equals(back.getInputContent()));
        back.getView().findViewById(R.id.chat_input_send).performClick();
        main.closeSession();
        final FriendChatFragment sent = openFriendChat(friend.loginId);
        Host.await("loaded", () -> !messagesOf(sent).isEmpty());
        assertEquals("", sent.getInputContent());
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

        // Another group dissolved leaves this chat open.
        server.push(me.loginId, deleted(chats.createGroup("外科", me.loginId, friend.loginId)));
        reply.addProperty("guid", "g2");
        reply.addProperty("content", "还在");
        chats.push(me.loginId, "groupChatMessage", reply);
        Host.await("still open", () -> "还在".equals(messagesOf(chat).get(0).getContent()));
        assertSame(session, main.getSupportFragmentManager().findFragmentById(android.R.id.content));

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

    /** A department's patients get the bulk message as the department's. */
    @Test
    public void bulkMessage() throws Exception {
        final ChatRoutes chats = ChatRoutes.of(server);
        chats.patientMessages.clear();
        MultiPatientChatActivity screen = open(MultiPatientChatActivity.class,
                MultiPatientChatActivity.createIntent(main, 7, new ArrayList<>(Arrays.asList(31L, 32L))));
        final MultiPatientChatFragment chat = (MultiPatientChatFragment) screen.getSupportFragmentManager().findFragmentById(R.id.multi_patient_chat_fragment);
        Host.await("patients", () -> ((MultiPatientChatPresenter) chat.getPresenter()).getTargetId() == 7);

        send(chat, "明天停诊");
        Host.await("text", () -> chats.patientMessages.size() == 2);
        assertEquals(31, chats.patientMessages.get(0).get("to").getAsLong());
        assertEquals(32, chats.patientMessages.get(1).get("to").getAsLong());
        assertEquals(7, lastOf(chats.patientMessages).get("departId").getAsLong());
    }

    /** Clicks the main screen's menu entry of that title. */
    private void menu(String title) {
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                shadowOf(main).clickMenuItem(menu.getItem(i).getItemId());
            }
        }
    }

    /** Opens the chat input's extra menu and taps its entry of that title. */
    private static void inputMenu(BaseChatFragment chat, int title) {
        chat.getView().findViewById(R.id.chat_input_more).performClick();
        ViewGroup entries = (ViewGroup) chat.getView().findViewById(R.id.chat_input_menu);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (chat.getString(title).contentEquals(((TextView) entries.getChildAt(i)).getText())) {
                entries.getChildAt(i).performClick();
            }
        }
    }

    /** The patients the last two bulk messages went to. */
    private static List<Long> lastTwoTargets(List<JsonObject> messages) {
        List<Long> targets = new ArrayList<>();
        for (JsonObject message : messages.subList(messages.size() - 2, messages.size())) {
            targets.add(message.get("to").getAsLong());
        }
        Collections.sort(targets);
        return targets;
    }

    /**
     * The bulk message from the main screen's menu: its picker lists the doctor's patients that
     * came from the server; a text, a quick reply and an article each reach both patients picked,
     * sent as the doctor's own (no department).
     */
    @Test
    public void bulkMessageFromTheMenuReachesEachChosenPatient() throws Exception {
        final List<JsonObject> sent = ChatRoutes.of(server).patientMessages;
        sent.clear();
        List<Long> chosen = new ArrayList<>(Arrays.asList(patient("13900000911", "钱患者").getId(),
                patient("13900000912", "孙患者").getId()));
        Collections.sort(chosen);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", 1);
        reply.addProperty("content", "请按时复诊");
        reply.addProperty("abbr", "复诊");
        MainRoutes.of(server).state(me.loginId).replies.put(1L, reply);
        JsonObject document = new JsonObject();
        document.addProperty("id", 5);
        document.addProperty("title", "高血压饮食");
        document.addProperty("link", "http://127.0.0.1:18080/document/5");
        server.push(me.loginId, "document", document);
        Host.await("document", () -> DatabaseHelper.getXDao(PatientEducationResource.class).countOf() == 1);

        menu("群发消息");
        MultiPatientChatActivity screen = next(MultiPatientChatActivity.class);
        Intent pick = Host.nextStarted(PatientMultiSelectionActivity.class);
        PatientMultiSelectionActivity picker = open(PatientMultiSelectionActivity.class, pick);
        ListView patients = (ListView) picker.findViewById(R.id.selection_lv);
        assertEquals(new HashSet<>(Arrays.asList("钱患者", "孙患者")),
                new HashSet<>(Arrays.asList(patients.getAdapter().getItem(0), patients.getAdapter().getItem(1))));
        assertEquals(2, patients.getCount());
        patients.setItemChecked(0, true);
        patients.setItemChecked(1, true);
        picker.findViewById(R.id.selection_confirm).performClick();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        final MultiPatientChatFragment chat = (MultiPatientChatFragment) screen.getSupportFragmentManager().findFragmentById(R.id.multi_patient_chat_fragment);
        Host.await("patients", () -> ((MultiPatientChatPresenter) chat.getPresenter()).getTargetId() == me.loginId);

        send(chat, "明天停诊");
        Host.await("text", () -> sent.size() == 2);
        assertEquals(chosen, lastTwoTargets(sent));
        assertEquals("明天停诊", lastOf(sent).get("content").getAsString());
        assertFalse(lastOf(sent).has("departId"));

        inputMenu(chat, R.string.chat_menu_fast_reply);
        Intent replies = Host.nextStarted(FastReplyListActivity.class);
        FastReplyListActivity quick = open(FastReplyListActivity.class, replies);
        final ListView replyList = (ListView) quick.findViewById(2131559781);
        Host.await("quick replies", () -> replyList.getAdapter().getCount() == 1);
        replyList.performItemClick(null, 0, 0);
        shadowOf(screen).receiveResult(replies, Activity.RESULT_OK, shadowOf(quick).getResultIntent());
        chat.getView().findViewById(R.id.chat_input_send).performClick();
        Host.await("quick reply", () -> sent.size() == 4);
        assertEquals(chosen, lastTwoTargets(sent));
        assertEquals("请按时复诊", lastOf(sent).get("content").getAsString());

        inputMenu(chat, R.string.chat_menu_education);
        Intent education = Host.nextStarted(EducationResourceActivity.class);
        EducationResourceActivity documents = open(EducationResourceActivity.class, education);
        ((ListView) contentOf(documents)).performItemClick(null, 0, 0);
        shadowOf(screen).receiveResult(education, Activity.RESULT_OK, shadowOf(documents).getResultIntent());
        Host.await("article", () -> sent.size() == 6);
        assertEquals(chosen, lastTwoTargets(sent));
        assertEquals(3, lastOf(sent).get("typ").getAsInt());
        assertTrue(lastOf(sent).get("content").getAsString().contains("高血压饮食"));
    }

    /** The view a screen shows as its whole content (the plain lists, the doctor's card). */
    private static View contentOf(Activity screen) {
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps the list's first row; the doctor's card it opens shows that text (the hospital only when there is one). */
    private void opensCard(ListView list, String text) throws Exception {
        list.performItemClick(null, 0, 0);
        assertEquals(text, ((TextView) contentOf(next(ViewDoctorInfoActivity.class))).getText().toString());
    }

    /**
     * The doctor tab's contacts lead to all the friends and its friend request session to the
     * requests, each listed by name as the server sent them; a row opens that doctor's card.
     */
    @Test
    public void doctorTabListsFriendRequestsAndAllFriends() throws Exception {
        View tab = main.getSupportFragmentManager().findFragmentByTag("TabFriendFragment").getView();
        ListView contacts = (ListView) tab.findViewById(R.id.fgt_home_doctor_lv);
        friend.hospital = "协和医院";
        InitData.of(server).befriend(me.loginId, friend.loginId);
        Host.await("contact", () -> contacts.getVisibility() == View.VISIBLE && contacts.getAdapter().getCount()
                == 1 + contacts.getHeaderViewsCount() + contacts.getFooterViewsCount());
        contacts.getAdapter().getView(contacts.getAdapter().getCount() - 1, null, contacts).performClick();
        ListView friends = (ListView) contentOf(next(DoctorAllFriendActivity.class));
        assertEquals(1, friends.getCount());
        opensCard(friends, "张医生\n协和医院");

        LocalServer.Account asker = server.addDoctor(String.format("1370000%04d", server.accounts.size()), "secret", "王医生");
        InitData.of(server).requestFriend(asker.loginId, me.loginId);
        ListView sessions = (ListView) tab.findViewById(R.id.fgt_home_lv);
        Host.await("request session", () -> sessions.getVisibility() == View.VISIBLE && sessions.getAdapter().getCount()
                == 1 + sessions.getHeaderViewsCount() + sessions.getFooterViewsCount());
        sessions.performItemClick(null, sessions.getHeaderViewsCount(), 0);
        ListView requests = (ListView) contentOf(next(DoctorRequestListActivity.class));
        assertEquals(1, requests.getCount());
        opensCard(requests, "王医生");
    }

    @Test
    public void pictureOriginalFetchedInThePreview() throws Exception {
        final ChatRoutes chats = ChatRoutes.of(server);
        FriendChatFragment chat = openFriendChat(friend.loginId);
        File photo = File.createTempFile("photo", ".png");
        BufferedImage image = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
        image.setRGB(800, 600, 0xff0000);
        ImageIO.write(image, "png", photo);
        ArrayList<PhotoData> photos = new ArrayList<>();
        photos.add(new PhotoData(photo.getPath()));
        int sent = chats.friendMessages.size();
        chat.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("selected_photos", photos));
        Host.await("picture sent", () -> chats.friendMessages.size() > sent);

        // The friend sends the picture on from its app; the server offers its original, and the chat shows it in the preview.
        String url = lastOf(chats.friendMessages).get("content").getAsString();
        assertEquals(200, Host.postAs(server, friend, "/api/friend/chat", "typ=1&targetIds=" + me.loginId + "&content=" + URLEncoder.encode(url, "UTF-8")));
        Host.await("picture received", () -> newest(chat).getType() == 3);
        chat.onMessageClick(null, newest(chat));
        Intent opened = Host.nextStarted(IntensifyPicturePreviewActivity.class);
        PreviewItem shown = opened.<PreviewItem>getParcelableArrayListExtra("PREVIEWABLES").get(0);
        assertTrue(ImageIO.read(new File(Uri.parse(shown.getUrl()).getPath())).getWidth() < 1600);
        IntensifyPicturePreviewActivity preview = open(IntensifyPicturePreviewActivity.class, opened);
        TextView original = (TextView) preview.findViewById(R.id.common_preview_check_original_size);
        assertEquals("查看原图(" + Formatter.formatFileSize(preview, photo.length()) + ")", original.getText().toString());

        original.performClick();
        Host.await("original fetched", () -> "已完成".contentEquals(original.getText()));
        File[] fetched = new File(app.getCacheDir(), "IPicturePreviewActivity").listFiles();
        assertEquals(1, fetched.length);
        assertEquals(1600, ImageIO.read(fetched[0]).getWidth());
        assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(fetched[0].toPath())));
    }
}
