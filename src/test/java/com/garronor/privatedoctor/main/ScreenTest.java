/*
 * Base for the main package's screen tests: one LocalServer for each test class, and before each
 * test a new doctor account, a started Host and a login through Host.logIn. Subclasses open
 * screens with open, which keeps every controller in OPENED, drive them with type, click and menu,
 * read the next started intent with next, and wait with await or settle. tearDown destroys the
 * opened screens, closes the app's socket link when it is up, then stops the host and closes the
 * database.
 */
package com.garronor.privatedoctor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.garronor.doctor.provider.bll.patient.PatientManager;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.privatedoctor.Host;
import com.garronor.privatedoctor.StartProgram;
import com.google.gson.JsonObject;
import com.landelin.service.ws.ConnectionState;
import com.landelin.service.ws.client.LocalServiceHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;
import localserver.MainRoutes;
import localserver.PatientPages;

/**
 * The main package's screens against the server replacement: a doctor logged in over HTTP as the
 * login screen does it, then each screen started as its caller starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected static LocalServer server;
    /**
     * Static so the static open helpers can add to it; it is cleared after each test.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    protected Host host;
    protected LocalServer.Account account;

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
        // The phone is 139 plus the account count padded to eight digits, so a count of 3 gives
        // 13900000003; the account exists on the server before the host starts.
        account = server.addDoctor(String.format("139%08d", server.accounts.size()), "secret", "Dr. Main");
        host = Host.start();
        Host.logIn(account);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : OPENED) {
            screen.destroy();
        }
        OPENED.clear();
        // Closed only when connected, so a test that never brought the link up skips this.
        if (LocalServiceHelper.getConnectionState() == ConnectionState.CONNECTED) {
            LocalServiceHelper.getProviderService().closeWebSocket();
        }
        host.stop();
        DatabaseHelper.closeQuietly();
    }

    /** A patient joins the doctor on the server (status 0: asks to), which tells the app; waited for. */
    protected JsonObject patient(String phone, String name, int status) throws Exception {
        JsonObject patient = PatientPages.of(server).addPatient(account, phone, name, status);
        // The patient is returned only once the phone's database has it, so tests can use the
        // local record straight away.
        await("patient stored", () -> new PatientManager().queryByPatientId(patient.get("patientId").getAsLong()) != null);
        return patient;
    }

    protected MainRoutes.State state() {
        return MainRoutes.of(server).state(account.loginId);
    }

    /** Opens the screen; tearDown destroys it, so no screen (and no main screen's BackgroundFragment) outlives the test. */
    protected static <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> screen = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(screen);
        return screen.get();
    }

    protected static <A extends Activity> A open(Class<A> type) {
        // An explicit intent for the type, as a caller inside the app would build it.
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    protected static void menu(Activity activity, int id) {
        // Calls the options handler with a bare RoboMenuItem of that id, without building any
        // menu.
        activity.onOptionsItemSelected(new RoboMenuItem(id));
    }

    protected static Intent next(Activity activity) {
        // Read from the activity's shadow, so only the activities this screen started count; the
        // result is null when it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void await(String what, Callable<Boolean> condition) throws Exception {
        Host.await(what, condition);
    }

    /** Lets background work (the screens' loads) finish and run its main-thread part. */
    protected static void settle() throws Exception {
        // A fixed 300 ms gives background threads time to finish, then idling the main looper runs
        // the work they posted to it.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
