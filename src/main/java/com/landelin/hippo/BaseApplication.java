/*
 * Tracks how many activities are started so it can tell when the app moves between foreground and
 * background, and passes each transition to WNS background mode and to registered
 * LifeCircleInterceptor instances. onCreate sets the static instance first. In the main process
 * only, it then registers the activity callbacks, creates the interceptor list and starts WNS
 * before calling the initialMainProc hook; the ":remote" process gets initialRemoteProc instead.
 * It also chooses a disk cache directory and lazily builds an HTTP request queue around a
 * replaceable HttpNetwork.
 */
package com.landelin.hippo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.tencent.base.Global;
import com.tencent.wns.client.inte.WnsClientFactory;
import com.tencent.wns.client.inte.WnsService;
import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidbucket.utils.ABAppUtil;
import com.landelin.hippo.service.network.http.HippoRequest;
import com.landelin.hippo.service.network.http.HippoRequestQueue;
import com.landelin.hippo.service.network.http.HttpNetwork;
import com.landelin.hippo.ui.util.AppVerUtils;
import com.landelin.hippo.utils.ProcessUtil;
import com.landelin.hippo.utils.log.Logger;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.conn.scheme.SocketFactory;

public class BaseApplication extends ABApplication {

    public static final String EVENT_LOG_NAME = "eventLog";
    public static final String LOG_FOLDER_NAME = "log";
    static final String TAG = BaseApplication.class.getSimpleName();
    private static BaseApplication instance;
    private WnsService wns;
    protected HippoRequestQueue httpRequestQueue;
    private HttpNetwork networkExecutor;
    private List<LifeCircleInterceptor> lifeCircleInterceptorList;
    private boolean mIsForeground;


    /**
     * Runs only when the visible count drops to zero outside a configuration change; wns and the
     * interceptor list are set in onCreate before any activity starts.
     */
    private void dispatchApplicationEnterBackground() {
        Log.d(TAG, "dispatchApplicationEnterBackground");
        mIsForeground = false;
        wns.setBackgroundMode(true);
        for (LifeCircleInterceptor lifeCircleInterceptor : lifeCircleInterceptorList) {
            lifeCircleInterceptor.enterBackground();
        }
    }

    /**
     * Counterpart of the background dispatch, run when the first activity becomes visible;
     * interceptors are notified in the order they were added.
     */
    private void dispatchApplicationEnterForeground() {
        Log.d(TAG, "dispatchApplicationEnterForeground");
        mIsForeground = true;
        wns.setBackgroundMode(false);
        for (LifeCircleInterceptor lifeCircleInterceptor : lifeCircleInterceptorList) {
            lifeCircleInterceptor.enterForeground();
        }
    }


    /**
     * Assigned in onCreate, so this returns null before the application object has been created.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * The WNS client is configured with the app version from ABAppUtil before its service is
     * started.
     */
    private void initialWns() {
        this.wns = WnsClientFactory.getThirdPartyWnsService();
        this.wns.initWnsWithAppInfo(0 /* WNS app id */,
                ABAppUtil.getAppVersion(),
                "ExampleApp",
                false, 0);
        this.wns.startWnsService();
    }

    /**
     * Counts created but not yet destroyed activities; it is only logged and plays no part in
     * deciding foreground state.
     */
    int mActivityLiveCount;

    /**
     * On HONEYCOMB and later the activity is asked directly; older versions fall back to testing
     * for a non-zero changing-configurations mask.
     */
    final boolean isActivityConfigChanging(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return activity.isChangingConfigurations();
        }
        return activity.getChangingConfigurations() != 0;
    }

    /**
     * Callbacks are registered only on Ice Cream Sandwich or later, so on older versions the
     * visible count never changes and no foreground or background event is dispatched.
     */
    private void registerLifecycle() {
        if (AppVerUtils.hasIceCreamSandwich()) {
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    ++BaseApplication.this.mActivityLiveCount;
                    Logger.d(TAG, "After created live count: " + BaseApplication.this.mActivityLiveCount);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // A stop caused by a configuration change sets the flag, so the matching start
                    // skips the foreground dispatch; the flag is then cleared. Example: rotating
                    // the only activity stops it (count 1 to 0, no background event), and the
                    // recreated activity starts (0 to 1, no foreground event).
                    BaseApplication.this.updateActivityVisibleCount(true, BaseApplication.this.mIgnoreActivityVisibleCountChange);
                    BaseApplication.this.mIgnoreActivityVisibleCountChange = false;
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Recorded before the count update so that a stop caused by rotation does not
                    // report the app as backgrounded.
                    BaseApplication.this.mIgnoreActivityVisibleCountChange = BaseApplication.this.isActivityConfigChanging(activity);
                    BaseApplication.this.updateActivityVisibleCount(false, BaseApplication.this.mIgnoreActivityVisibleCountChange);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    --BaseApplication.this.mActivityLiveCount;
                    Logger.d(TAG, "After destroy live count: " + BaseApplication.this.mActivityLiveCount);
                }
            });
        }
    }

    /**
     * Number of started but not yet stopped activities; zero means no activity is visible.
     */
    private int mActivityVisibleCount = 0;
    boolean mIgnoreActivityVisibleCountChange = false;

    /**
     * The count is always updated, but events fire only on the 0-to-1 and 1-to-0 transitions, and
     * only when ignoreChange is false. Example: starting A then B gives 0 to 1 (foreground) and 1
     * to 2 (nothing); stopping both gives 2 to 1 and 1 to 0 (background).
     */
    final void updateActivityVisibleCount(boolean isVisible, boolean ignoreChange) {
        if (isVisible) {
            int oldCount = this.mActivityVisibleCount;
            ++this.mActivityVisibleCount;
            if (oldCount == 0 && !ignoreChange) {
                this.dispatchApplicationEnterForeground();
            }

        } else {
            --this.mActivityVisibleCount;
            if (this.mActivityVisibleCount == 0 && !ignoreChange) {
                this.dispatchApplicationEnterBackground();
            }
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so getInstance works for code run during the rest of onCreate.
        instance = this;
        // Global.init runs in every process; WNS log lines go to Logger at debug level and dialog
        // requests are ignored.
        Global.init(this, new WnsService.GlobalListener() {
            @Override
            public void onPrintLog(int logLevel, String tag, String msg, Throwable e) {
                Logger.d(tag, msg, e);
            }

            @Override
            public void showDialog(String title, String msg) {
            }
        });

        // Lifecycle tracking, the interceptor list and WNS are set up only in the main process; in
        // other processes wns and lifeCircleInterceptorList stay null.
        if (ProcessUtil.isMainProc(this)) {
            Log.d(TAG, "Initial main process");
            registerLifecycle();
            lifeCircleInterceptorList = new LinkedList<LifeCircleInterceptor>();
            initialWns();
            initialMainProc();
        }
        // The remote process is recognised by the package name followed by the ":remote" suffix.
        if (ProcessUtil.isProc(getPackageName() + ":remote")){
            Log.d(TAG, "Initial remote process");
            initialRemoteProc();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Subclass hook called at the end of onCreate in the remote process; empty by default.
     */
    protected void initialRemoteProc() {

    }

    /**
     * Subclass hook called after WNS is started in the main process; empty by default.
     */
    protected void initialMainProc() {

    }

    /**
     * Interceptors are kept in a list, so one added twice receives each event twice; removal takes
     * out only the first occurrence.
     */
    public void addLifeCircleInterceptor(LifeCircleInterceptor interceptor) {
        lifeCircleInterceptorList.add(interceptor);
    }

    public void removeLifeCircleInterceptor(LifeCircleInterceptor interceptor) {
        lifeCircleInterceptorList.remove(interceptor);
    }

    /** get wns socket factory */
    public SocketFactory getSocketFactory() {
        // Returns null when WNS was not initialized, as in any process other than the main one.
        if (wns != null) {
            return wns.getWnsSocketFactory();
        }
        return null;
    }

    /**
     * Check if external storage is built-in or removable.
     *
     * @return True if external storage is removable (like an SD card), false otherwise.
     */
    public boolean isExternalStorageRemovable() {
        // Before Gingerbread the platform offers no check, so storage is treated as removable.
        if (AppVerUtils.hasGingerbread()) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }

    /**
     * Get the external app cache directory.
     *
     * @param context The context to use
     * @return The external cache dir
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public File getExternalCacheDir(Context context) {
        // The platform value can be null when external storage is unavailable, which
        // getDiskCacheDir checks for.
        if (AppVerUtils.hasFroyo()) {
            return context.getExternalCacheDir();
        }

        // Before Froyo we need to construct the external cache dir ourselves
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
    }

    public File getDiskCacheDir() {
        String cachePath;
        // The external cache is preferred when storage is mounted or built in; a null external
        // directory, or removable storage that is not mounted, falls back to the internal cache
        // directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !isExternalStorageRemovable()) {
            if(getExternalCacheDir(this) != null) {
                cachePath = getExternalCacheDir(this).getPath();
            }else {
                cachePath = getCacheDir().getPath();
            }
        } else {
            cachePath = getCacheDir().getPath();
        }
        return new File(cachePath);
    }

    /**
     * Resolves the name against the cache directory at the time of the call; the file itself is
     * not created.
     */
    public File newDiskCacheFile(String fileName) {
        return new File(getDiskCacheDir(), fileName);
    }

    /**
     * Reflects the last dispatched transition; false until the first activity becomes visible.
     */
    public boolean isForeground() {
        return mIsForeground;
    }


    /**
     * The queue is built on first use through getHttpRequestQueue.
     */
    public <T> void addToRequestQueue(HippoRequest<T> tHippoRequest) {
        getHttpRequestQueue().add(tHippoRequest);
    }


    /**
     * Built lazily from networkExecutor; if none has been set, a new HttpNetwork is created and
     * kept for later rebuilds.
     */
    protected HippoRequestQueue getHttpRequestQueue() {
        if (null == httpRequestQueue){

            if(networkExecutor == null){
                networkExecutor = new HttpNetwork();
            }

            httpRequestQueue = HippoRequestQueue.newHippoRequestQueue(networkExecutor);
        }

        return httpRequestQueue;
    }

    /**
     * Clearing the queue makes the next request build a new queue around this executor; the old
     * queue is not stopped here.
     */
    public void setHttpNetworkExecutor(HttpNetwork executor){
        this.networkExecutor = executor;
        this.httpRequestQueue = null;
    }

}
