/*
 * Keeps one web socket connection alive for a logged-in user and lets other components drive it
 * through a binder. Creation, start commands and binder calls lead to openWebSocket. On an io
 * thread it checks login and the connection state, then either sends a heartbeat or runs the
 * reconnect loop in startWebSocket. A heartbeat sends a ping and waits on a latch that onPong
 * releases whenever any message arrives; a failed ping stops the periodic heartbeat and
 * reconnects. mLastResponseTime, mPingLatch, mIsBackground and isConnecting are shared between
 * binder, socket and io threads, and heartbeats run only while not in the background.
 */
package com.landelin.service.ws.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.hippo.utils.string.TimeUtils;
import com.landelin.service.aidl.ILogCallback;
import com.landelin.service.aidl.IProviderService;
import com.landelin.service.aidl.IWebSocketCallback;
import com.landelin.service.ws.ConnectionState;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.client.Request;
import com.landelin.service.ws.toolbox.EventLogUtil;
import com.landelin.utils.ServerConfig;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Hosts the web socket connection and exposes it through the {@link IProviderService} binder.
 */
public class ProviderService extends Service {

    private static final String TAG = "ProviderService";

    /**
     * Set by open(), but onStartCommand does not check the action, so any start intent opens the
     * socket.
     */
    public static final String ACTION_OPEN = "com.landelin.service.ws.server.ProviderService.ACTION_OPEN";

    /**
     * Boolean extra put by bind() and read in onBind, where it is stored into mIsBackground.
     */
    public static final String PARAMS_IS_FORE_GROUND = "PARAMS_IS_FORE_GROUND";

    /**
     * Upper bound on connect attempts in startWebSocket. With waits of min(i, 16) seconds, 200
     * fast failures in the foreground sleep 120 + 184 × 16 = 3064 seconds, about 51 minutes.
     */
    public static final int RETRY_COUNT = 200;

    /**
     * Cap, in seconds, on the linear backoff between connect attempts.
     */
    public static final int MAX_AWAIT_TIME = 16;

    /**
     * Assigned in onCreate, so getInstance returns null before the first service is created; the
     * WSController callbacks reach the service through it.
     */
    static ProviderService mInstance;

    WSController mWSController;

    /**
     * Periodic heartbeat timer; null while none is active.
     */
    private Subscription mHeartBeatSubscription;

    /**
     * 最后一次收到服务器的响应（可以是pong，也可以是其他stanza）的时间
     */
    private long mLastResponseTime;

    /**
     * 是否在后台？
     */
    boolean mIsBackground = true;

    /**
     * Replaced on every ping so that a countdown from an earlier ping cannot satisfy the current
     * wait.
     */
    private CountDownLatch mPingLatch;

    /**
     * Re-entry guard for startWebSocket. It is tested and set under a lock, and it is volatile so
     * that the reset in the finally block is seen by other threads.
     */
    private volatile boolean isConnecting = false;

    /**
     * 内部Binder。
     */
    private final IProviderService.Stub mBinder = new IProviderService.Stub() {
        // Binder methods run on binder threads and mostly forward to the service's own methods.
        @Override
        public void closeWebSocket() throws RemoteException {
            ProviderService.this.closeWebSocket();
        }

        @Override
        public void enterBackground() throws RemoteException {
            // While this flag is set, activeHeartBeat refuses to start a timer, and a running
            // reconnect loop stops after its next failed attempt.
            mIsBackground = true;
            Logger.d2Sys(TAG, "Enter background, websocket should be silence.");
            cancelHeartBeat();
        }

        @Override
        public void enterForeground() throws RemoteException {
            // Cleared before activeHeartBeat, which returns early while in the background;
            // sendHeartBeat checks the connection at once instead of waiting a minute.
            mIsBackground = false;
            Logger.d2Sys(TAG, "Enter foreground, make some noise to awake websocket.");
            sendHeartBeat();
            activeHeartBeat();
        }

        @Override
        public String getConnectionState() throws RemoteException {
            // Passed as the enum name so that it crosses the interface as a string;
            // updateConnectionState turns it back with valueOf.
            return mWSController.getConnectionState().name();
        }

        @Override
        public void invalidate() throws RemoteException {
            ProviderService.this.invalidate();
        }

        @Override
        public boolean isConnected() throws RemoteException {
            return mWSController.isConnected();
        }

        @Override
        public void logout() throws RemoteException {
            ProviderService.this.logout();
        }

        @Override
        public void onPong() throws RemoteException {
            ProviderService.this.onPong();
        }

        @Override
        public void openWebSocket() throws RemoteException {
            ProviderService.this.openWebSocket();
        }

        @Override
        public void postMessage(String content) {
            // Sent as is, with no check of the connection state.
            mWSController.send(content);
        }

        @Override
        public void registerLogCallback(ILogCallback callback) throws RemoteException {
            // Only one log callback is kept and a new one replaces it, while web socket callbacks
            // are added to the existing ones.
            Dispatcher.getInstance().setLogCallback(callback);
        }

        @Override
        public void registerWebSocketCallback(IWebSocketCallback callback) throws RemoteException {
            Dispatcher.getInstance().addWebSocketCallback(callback);
        }

        @Override
        public void syncMessage() throws RemoteException {
            ProviderService.this.syncMessage();
        }

        @Override
        public void updateConnectionState(String state) throws RemoteException {
            // valueOf throws IllegalArgumentException for a name that is not a ConnectionState
            // constant.
            mWSController.updateConnectState(ConnectionState.valueOf(state));
        }
    };

    public ProviderService() {
    }

    /**
     * 激活心跳包。仅当不在后台时激活。
     * <p/>
     * 如果已经存在心跳包，则会先取消再进行激活。
     */
    final void activeHeartBeat() {
        // Cancelling first means repeated calls leave at most one timer running.
        cancelHeartBeat();
        if (mIsBackground) {
            return;
        }

        Logger.d2Sys(TAG, "Set heart beat.");
        // First tick after one minute, then one every minute on the io scheduler; each tick starts
        // an independent sendHeartBeat.
        mHeartBeatSubscription = Observable.interval(1L, 1L, TimeUnit.MINUTES, Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        sendHeartBeat();
                    }
                });
    }

    public static boolean bind(Context context, ServiceConnection connection, boolean isForeGround) {
        Intent intent = new Intent(context, ProviderService.class);
        intent.putExtra(PARAMS_IS_FORE_GROUND, isForeGround);
        return context.bindService(intent, connection, BIND_AUTO_CREATE);
    }

    public static ProviderService getInstance() {
        return mInstance;
    }

    /**
     * 上次收到stanza的时间是否已经超时。（足够长的时间没有返回服务器即认为超时）
     * @return 如果超时则返回true，不超时返回false。
     */
    final boolean isTimeout() {
        // 连续2分钟没有收到服务器的响应，则认为超时
        return (System.currentTimeMillis() - mLastResponseTime) > TimeUtils.getOneMinute() * 2;
    }

    /**
     * 打开webSocket服务。
     *
     * @param context 上下文
     */
    public static void open(Context context) {
        // Starting the service reaches onStartCommand, which calls openWebSocket.
        Intent intent = new Intent(context, ProviderService.class);
        intent.setAction(ACTION_OPEN);
        context.startService(intent);
    }

    /**
     * 测速。
     *
     * @return 如果返回true则网络良好，如果返回false则网络糟糕，尝试重连。
     */
    final boolean pingServer() {
        try {
            // Counted down by onPong, which runs for every incoming text or binary message, so any
            // traffic counts as a reply.
            mPingLatch = new CountDownLatch(1);
            mWSController.send(Request.with(Stanza.PING).serialize());
            // Blocks the calling io thread for up to 10 seconds and returns false if no message
            // arrives in that time.
            return mPingLatch.await(10L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt counts as a failed ping, which leads sendHeartBeat to reconnect.
            Logger.w2Sys(TAG, e);
            return false;
        }
    }

    final void sendHeartBeat() {
        Logger.d2Sys(TAG, "Heart beat for websocket, wish me good luck. -______-!!!");
        // The check runs on an io thread because pingServer may block for 10 seconds.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> result) {
                // For example, if the last response was 3 minutes ago, isTimeout exceeds its
                // 2-minute limit, no ping is sent and the result is false, which forces a
                // reconnect.
                if (mWSController.isConnected() && !isTimeout()) {
                    // 连接已经建立，且没有超时，测试服务器是否可用
                    result.onNext(pingServer());
                } else {
                    // 连接已经断开或已超时，直接返回false
                    result.onNext(false);
                }

                result.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean received) {
                if (received) {
                    Logger.d2Sys(TAG, "Response received. Connection is OK. I'm alive, oh yeah.");
                } else {
                    Logger.w2Sys(TAG, "Last response not received, the connection is dead.");
                    // The periodic timer is stopped before reconnecting; startWebSocket restarts
                    // it only after a successful connect.
                    cancelHeartBeat();
                    startWebSocket();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.w2Sys(TAG, throwable);
            }
        });
    }

    public static void setInstance(ProviderService providerService) {
        mInstance = providerService;
    }

    final void startWebSocket() {
        // The lock covers only the test and set, so the long loop runs outside it, and concurrent
        // callers return at once instead of blocking.
        synchronized (this) {
            if (isConnecting) {
                Logger.d2Sys(TAG, "Take it easy, I'm connecting.");
                return;
            }
            isConnecting = true;
        }

        Logger.d2Sys(TAG, "Start connection.");

        // The loop always disconnects before trying, so calling this while connected forces a
        // fresh connection.
        try {
            // 最多进行{RETRY_COUNT}次重新连接
            for (int i = 0; i < RETRY_COUNT; i++) {
                // 重连前，首先断开现有连接
                mWSController.disconnect();

                // Without a login, no attempt is made: a logout broadcast goes out and the loop
                // ends.
                if (!ApplicationManager.isLogin()) {
                    // 发出未登录广播
                    sendBroadcast(new Intent().setAction("com.garronor.privdoc.ACTION_LOG_OUT"));
                    break;
                }

                // With no network the loop ends, and a later openWebSocket call is needed to try
                // again.
                if (!ServerConfig.isNetworkAvailable(this)) {
                    Logger.d2Sys(TAG, "No active network found, stop trying.");
                    // 暂无网络，退出重连
                    break;
                }

                // On success the response time is reset so that isTimeout does not judge the new
                // connection by a stale value, and then the heartbeat timer starts.
                if (mWSController.connect()) {
                    Logger.d2Sys(TAG, String.format("Web socket connected after retried %d times", i));

                    EventLogUtil.getInstance().wsEventLog("WsConnected");

                    mLastResponseTime = System.currentTimeMillis();
                    activeHeartBeat();
                    break;
                }

                // In the background, only the single attempt is made.
                if (mIsBackground) {
                    break;
                }

                Logger.d2Sys(TAG, "Cannot connect to server.");
                Logger.d2Sys(TAG, "Left retry times:" + (RETRY_COUNT - i));

                // Attempt 0 retries at once, attempt 5 waits 5 seconds, and from attempt 16 on
                // every wait is 16 seconds.
                int sleep = Math.min(i, MAX_AWAIT_TIME);
                Logger.d2Sys(TAG, "Sleep: " + sleep);
                try {
                    // An interrupted sleep is only printed, and the loop goes on to the next
                    // attempt.
                    Thread.sleep(sleep * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // Runs even if connect throws, so the guard never stays set and later calls can
            // reconnect.
            Logger.d2Sys(TAG, String.format("Current websocket connection status is [%s].", mWSController.getConnectionState().name()));
            isConnecting = false;
        }
    }

    /**
     * 取消心跳包。如果当前心跳包出于未设置状态，则会忽略。
     */
    public void cancelHeartBeat() {
        // Safe to call repeatedly; with no timer set, only the log line runs.
        Logger.d2Sys(TAG, "Cancel heart beat.");
        if (mHeartBeatSubscription != null) {
            mHeartBeatSubscription.unsubscribe();
            mHeartBeatSubscription = null;
        }
    }

    /**
     * 关闭WebSocket。
     */
    public void closeWebSocket() {
        Logger.d2Sys(TAG, "Close web socket.");
        // 关闭心跳包
        cancelHeartBeat();
        // 断开WebSocket链接
        mWSController.disconnect();

        // With this state, the next openWebSocket call goes to the default branch and starts the
        // reconnect loop.
        mWSController.updateConnectState(ConnectionState.NEVER_CONNECTED);
    }

    public WSController getWSController() {
        return mWSController;
    }

    /**
     * 重置最后更新时间并重新建立连接。
     */
    public void invalidate() {
        // The work runs in doOnCompleted on an io thread after the single null item, so the binder
        // caller is not blocked; the item itself is ignored.
        Observable.just((Object) null).observeOn(Schedulers.io()).doOnCompleted(new Action0() {
            @Override
            public void call() {
                ApplicationManager.resetCommonLastUpdate();
                // 启动数据更新
                startWebSocket();
            }
        }).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // do nothing
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.w2Sys(TAG, throwable);
            }
        });
    }

    /**
     * 关闭WebSocket并清除登录信息。
     */
    public void logout() {
        // The socket is closed before the login information is cleared, on an io thread.
        Observable.just((Object) null).observeOn(Schedulers.io()).doOnCompleted(new Action0() {
            @Override
            public void call() {
                // 关闭WebSocket
                closeWebSocket();

                ApplicationManager.clearLoginInformation();
            }
        }).subscribe();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Defaults to false when the extra is absent.
        mIsBackground = intent.getBooleanExtra(PARAMS_IS_FORE_GROUND, false);
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the controller is built because its callbacks call methods through mInstance.
        mInstance = this;

        mWSController = new WSController(this) {
            @Override
            protected void dispatchMessage(String message) {
                // Every incoming message refreshes the last response time and releases a waiting
                // ping.
                mInstance.onPong();

                Dispatcher.getInstance().sendResponse(message);
            }

            @Override
            protected void dispatchMessage(byte[] message) {
                mInstance.onPong();

                Dispatcher.getInstance().sendResponse(message);
            }

            @Override
            public void onConnectionChange(String state) {
                Dispatcher.getInstance().notifyWebSocketConnectionChanged(state);
            }

            @Override
            protected void onDisconnected() {
                // Reconnects only for a logged-in user in the foreground; in the background the
                // socket stays down until openWebSocket or enterForeground runs.
                if (ApplicationManager.isLogin()) {
                    if (!mIsBackground) {
                        // 连接断开了，而用户依然处于已登录状态且在前台，重新连接。
                        openWebSocket();
                    }
                }
            }
        };

        // Returns quickly, because the state check and any connecting run later on an io thread.
        openWebSocket();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.d2Sys(TAG, "Provider service destroy.");
        // Stops the heartbeat and marks the controller as never connected.
        closeWebSocket();
    }

    /**
     * 设置最后一次收到PING或响应的时间。
     */
    public void onPong() {
        try {
            mLastResponseTime = System.currentTimeMillis();
            // Null until the first ping is sent.
            if (mPingLatch != null) {
                mPingLatch.countDown();
            }
        }
        catch (Exception e) {
            Logger.w2Sys(TAG, e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d2Sys(TAG, "onHandleIntent");
        openWebSocket();

        // START_STICKY asks the system to restart the service after it is killed; the intent is
        // not read here.
        return Service.START_STICKY;
    }

    /**
     * 检查连接状态：已连接则发送心跳包，未连接则开始连接。
     */
    public void openWebSocket() {
        // The lock covers only scheduling; the check itself runs later on an io thread outside it.
        synchronized (this) {
            Observable.just((Object) null).observeOn(Schedulers.io()).doOnCompleted(new Action0() {
                @Override
                public void call() {
                    Logger.d2Sys(TAG, "Open websocket command received.");
                    if (!ApplicationManager.isLogin()) {
                        Logger.d2Sys(TAG, "Hey man! Please login first!");
                        return;
                    }

                    Logger.d2Sys(TAG, "Hey, user logged in, let's check websocket connection.");
                    switch (mWSController.getConnectionState()) {
                        // Connected or set-up states only need a liveness check, which reconnects
                        // if it fails.
                        case CONNECTED:
                        case GETTING:
                        case INITIALIZING:
                            Logger.d2Sys(TAG, "Websocket connected, send heart beat.");
                            sendHeartBeat();
                            break;

                        case CONNECTING:
                            Logger.d2Sys(TAG, "Websocket is connecting, do nothing.");
                            break;

                        // NEVER_CONNECTED and any unlisted state start the reconnect loop, even in
                        // the background, where it makes one attempt.
                        case NEVER_CONNECTED:
                        default:
                            Logger.d2Sys(TAG, "Websocket disconnected, background: " + mIsBackground);

                            startWebSocket();
                            break;
                    }
                }
            }).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    // do nothing
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Logger.w2Sys(TAG, throwable);
                }
            });
        }
    }

    /**
     * startWebSocket returns at once if a connect is in progress; otherwise it drops any current
     * connection and reconnects, unlike invalidate, which also resets the last update first.
     */
    public void syncMessage() {
        Observable.just((Object) null).observeOn(Schedulers.io()).doOnCompleted(new Action0() {
            @Override
            public void call() {
                // 启动数据更新
                startWebSocket();
            }
        }).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // do nothing
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.w2Sys(TAG, throwable);
            }
        });
    }
}
