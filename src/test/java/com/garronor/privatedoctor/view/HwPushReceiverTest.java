/*
 * Sends the app the broadcasts the push library would send and checks how the manifest-registered
 * receiver handles each one. A token broadcast must be kept locally and bound on the local server.
 * A message must lead to an acknowledgement in the event log on disk. An opened notification must
 * start the main screen with the push type and id. Before each test the local server and host
 * start and a doctor logs in; afterwards both stop and the database is closed.
 */
package com.garronor.privatedoctor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.privatedoctor.Host;
import com.garronor.privatedoctor.StartProgram;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.landelin.hippo.BaseApplication;
import com.landelin.service.ws.toolbox.EventLogHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import localserver.LocalServer;
import localserver.PushRoutes;

/** The Huawei push receiver as the manifest registers it, for a logged-in doctor. */
@RunWith(RobolectricTestRunner.class)
public class HwPushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;
    private Host host;
    private LocalServer.Account account;

    @Before
    public void logIn() throws Exception {
        server = StartProgram.startServer();
        host = Host.start();
        // The account is created on the server before Host.logIn uses it.
        account = server.addDoctor("13911110000", "secret", "Dr Hu");
        Host.logIn(account);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
        server.stop();
        DatabaseHelper.closeQuietly();
    }

    @Test
    public void tokenIsKeptAndBoundOnTheServer() throws Exception {
        app.sendBroadcast(new Intent(PushEventReceiver.ACTION_TOKEN).putExtra("token", "hw-token"));
        // The server keys bound tokens as loginId + ":3", so the wait ends once this account's
        // entry holds the token.
        Host.await("token bound", () -> "hw-token".equals(PushRoutes.tokens.get(account.loginId + ":3")));
        assertEquals("hw-token", ApplicationManager.getHwPushToken());
    }

    @Test
    public void pushMessageIsAcknowledged() throws Exception {
        app.sendBroadcast(new Intent(PushEventReceiver.ACTION_MESSAGE)
                .putExtra("msg", "[{\"p\":1},{\"pushId\":77}]".getBytes(StandardCharsets.UTF_8)));
        File events = BaseApplication.getInstance().newDiskCacheFile("eventLog");
        Host.await("ack event log", () -> {
            // The log is written to file on every poll, because the acknowledgement is looked for
            // only in the files on disk.
            EventLogHandler.getInstance().writeEventLogToFile();
            File[] files = events.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                // The pushId must appear quoted, as "77", in the written log.
                if (new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.UTF_8).contains("\"77\"")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void openedNotificationLeadsToTheMainScreen() throws Exception {
        app.sendBroadcast(new Intent(PushEventReceiver.ACTION_EVENT).putExtra("event", "NOTIFICATION_OPENED")
                .putExtra("pushMsg", "[{\"p\":2},{\"pushId\":88}]"));
        Intent[] started = new Intent[1];
        // The started intent is kept through a one-element array, because the lambda cannot assign
        // a local variable.
        Host.await("main screen", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(2, started[0].getIntExtra(MainActivity.PARAMS_PUSH_MSG_TYPE, 0));
        assertEquals(88L, started[0].getLongExtra("BaseActivity", 0));
        // Starting an activity from a receiver, outside any activity, requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
