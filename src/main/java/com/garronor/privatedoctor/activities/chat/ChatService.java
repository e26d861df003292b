/*
 * Runs a bound Android service. When created, it makes a Presenter and starts a PollThread built
 * from this service. On destroy, it sets the stopped flag, closes the presenter's tasks and drops
 * the presenter. Each bind returns a new LocalBinder.
 */
package com.garronor.privatedoctor.activities.chat;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.log.Logger;

public class ChatService extends Service {

    static final String TAG = ChatService.class.getSimpleName();
    /**
     * Volatile, so the write in onDestroy is visible to other threads without locking.
     */
    volatile boolean stopped = false;

    ChatTarget target;
    ChatCallback callback;

    public interface ChatCallback {
        void onMessageCount(int count);
    }


    public enum ChatTarget {
        SUPPORT,
        PATIENT,
        FRIEND,
        GROUP,
        DEPARTMENT
    }
    public class LocalBinder extends Binder {

    }
    private Presenter presenter;

    private Thread pollThread = new PollThread(this);

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        presenter = new Presenter<>();
        pollThread.start();
        Logger.d(TAG, "On message service create.");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "On message service destroy.");
        stopped = true;
        presenter.closeAllTask();
        presenter = null;
    }

}
