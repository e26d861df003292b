package com.landelin.hippo.ui;

import android.os.AsyncTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;

/**
 * Base of every presenter: keeps the work it started (HTTP requests, background tasks, Rx
 * subscriptions) so the screen can cancel it all when it goes away.
 */
public abstract class AbstractPresenter {

    private final List<Object> tasks = new CopyOnWriteArrayList<>();

    public void addCancelableTask(com.android.volley.Request<?> request) {
        tasks.add(request);
    }

    public void addCancelableTask(AsyncTask<?, ?, ?> task) {
        tasks.add(task);
    }

    public void subscribe(Subscription subscription) {
        tasks.add(subscription);
    }

    /**
     * Cancels every request and task and unsubscribes every subscription added so far.
     */
    public void closeAllTask() {
        for (Object task : tasks) {
            if (task instanceof com.android.volley.Request) {
                ((com.android.volley.Request<?>) task).cancel();
            } else if (task instanceof AsyncTask) {
                ((AsyncTask<?, ?, ?>) task).cancel(true);
            } else {
                ((Subscription) task).unsubscribe();
            }
        }
        tasks.clear();
    }
}
