/*
 * Robolectric tests of the share flow. DispatchShareActivity, given a ShareInfo, shows a dialog
 * whose grid lists the platforms, and picking one starts that platform's screen. Tests follow the
 * chain of started screens with next and hand results back up with giveResult. They then check
 * either the messages the local server's chat routes received or dispatch's result code and
 * intent. The server is shared by the class, and before each test a doctor logs in, a plain caller
 * activity is built and the userCancels flags are cleared.
 */
package com.garronor.privatedoctor.activities.common;

import static com.garronor.privatedoctor.activities.common.Jobs.await;
import static com.garronor.privatedoctor.activities.common.Jobs.giveResult;
import static com.garronor.privatedoctor.activities.common.Jobs.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.pojo.Friend;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.model.DataShare;
import com.garronor.doctor.provider.model.SharePlatform;
import com.garronor.privatedoctor.activities.common.invite.CommonInviteActivity;
import com.garronor.privatedoctor.activities.common.selection.MultiFriendAvatarChooseActivity;
import com.garronor.privatedoctor.activities.common.selection.PatientMultiSelectionActivity;
import com.garronor.privatedoctor.activities.common.share.CustomizeShareItem;
import com.garronor.privatedoctor.activities.common.share.DispatchShareActivity;
import com.garronor.privatedoctor.activities.common.share.FriendShareActivity;
import com.garronor.privatedoctor.activities.common.share.PatientShareActivity;
import com.garronor.privatedoctor.activities.common.share.QQShareActivity;
import com.garronor.privatedoctor.activities.common.share.ShareInfo;
import com.garronor.privatedoctor.activities.common.share.WeiboShareActivity;
import com.garronor.privatedoctor.activities.doctor.share.ShareToFriendActivity;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.garronor.privatedoctor.main.activity.ExperGuideActivity;
import com.landelin.hippo.R;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.tauth.AuthActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.garronor.privatedoctor.StartProgram;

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

import java.util.ArrayList;
import java.util.List;

import localserver.ChatRoutes;
import localserver.InitData;
import localserver.LocalServer;
import localserver.PatientPages;
import localserver.ShareServer;

/** Sharing a link from the share dialog: to friends, to patients, to QQ and to Weibo. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    private static LocalServer server;
    private LocalServer.Account doctor;
    /**
     * A bare Activity that ShareInfo is built with and that startShare launches from.
     */
    private Activity caller;

    /** The main screen a test opened, closed after it. */
    private ActivityController<MainActivity> mainScreen;

    @After
    public void tearDown() throws Exception {
        // JUnit makes a new instance for each test, so this is null unless the test opened the
        // main screen, which is then run to destroyed before the next test.
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
        }
        Jobs.stop();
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
    public void setUp() throws Exception {
        doctor = Jobs.login(server);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // These static flags outlive a test; sharesEndCancelledWhenTheUserCancels sets both to
        // true, so clearing them here keeps later tests on the success path.
        WeiboShareSDK.userCancels = false;
        AuthActivity.userCancels = false;
    }

    /**
     * The tests look for this title and the link's path in what is sent.
     */
    private static DataShare article() {
        DataShare share = new DataShare();
        share.setTitle("高血压用药指南");
        share.setDesc("每日一次");
        share.setLink("http://127.0.0.1:18080/article/7");
        return share;
    }

    /** Opens the share dialog with the platforms and picks the one at the position. */
    private DispatchShareActivity pick(SharePlatform[] platforms, int position) {
        // There are no custom items, so grid positions follow the platforms array and position
        // indexes into it.
        Intent intent = DispatchShareActivity.newIntent(new ShareInfo(caller, article(), platforms, new CustomizeShareItem[0]));
        DispatchShareActivity dispatch = Robolectric.buildActivity(DispatchShareActivity.class, intent).setup().get();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_item)).performItemClick(null, position, position);
        return dispatch;
    }

    /** Once the chooser's result is in and the screen has focus: the popup, a leave word, send. */
    private void send(Activity screen, String leaveWord) {
        // The popup with the leave-word field is read from the application as the latest one
        // shown, after the screen has been given window focus.
        screen.onWindowFocusChanged(true);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.popup_share_leave_word)).setText(leaveWord);
        popup.getContentView().findViewById(R.id.popup_share_send).performClick();
    }

    /**
     * Waits until the doctor has sent a message of this typ, then returns the first one; in the
     * friend test typ 3 carries the article and typ 0 the leave word.
     */
    private JsonObject sent(final List<JsonObject> messages, final int typ) throws Exception {
        await("a message of typ " + typ, () -> messages.stream()
                .anyMatch(m -> m.get("from").getAsLong() == doctor.loginId && m.get("typ").getAsInt() == typ));
        return messages.stream().filter(m -> m.get("from").getAsLong() == doctor.loginId && m.get("typ").getAsInt() == typ)
                .findFirst().get();
    }

    @Test
    public void sharesArticleToChosenFriendWithLeaveWord() throws Exception {
        // The phone number is "139" plus the account count padded to eight digits, so each added
        // doctor gets a different number.
        long friendId = server.addDoctor(String.format("139%08d", server.accounts.size()), "secret", "李医生").loginId;
        InitData.of(server).befriend(doctor.loginId, friendId);
        await("the friend", () -> DatabaseHelper.getXDao(Friend.class).countOf() == 1);

        // The only platform offered is FRIEND, so position 0 picks it.
        DispatchShareActivity dispatch = pick(new SharePlatform[]{SharePlatform.FRIEND}, 0);
        FriendShareActivity share = next(dispatch, FriendShareActivity.class);
        // The screens open in a chain, from share to toFriend to the friend chooser, and the
        // results travel back in reverse.
        ShareToFriendActivity toFriend = next(share, ShareToFriendActivity.class);
        MultiFriendAvatarChooseActivity chooser = next(toFriend, MultiFriendAvatarChooseActivity.class);
        ExpandableListView list = (ExpandableListView) chooser.findViewById(R.id.selection_lv);
        // Clicking the first child of the first group checks the one friend, and the footer button
        // confirms the choice.
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list).performClick();
        chooser.findViewById(R.id.selection_footer_button).performClick();
        giveResult(toFriend, chooser);
        giveResult(share, toFriend);
        send(share, "请看");

        List<JsonObject> friendMessages = ChatRoutes.of(server).friendMessages;
        JsonObject article = sent(friendMessages, 3);
        // The article goes to the chosen friend, and its content must hold both the title and the
        // link's path.
        assertEquals(friendId, article.get("to").getAsLong());
        String content = article.get("content").getAsString();
        assertTrue(content, content.contains("高血压用药指南") && content.contains("/article/7"));
        assertEquals("请看", sent(friendMessages, 0).get("content").getAsString());
    }

    /**
     * The add-me guide, opened from the main screen's menu, shares its link to the doctor's
     * patients: the two picked each get it as an article.
     */
    @Test
    public void sharesArticleToChosenPatients() throws Exception {
        // The two patients' server ids are kept so that each article's recipient can be crossed
        // off.
        List<Long> chosen = new ArrayList<>();
        for (String phone : new String[]{"13700000077", "13700000078"}) {
            chosen.add(PatientPages.of(server).addPatient(doctor, phone, "王先生", Patient.APPROVED_PAID).get("patientId").getAsLong());
        }
        await("the patients", () -> DatabaseHelper.getXDao(Patient.class).countOf() == 2);

        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        Jobs.clickMenu(main, "添加我");
        ExperGuideActivity guide = next(main, ExperGuideActivity.class);
        guide.findViewById(2131558678).performClick();
        DispatchShareActivity dispatch = next(guide, DispatchShareActivity.class);
        GridView platforms = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_item);
        // The platform is found by its label rather than by position, since the guide decides
        // which platforms its dialog offers.
        for (int i = 0; i < platforms.getCount(); i++) {
            if ("患者".equals(platforms.getAdapter().getItem(i))) {
                platforms.performItemClick(null, i, i);
            }
        }
        PatientShareActivity share = next(dispatch, PatientShareActivity.class);
        PatientMultiSelectionActivity selection = next(share, PatientMultiSelectionActivity.class);
        ((ListView) selection.findViewById(R.id.selection_lv)).setItemChecked(0, true);
        ((ListView) selection.findViewById(R.id.selection_lv)).setItemChecked(1, true);
        // Rows 0 and 1, both patients, are checked before confirming.
        selection.findViewById(R.id.selection_confirm).performClick();
        giveResult(share, selection);
        // An empty leave word still sends, and only the two articles are counted below.
        send(share, "");

        List<JsonObject> messages = ChatRoutes.of(server).patientMessages;
        // Exactly two messages from this doctor, one for each chosen patient.
        await("the articles", () -> messages.stream().filter(m -> m.get("from").getAsLong() == doctor.loginId).count() == 2);
        for (JsonObject article : messages) {
            if (article.get("from").getAsLong() == doctor.loginId) {
                assertEquals(3, article.get("typ").getAsInt());
                // getAsLong's long boxes to Long, so this is remove(Object): it fails for a
                // recipient who was not chosen or who gets a second article.
                assertTrue(article.toString(), chosen.remove(article.get("to").getAsLong()));
                // The content is itself JSON, and its url is the add-me guide link for this
                // doctor.
                String url = JsonParser.parseString(article.get("content").getAsString()).getAsJsonObject().get("url").getAsString();
                assertTrue(url, url.endsWith("/guide?doctorId=" + doctor.loginId));
            }
        }
        // After sending, the share screen finishes.
        await("the share screen closing", share::isFinishing);
    }

    @Test
    public void sharesToQQThroughItsClient() throws Exception {
        // QQ_FRIEND is the only platform here, so position 0 picks it.
        DispatchShareActivity dispatch = pick(new SharePlatform[]{SharePlatform.QQ_FRIEND}, 0);
        QQShareActivity qq = next(dispatch, QQShareActivity.class);
        // The QQ screen starts AuthActivity, whose result returns to qq, and qq's result then
        // returns to dispatch.
        AuthActivity client = next(qq, AuthActivity.class);
        giveResult(qq, client);
        giveResult(dispatch, qq);

        assertEquals(Activity.RESULT_OK, shadowOf(dispatch).getResultCode());
        // getResult reads from dispatch's result intent the platform that shared, here "qq".
        assertEquals("qq", DispatchShareActivity.getResult(shadowOf(dispatch).getResultIntent()));
    }

    /** The add-me guide's share: WeChat, its timeline, Weibo or the patients, with no result asked for. */
    @Test
    public void sharesAddMeGuideToWeibo() throws Exception {
        // Request code 0, with four platforms, so grid position 2 is WEIBO.
        DispatchShareActivity.startShare(new ShareInfo(caller, article(), new SharePlatform[]{SharePlatform.WECHAT,
                SharePlatform.WECHAT_TIMELINE, SharePlatform.WEIBO, SharePlatform.PATIENT}, new CustomizeShareItem[0]), 0);
        DispatchShareActivity dispatch = next(caller, DispatchShareActivity.class);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_item)).performItemClick(null, 2, 2);
        // The Weibo screen is built from the intent dispatch started rather than through next.
        Intent weiboIntent = shadowOf(dispatch).getNextStartedActivity();
        ActivityController<WeiboShareActivity> weibo = Robolectric.buildActivity(WeiboShareActivity.class, weiboIntent).setup();
        // Waits until the Weibo screen has started something, then hands that intent back through
        // newIntent, which is what finishes it with RESULT_OK.
        await("Weibo's answer", () -> shadowOf(weibo.get()).peekNextStartedActivity() != null);
        weibo.newIntent(shadowOf(weibo.get()).getNextStartedActivity());

        assertTrue(weibo.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(weibo.get()).getResultCode());
    }

    @Test
    public void sharesEndCancelledWhenTheUserCancels() throws Exception {
        // With no platforms and no custom items, only the dialog's cancel button is used, and it
        // finishes dispatch.
        DispatchShareActivity dispatch = Robolectric.buildActivity(DispatchShareActivity.class, DispatchShareActivity.newIntent(
                new ShareInfo(caller, article(), null, null))).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle).performClick();
        assertTrue(dispatch.isFinishing());

        // With the flag set, the AuthActivity result leads qq and then dispatch to
        // RESULT_CANCELED.
        AuthActivity.userCancels = true;
        dispatch = pick(new SharePlatform[]{SharePlatform.QQ_FRIEND}, 0);
        QQShareActivity qq = next(dispatch, QQShareActivity.class);
        giveResult(qq, next(qq, AuthActivity.class));
        giveResult(dispatch, qq);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dispatch).getResultCode());

        // The same check for Weibo: its answer arrives by newIntent and finishes the screen with
        // RESULT_CANCELED.
        WeiboShareSDK.userCancels = true;
        dispatch = pick(new SharePlatform[]{SharePlatform.WEIBO}, 0);
        ActivityController<WeiboShareActivity> weibo = Robolectric.buildActivity(WeiboShareActivity.class,
                shadowOf(dispatch).getNextStartedActivity()).setup();
        await("Weibo's answer", () -> shadowOf(weibo.get()).peekNextStartedActivity() != null);
        weibo.newIntent(shadowOf(weibo.get()).getNextStartedActivity());
        assertTrue(weibo.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(weibo.get()).getResultCode());
    }

    @Test
    public void invitesColleaguesWithTheAddMeLink() throws Exception {
        // The grid shows two cells: cell 1 is this invited doctor, marked as invited, and cell 0
        // opens the share dialog.
        ShareServer.of(server).addInvited(doctor.loginId, "周医生", null, true);
        CommonInviteActivity invite = Robolectric.buildActivity(CommonInviteActivity.class).setup().get();
        final GridView grid = (GridView) invite.findViewById(R.id.common_invite_grid);
        await("the invited doctors", () -> grid.getAdapter().getCount() == 2);
        TextView action = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.activity_invited_friend_cell_action);
        assertEquals("邀请成功", action.getText().toString());

        grid.getAdapter().getView(0, null, grid).performClick();
        DispatchShareActivity dispatch = next(invite, DispatchShareActivity.class);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_item)).performItemClick(null, 1, 1);
        // Item 1 starts a wrapper intent whose EXTRA_INTENT holds the send intent, as
        // Intent.createChooser lays it out; its text ends with this doctor's guide link.
        Intent send = shadowOf(dispatch).getNextStartedActivity();
        String text = ((Intent) send.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("/guide?doctorId=" + doctor.loginId));
    }
}
