package com.garronor.privatedoctor.application;

import android.content.Context;
import android.os.RemoteException;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.garronor.doctor.provider.dal.xrpreferences.XRPreferences;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.LifeCircleInterceptor;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.aidl.IProviderService;
import com.landelin.service.ws.client.LocalProviderService;
import com.landelin.service.ws.client.LocalServiceHelper;
import com.landelin.service.ws.server.Dispatcher;
import com.landelin.service.ws.toolbox.EventLogHandler;
import com.landelin.service.ws.toolbox.EventLogUtil;
import com.landelin.service.ws.toolbox.LogHandler;
import com.wangjie.androidbucket.log.LogConfig;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Transformation;

import java.util.concurrent.Executor;

/**
 * The doctor app's application: BaseApplication's per-process start, plus the app's own part of
 * the main process's start.
 */
public class XRApplication extends BaseApplication {

    private static XRApplication instance;
    private static Transformation avatarTransformation;

    /** Runs Fresco's data source callbacks on the main thread. */
    public static final Executor UI_EXECUTOR = UiThreadImmediateExecutorService.getInstance();

    public static XRApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** Picasso's transformation for avatars: the picture cut to a circle. */
    public static synchronized Transformation getAvatarTransformation() {
        if (avatarTransformation == null) {
            avatarTransformation = new RoundedTransformationBuilder().oval(true).build();
        }
        return avatarTransformation;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    @Override
    protected void initialMainProc() {
        super.initialMainProc();
        // The two preference stores: rows of several tables read the login id from AppPreferences
        // as they load, so both come before any database use.
        AppPreferences.init(this);
        XRPreferences.init(this);
        // The picture preview's image pipeline and memory cache.
        Fresco.initialize(this);
        // This process writes the log files, its own and the websocket service's.
        Logger.initLogger(new LogConfig().setDebug(true).setLogFile(true), LogHandler.init());
        EventLogUtil.getInstance().init(EventLogHandler.getInstance());
        LocalProviderService.open(this);
        // The websocket service keeps its heartbeat and reconnects only while the app is in front.
        addLifeCircleInterceptor(new LifeCircleInterceptor() {
            @Override
            public void enterForeground() {
                tellProviderService(true);
            }

            @Override
            public void enterBackground() {
                tellProviderService(false);
            }
        });
    }

    private static void tellProviderService(boolean foreground) {
        IProviderService service = LocalServiceHelper.getInstance() == null ? null : LocalServiceHelper.getProviderService();
        try {
            if (service != null && foreground) {
                service.enterForeground();
            } else if (service != null) {
                service.enterBackground();
            }
        } catch (RemoteException e) {
            Logger.w("XRApplication", e);
        }
    }

    @Override
    protected void initialRemoteProc() {
        super.initialRemoteProc();
        // The websocket service reads the login from the same stores.
        AppPreferences.init(this);
        XRPreferences.init(this);
        // The websocket service's process sends its logs to the main process.
        Logger.initLogger(new LogConfig().setDebug(true).setLogFile(true), Dispatcher.getInstance());
        EventLogUtil.getInstance().init(Dispatcher.getInstance());
    }
}
