package com.garronor.privatedoctor.activities.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.privatedoctor.Host;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import localserver.LocalServer;

/** Steps the share, selection and picker job tests share. */
public final class Jobs {

    /** The request code each screen was started with (-1: not for a result). */
    private static final Map<Activity, Integer> REQUEST_CODES = new WeakHashMap<>();

    private Jobs() {
    }

    private static Host host;

    /** A new doctor on the server, logged in as LoginPresenter does with the reply, with its link. */
    public static LocalServer.Account login(LocalServer server) throws Exception {
        LocalServer.Account account = server.addDoctor(String.format("139%08d", server.accounts.size()), "secret", "Dr. Share");
        host = Host.start();
        Host.logIn(account);
        return account;
    }

    /** Ends the login's services and link, and closes its database. */
    public static void stop() throws Exception {
        host.stop();
        DatabaseHelper.closeQuietly();
    }

    /** Clicks the main screen's menu entry of that title. */
    public static void clickMenu(Activity main, String title) {
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                shadowOf(main).clickMenuItem(menu.getItem(i).getItemId());
            }
        }
    }

    /** The screen the given one started, created and shown; its intent parcelled as Android does. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ShadowActivity.IntentForResult forResult = shadowOf(from).peekNextStartedActivityForResult();
        int requestCode = -1;
        if (forResult != null && forResult.intent.filterEquals(intent)) {
            requestCode = shadowOf(from).getNextStartedActivityForResult().requestCode;
        }
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        delivered.setExtrasClassLoader(type.getClassLoader());
        T screen = Robolectric.buildActivity(type, delivered).setup().get();
        REQUEST_CODES.put(screen, requestCode);
        return screen;
    }

    /** Hands a finished screen's result to the screen that started it. */
    public static void giveResult(Activity caller, Activity finished) {
        assertTrue(finished.getClass().getSimpleName() + " finished", finished.isFinishing());
        ShadowActivity shadow = shadowOf(finished);
        shadowOf(caller).callOnActivityResult(REQUEST_CODES.get(finished), shadow.getResultCode(), shadow.getResultIntent());
    }

    public static void await(String what, Callable<Boolean> condition) throws Exception {
        Host.await(what, condition);
    }
}
