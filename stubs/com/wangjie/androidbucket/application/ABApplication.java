// Stand-in for AndroidBucket's ABApplication (outside library, no registry serves it): an
// android.app.Application that remembers itself for the static getInstance the tree calls.
package com.wangjie.androidbucket.application;

import android.app.Application;

public class ABApplication extends Application {
    private static ABApplication instance;

    public static ABApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
