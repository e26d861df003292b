/*
 * Drives the app's start screens under Robolectric against a LocalServer that is started once for
 * the class, with a fresh Host and a new doctor account for each test. Each test opens a screen
 * through a controller kept in screens, then follows the app by opening whichever activity it
 * started next, so the path runs launcher, guide, login, main screen. tearDown takes every kept
 * controller through pause, stop and destroy before the host and the database close. Background
 * work is waited on through Host.await with a named condition, and findText and overlay search
 * view trees, the latter across app-wide windows, for a shown text.
 */
package com.garronor.privatedoctor.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.privatedoctor.Host;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.StartProgram;
import com.garronor.privatedoctor.activities.login.LoginActivity;
import com.garronor.privatedoctor.application.XRApplication;
import com.garronor.privatedoctor.customview.ExperienceModeBanner;
import com.garronor.privatedoctor.main.activity.LRChooseActivity;
import com.garronor.privatedoctor.main.base.BackgroundFragment;
import com.garronor.privatedoctor.network.http.HttpRequest;
import com.garronor.privatedoctor.network.toolbox.IntervalAlarmReceiver;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import localserver.EventLogRoutes;
import localserver.LocalServer;

/**
 * The start jobs through the screens, against the server replacement: the launcher, the guide,
 * password / SMS / trial login, the logged-in start, a logout pushed by the server, and what
 * BackgroundFragment does on the main screen (its overlays and cues, the hourly event-log upload).
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Shared by all tests of the class: started before the first test and stopped after the last.
     */
    private static LocalServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;
    private LocalServer.Account account;
    /**
     * Every controller opened in a test, in opening order; tearDown runs them down and clears the
     * list, and the BackgroundFragment test takes the last one as the main screen.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StartProgram.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        host = Host.start();
        // The phone is 1390000 plus the current account count padded to four digits, so a count of
        // 12 gives 13900000012; every test account has the password secret.
        account = server.addDoctor(String.format("1390000%04d", server.accounts.size()), "secret", "王医生");
    }

    @After
    public void tearDown() throws Exception {
        // Runs each kept screen down in lifecycle order before the host stops, so no activity
        // outlives the test.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
        host.stop();
        DatabaseHelper.closeQuietly();
    }

    /** The activity the app started last, set up; fails when it started none of that type. */
    private <A extends Activity> A next(final Class<A> type) throws Exception {
        // Host.nextStarted yields the started intent, and open builds the activity from it.
        return open(type, Host.nextStarted(type));
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // ready on return; the controller is kept for tearDown.
        ActivityController<A> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private LoginActivity loginScreen() throws Exception {
        // A null intent is the cold start; with nobody logged in, the launcher finishes at once
        // and hands over to the guide.
        Activity launcher = open(MainActivity.class, null);
        assertTrue(launcher.isFinishing());
        LRChooseActivity guide = next(LRChooseActivity.class);
        guide.findViewById(R.id.login).performClick();
        return next(LoginActivity.class);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The password path with the right password, ending on the main screen that the login starts.
     */
    private MainActivity logIn() throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.signin_phone, account.phone);
        type(login, R.id.signin_password, "secret");
        login.findViewById(R.id.signin_submit).performClick();
        return next(MainActivity.class);
    }

    /**
     * Depth-first with the parent before its children, so the first match in that order wins;
     * contentEquals compares the text as a CharSequence, so styled text matches too.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The instanceof check in the loop condition ends the loop at once for a view that is not
        // a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of an app-wide window (overlay) showing the text, or null. */
    private TextView overlay(String text) {
        // Windows added through the window manager, such as overlays shown outside any activity,
        // are held by Robolectric's shadow of it, and each one is searched in turn.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            TextView found = findText(view, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void guideThenPasswordLoginRefusedThenAcceptedOpensMainScreen() throws Exception {
        Activity launcher = open(MainActivity.class, null);
        assertTrue(launcher.isFinishing());
        LRChooseActivity guide = next(LRChooseActivity.class);
        // The guide has five pages; moving to the third (index 2) must check the third dot of the
        // indicator.
        assertEquals(5, ((ViewPager) guide.findViewById(R.id.pager)).getAdapter().getCount());
        ((ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(2);
        RadioGroup dots = (RadioGroup) guide.findViewById(R.id.indicator_group);
        assertEquals(dots.getChildAt(2).getId(), dots.getCheckedRadioButtonId());
        guide.findViewById(R.id.login).performClick();
        LoginActivity login = next(LoginActivity.class);

        type(login, R.id.signin_phone, account.phone);
        type(login, R.id.signin_password, "wrong");
        login.findViewById(R.id.signin_submit).performClick();
        // A wrong password leaves the login screen open and nobody logged in; the toast is the
        // sign that the reply arrived.
        Host.await("refusal", () -> "wrong phone or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(ApplicationManager.isLogin());

        type(login, R.id.signin_password, "secret");
        login.findViewById(R.id.signin_submit).performClick();
        // The right password starts the main screen and finishes the login screen; the account's
        // login id becomes the logged-in user, and experience mode stays off.
        MainActivity main = next(MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(account.loginId, ApplicationManager.getLoginUser().getLoginId());
        assertFalse(AppPreferences.getInstance().isExperienceMode());
        assertNotNull(findText(main.getWindow().getDecorView(), "王医生，欢迎回来"));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("BackgroundFragment"));

        // Logged in, the app's requests carry XRLoginId and XRSign, which the server checks.
        server.route("GET", "/api/e/whoami", true, call -> {
            JsonObject me = new JsonObject();
            me.addProperty("message", call.account.name);
            return me;
        });
        // A one-slot array, so the listener lambda can hand the reply out while the await polls
        // it.
        HttpAccessResponse[] reply = new HttpAccessResponse[1];
        // Goes through the app's own request queue, so it is signed like any other request; the
        // error listener does nothing, which leaves the await unmet if the request fails.
        XRApplication.getInstance().addToRequestQueue(new HttpRequest<>("/api/e/whoami", HttpAccessResponse.class,
                response -> reply[0] = response, error -> { }));
        Host.await("signed reply", () -> reply[0] != null);
        assertEquals("王医生", reply[0].getMessage());
    }

    @Test
    public void smsLoginAsksForACaptchaThenSendsTheCode() throws Exception {
        LoginActivity login = loginScreen();
        // Switches the login screen to the code mode.
        login.findViewById(R.id.signin_mode_switch).performClick();
        type(login, R.id.signin_phone, account.phone);
        login.findViewById(R.id.signin_send_code).performClick();
        View captchaPanel = login.findViewById(R.id.signin_captcha_panel);
        Host.await("captcha", () -> captchaPanel.getVisibility() == View.VISIBLE);
        // Asking for a code without a captcha brings up the captcha panel instead, and the server
        // holds no code yet.
        assertTrue(server.loginRoutes.smsCodes.isEmpty());

        // A captcha key the server holds now; after a wrong answer that key must be gone.
        String firstKey = server.loginRoutes.captchas.keySet().iterator().next();
        ImageView captcha = (ImageView) login.findViewById(R.id.signin_captcha_image);
        Drawable firstImage = captcha.getDrawable();
        assertNotNull(firstImage);
        // A wrong answer is refused with a toast, the screen loads a new image (a different
        // Drawable object) and the server drops the old captcha.
        type(login, R.id.signin_captcha, "x");
        login.findViewById(R.id.signin_send_code).performClick();
        Host.await("refused captcha", () -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        Host.await("new captcha", () -> captcha.getDrawable() != firstImage);
        assertFalse(server.loginRoutes.captchas.containsKey(firstKey));

        // The server's captcha value is typed back as the answer; the code then appears in the
        // server's record for the phone and the panel hides.
        type(login, R.id.signin_captcha, server.loginRoutes.captchas.values().iterator().next());
        login.findViewById(R.id.signin_send_code).performClick();
        Host.await("code", () -> server.loginRoutes.smsCodes.containsKey(account.phone));
        Host.await("code sent", () -> captchaPanel.getVisibility() == View.GONE);

        // Typing the code the server recorded logs in the same account.
        type(login, R.id.signin_code, server.loginRoutes.smsCodes.get(account.phone));
        login.findViewById(R.id.signin_submit).performClick();
        next(MainActivity.class);
        assertEquals(account.loginId, ApplicationManager.getLoginUser().getLoginId());
    }

    @Test
    public void trialLoginOpensMainScreenInExperienceMode() throws Exception {
        open(MainActivity.class, null);
        LRChooseActivity guide = next(LRChooseActivity.class);
        // The guide's free button logs in without any typing, as the server's account with phone
        // 10000000000, and turns experience mode on.
        guide.findViewById(R.id.free).performClick();
        MainActivity main = next(MainActivity.class);
        assertTrue(guide.isFinishing());
        assertEquals(server.findByPhone("10000000000").loginId, ApplicationManager.getLoginUser().getLoginId());
        assertTrue(AppPreferences.getInstance().isExperienceMode());
        // Called by hand, so whatever the screen does on gaining focus has run before the check;
        // the banner is expected as the second child of the content view.
        main.onWindowFocusChanged(true);
        ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(1) instanceof ExperienceModeBanner);
    }

    @Test
    public void loggedInStartStaysOnMainScreenAndPushedLogoutReturnsToLauncher() throws Exception {
        logIn();
        // A second cold start while logged in keeps the main screen open and starts no other
        // activity, unlike the launcher path in loginScreen.
        MainActivity again = open(MainActivity.class, null);
        assertFalse(again.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The push needs the app's socket link to be up, so the test waits for it first.
        Host.await("connected", () -> LocalServiceHelper.getConnectionState() == ConnectionState.CONNECTED);
        // The server's logout packet sends the app back to a new MainActivity, which, now logged
        // out, finishes and opens the guide.
        server.push(account.loginId, LocalServer.packet("logout"));
        MainActivity launcher = next(MainActivity.class);
        assertFalse(ApplicationManager.isLogin());
        assertTrue(launcher.isFinishing());
        next(LRChooseActivity.class);
    }

    @Test
    public void backgroundFragmentShowsCertifyDialogScoreAndSupportCueAndClearsNotifications() throws Exception {
        MainActivity main = logIn();
        Host.await("connected", () -> LocalServiceHelper.getConnectionState() == ConnectionState.CONNECTED);

        // The broadcast carries AUTH_CERTIFY 3, and the test waits for a dialog whose view tree
        // shows the certify_auth_refused text.
        app.sendBroadcast(new Intent("com.garronor.ACTION_DOCTOR_CERTIFY_CHANGE").putExtra("AUTH_CERTIFY", 3));
        String refused = app.getString(R.string.certify_auth_refused);
        Host.await("certify dialog", () -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), refused) != null);

        // A score of 12.5 pushed over the link is expected to show as an overlay reading +13.
        JsonObject scores = LocalServer.packet("scores");
        JsonObject score = new JsonObject();
        score.addProperty("score", 12.5);
        scores.add("scores", score);
        server.push(account.loginId, scores);
        Host.await("score overlay", () -> overlay("+13") != null);

        // A support message pushed over the link shows as an overlay with its content; a click
        // removes it and starts MainActivity.
        JsonObject support = LocalServer.packet("support");
        JsonObject message = new JsonObject();
        message.addProperty("typ", 3);
        message.addProperty("content", "认证指南已更新");
        message.addProperty("guid", "support-1");
        message.addProperty("from", 1L);
        support.add("supports", message);
        server.push(account.loginId, support);
        Host.await("support cue", () -> overlay("认证指南已更新") != null);
        overlay("认证指南已更新").performClick();
        assertNull(overlay("认证指南已更新"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The notification is posted before the screens go to the background, so the restart can
        // be seen to clear it.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(1, new Notification());
        // Only pause and stop here: the controllers stay alive so the main screen can start again,
        // and tearDown destroys them later.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop();
        }
        // In the background the score overlay is gone.
        assertNull(overlay("+13"));
        // The last kept controller is the main screen that logIn opened.
        ActivityController<?> controller = screens.get(screens.size() - 1);
        assertEquals(main, controller.get());
        // Back in the foreground, all notifications are cleared, the score overlay does not come
        // back and the BackgroundFragment is still added.
        controller.start().resume();
        assertEquals(0, shadowOf(notifications).size());
        assertNull(overlay("+13"));
        assertTrue(BackgroundFragment.getInstance().isAdded());
    }

    @Test
    public void hourlyAlarmUploadsTheEventLogsAndDropsTheFilesTheServerKept() throws Exception {
        logIn();
        Host.await("connected", () -> LocalServiceHelper.getConnectionState() == ConnectionState.CONNECTED);
        PendingIntent upload = null;
        // Picks out, among the alarms the app set, the one whose saved intent has the upload
        // action; if several match, the last one wins.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (IntervalAlarmReceiver.ACTION_UPLOAD_EVENT_LOG.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                upload = alarm.operation;
            }
        }
        // The link's event logs reach the handler on another thread: the alarm goes off until they are there.
        PendingIntent alarm = upload;
        // alarm is an effectively final copy of upload for the lambda; fired holds the last send
        // time in a one-slot array, starting at 0, so the first check sends at once and later
        // checks send at most once a second.
        long[] fired = {0};
        Host.await("event logs on the server", () -> {
            if (System.currentTimeMillis() - fired[0] > 1000) {
                alarm.send();
                fired[0] = System.currentTimeMillis();
            }
            // Done when the server's event-log route holds, for this account, a log whose activity
            // is WsConnected.
            List<JsonObject> logs = EventLogRoutes.of(server).received.get(account.loginId);
            return logs != null && logs.stream().anyMatch(log -> "WsConnected".equals(log.get("activity").getAsString()));
        });
        // After the upload, the app's eventLog cache folder must end up empty.
        File folder = XRApplication.getInstance().newDiskCacheFile("eventLog");
        Host.await("files dropped", () -> folder.listFiles().length == 0);
    }
}
