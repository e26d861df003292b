// Stand-in for AndroidBucket's ThreadPool (outside library, no registry serves it): runs tasks on
// a shared pool of background threads.
package com.wangjie.androidbucket.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    public static void go(Runnable task) {
        POOL.execute(task);
    }
}
