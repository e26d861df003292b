/*
 * Runs the app once outside a device. The local server is bound first, then the Robolectric
 * application and `Host` are started. The launcher activity is resolved through the package
 * manager and built, along with the one activity it starts, if any. That last screen's visible
 * text is then printed depth-first. `startServer` is public so the UI tests bind the same port
 * through the same retry loop.
 */
package com.garronor.privatedoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

/**
 * README's start command: starts the server replacement on 127.0.0.1, boots the application that
 * the manifest names under Robolectric, plays Android's part for its services, opens the
 * manifest's launcher screen, follows it to the screen it hands over to, and prints what that
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // Bound before the try, so the finally block stops a server that really started. If
        // binding fails, there is nothing to stop.
        LocalServer server = startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Host.start();
            System.out.println("Started " + app.getClass().getName() + " (" + app.getPackageName() + ") with its server on 127.0.0.1:" + server.getListeningPort());
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // Takes the first launcher match. `get(0)` throws if the package declares no launcher
            // activity.
            ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
            // `setClassName` pins the intent to that activity, which lets `open` load its class
            // from the component name.
            Activity screen = open(launch.setClassName(app, launcher.activityInfo.name));
            System.out.println("Launcher " + launcher.activityInfo.name);
            // Holds the intent the launcher started during setup, or null. Only this one hand-over
            // is followed.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = open(next);
            }
            System.out.println("Shows " + screen.getClass().getName() + ":");
            print(screen.getWindow().getDecorView(), "  ");
        } finally {
            server.stop();
        }
    }

    /** The server on its port; other test runs on this machine may hold the port a while. */
    public static LocalServer startServer() throws Exception {
        // Retries every 500 ms until 300000 ms (five minutes) have passed. The sleep in the update
        // clause runs only after a failed bind, since success returns at once.
        for (long end = System.currentTimeMillis() + 300000; ; Thread.sleep(500)) {
            // A new server object for each attempt.
            LocalServer server = new LocalServer(LocalServer.DEFAULT_PORT);
            try {
                server.start(0, true);
                return server;
            } catch (java.net.BindException e) {
                // Past the deadline, the last `BindException` is rethrown to the caller.
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // `setup` takes the activity through create, start and resume, so its views exist when
        // printed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view, String indent) {
        // A hidden view skips its whole subtree, so the output shows only what is on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels print. Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the same indent, so the listing stays flat under the header line.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
