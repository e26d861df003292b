/*
 * Checks the login state end to end. A local server answers form-encoded login posts, and the
 * Gson-parsed reply goes to LoginManager.saveDoctorInfo. ApplicationManager then reports the
 * stored doctor, token and session key, the preference row, the clock offset and a device id until
 * clearLoginInformation wipes them. A wrong password must give an unsuccessful reply and leave no
 * login user. Each test gets its own server, and the database helper is closed on both sides of
 * the test.
 */
package com.garronor.doctor.provider.bll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.bll.login.LoginManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.XDao;
import com.garronor.doctor.provider.dal.pojo.Preference;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.doctor.provider.model.network.http.response.doctor.DoctorInfoHttpAccessResponse;
import com.garronor.doctor.provider.model.view.doctor.DoctorViewModel;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import localserver.LocalServer;

/**
 * Login state: a login reply of the server kept by LoginManager and read back through
 * ApplicationManager.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationManagerTest {

    /**
     * A new server is started for each test, so accounts added in one test never reach another.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        DatabaseHelper.closeQuietly();
        // Port 0 lets the system pick a free port; login reads the bound port back through
        // getListeningPort.
        server = new LocalServer(0);
        server.start(5000, false);
    }

    @After
    public void tearDown() {
        server.stop();
        DatabaseHelper.closeQuietly();
    }

    /**
     * Posts phone and password as a form body and returns the whole reply as one string. The \A
     * delimiter makes Scanner treat the entire stream as a single token. An empty body makes
     * next() throw, and an HTTP error status makes getInputStream throw.
     */
    private String login(String phone, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getListeningPort()
                + "/api/login").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("phone=" + phone + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void loginKeepsTheServersDoctorAndSessionUntilCleared() throws Exception {
        LocalServer.Account account = server.addDoctor("13800000001", "secret", "Dr Wang");
        Gson gson = new Gson();
        // A wrong password must still return a body that parses, with success false and no login
        // recorded.
        assertFalse(gson.fromJson(login("13800000001", "wrong"), HttpAccessResponse.class).isSuccess());
        assertFalse(ApplicationManager.isLogin());
        assertNull(ApplicationManager.getLoginUser());

        DoctorInfoHttpAccessResponse reply = gson.fromJson(login("13800000001", "secret"),
                DoctorInfoHttpAccessResponse.class);
        assertTrue(reply.isSuccess());
        // Parsing the reply changes nothing on its own; only saveDoctorInfo makes isLogin true.
        new LoginManager().saveDoctorInfo(reply);

        assertTrue(ApplicationManager.isLogin());
        DoctorViewModel user = ApplicationManager.getLoginUser();
        // Id, token and session key must match the values the server generated for the account.
        assertEquals(account.loginId, user.getLoginId());
        assertEquals("Dr Wang", user.getName());
        assertEquals(account.token, user.getToken());
        assertEquals(account.sessionKey, user.getSessionKey());

        assertFalse(ApplicationManager.getPreference().isNoDisturb());
        Preference preference = new Preference();
        preference.setNoDisturb(true);
        XDao<Preference, Long> preferences = DatabaseHelper.getXDao(DaoAlias.DOCTOR_PREFERENCE);
        preferences.createOrUpdate(preference);
        // A row written straight through the DAO is what getPreference returns next.
        assertTrue(ApplicationManager.getPreference().isNoDisturb());

        ApplicationManager.setTimeGap(60000L);
        long gap = ApplicationManager.getAccurateCurrentTime() - System.currentTimeMillis();
        // getAccurateCurrentTime adds the 60000 ms gap to the clock. System.currentTimeMillis is
        // read afterwards, so the difference is 60000 minus the time between the two reads, and
        // one second of slack covers that.
        assertTrue(gap > 59000L && gap <= 60000L);
        String deviceId = ApplicationManager.getDeviceId(RuntimeEnvironment.getApplication());
        // Two calls for the same application must give the same id.
        assertEquals(deviceId, ApplicationManager.getDeviceId(RuntimeEnvironment.getApplication()));

        ApplicationManager.clearLoginInformation();
        assertFalse(ApplicationManager.isLogin());
        assertNull(ApplicationManager.getLoginUser());
    }
}
