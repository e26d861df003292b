package com.landelin.hippo.ui;

import android.content.Context;

import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.service.network.http.HippoRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the screens' presenters: runs their work off the main thread, and sends their HTTP
 * requests so the screen can cancel them.
 */
public class Presenter<V> extends AbstractPresenter {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private V view;

    public Presenter() {
    }

    public Presenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * Runs the task on a background thread.
     */
    public void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    /**
     * Queues the request and keeps it for closeAllTask.
     */
    public <T> void addHttpRequest(HippoRequest<T> request) {
        addCancelableTask(request);
        BaseApplication.getInstance().addToRequestQueue(request);
    }

    public Context getContext() {
        return view instanceof Viewer ? ((Viewer) view).getContext() : BaseApplication.getInstance();
    }
}
