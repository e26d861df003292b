package com.garronor.privatedoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.garronor.doctor.provider.bll.login.LoginManager;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.model.network.http.response.doctor.DoctorInfoHttpAccessResponse;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.service.network.http.HippoHttpRequest;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.service.ws.client.LocalProviderService;
import com.landelin.service.ws.server.ProviderService;
import com.landelin.utils.ServerConfig;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.Callable;

import localserver.LocalServer;

/**
 * What Android does for the app in Robolectric's one process: ProviderService's binder answers
 * bindService, and the services the app started are created.
 */
public class Host {

    private final ServiceController<ProviderService> provider;

    private Host() {
        Application app = RuntimeEnvironment.getApplication();
        provider = Robolectric.buildService(ProviderService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProviderService.class),
                provider.get().onBind(new Intent(app, ProviderService.class)));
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

    public void stop() {
        provider.destroy();
    }

    /**
     * Logs the account in as LoginPresenter does with the server's reply: the app's HTTP login,
     * then the database opened and the login kept.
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
    }

    /** The next activity the app starts, waited for; fails when it is not of that type. */
    public static Intent nextStarted(final Class<?> type) throws Exception {
        final Intent[] started = new Intent[1];
        await(type.getSimpleName(), () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(type.getName()));
        return started[0];
    }

    /** Runs the main looper until the condition holds, failing after 20 s. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                Assert.fail("Timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
