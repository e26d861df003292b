package com.garronor.privatedoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Looper;

import com.garronor.doctor.provider.bll.login.LoginManager;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.model.network.http.response.doctor.DoctorInfoHttpAccessResponse;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.service.network.http.HippoHttpRequest;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.service.aidl.IProviderService;
import com.landelin.service.ws.ConnectionState;
import com.landelin.service.ws.client.LocalProviderService;
import com.landelin.service.ws.client.LocalServiceHelper;
import com.landelin.service.ws.server.ProviderService;
import com.landelin.service.ws.server.WSController;
import com.landelin.utils.ServerConfig;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import localserver.LocalServer;

/**
 * What Android does for the app in Robolectric's one process: ProviderService's binder answers
 * bindService, and the services the app started are created.
 */
public class Host {

    private final ServiceController<ProviderService> provider;
    private final IBinder binder;

    private Host() {
        Application app = RuntimeEnvironment.getApplication();
        // A thread of the last test may have opened the database again before this application
        // was there, in the last application's files; it is opened anew in this one's.
        DatabaseHelper.closeQuietly();
        provider = Robolectric.buildService(ProviderService.class).create();
        binder = provider.get().onBind(new Intent(app, ProviderService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProviderService.class), binder);
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (LocalProviderService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(LocalProviderService.class, started).create();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Host start() {
        return new Host();
    }

    public void stop() throws Exception {
        // RxJava's io threads outlive the test in this one JVM: a reconnect that the destroyed
        // service still ran would link again as the next test's doctor, and so would a ping that
        // no answer reaches once the next service is there. The waiting ping is answered; in the
        // background and without a network, a running reconnect ends after its attempt, which may
        // wait out the connect timeout.
        ProviderService service = provider.get();
        shadowOf((ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        IProviderService.Stub.asInterface(binder).enterBackground();
        service.onPong();
        Field connecting = ProviderService.class.getDeclaredField("isConnecting");
        connecting.setAccessible(true);
        long end = System.currentTimeMillis() + (WSController.TIMEOUT + 5) * 1000L;
        while (connecting.getBoolean(service) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        provider.destroy();
    }

    /**
     * Logs the account in as LoginPresenter does with the server's reply: the app's HTTP login,
     * then the database opened and the login kept, then the link, waited for.
     */
    public static void logIn(LocalServer.Account account) throws Exception {
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        params.putExtra("phone", account.phone);
        params.putExtra("password", account.password);
        final DoctorInfoHttpAccessResponse[] reply = new DoctorInfoHttpAccessResponse[1];
        BaseApplication.getInstance().addToRequestQueue(new HippoHttpRequest<>(com.android.volley.Request.Method.POST,
                ServerConfig.getBaseUrl() + "/api/login", params, DoctorInfoHttpAccessResponse.class, r -> reply[0] = r, null));
        await("login reply", () -> reply[0] != null);
        DatabaseHelper.closeQuietly();
        DatabaseHelper.init(RuntimeEnvironment.getApplication());
        new LoginManager().saveDoctorInfo(reply[0]);
        LocalServiceHelper.getProviderService().openWebSocket();
        await("connected", () -> LocalServiceHelper.getConnectionState() == ConnectionState.CONNECTED);
    }

    /** What the other doctor's app does: that doctor logs in on the server and posts the form, signed as the app signs. */
    public static int postAs(LocalServer server, LocalServer.Account doctor, String path, String form) throws Exception {
        server.login(doctor);
        byte[] key = new byte[doctor.sessionKey.length() / 2];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) Integer.parseInt(doctor.sessionKey.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        StringBuilder sign = new StringBuilder();
        for (byte b : aes.doFinal((doctor.token + ":" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02X", b));
        }
        HttpURLConnection post = (HttpURLConnection) new URL(ServerConfig.getBaseUrl() + path).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("XRLoginId", String.valueOf(doctor.loginId));
        post.setRequestProperty("XRSign", sign.toString());
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return post.getResponseCode();
    }

    /** The next activity the app starts, waited for; fails when it is not of that type. */
    public static Intent nextStarted(final Class<?> type) throws Exception {
        final Intent[] started = new Intent[1];
        await(type.getSimpleName(), () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(type.getName()));
        return started[0];
    }

    /** Runs the main looper until the condition holds, failing after 20 s; a value not set yet reads as not holding. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            boolean late = System.currentTimeMillis() > end;
            try {
                if (condition.call()) {
                    return;
                }
            } catch (NullPointerException notSetYet) {
                if (late) {
                    throw notSetYet;
                }
            }
            if (late) {
                Assert.fail("Timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
