package com.landelin.hippo.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the screens' presenters: runs their work off the main thread.
 */
public class Presenter<V> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Runs the task on a background thread.
     */
    public void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
