/*
 * Base RxJava subscriber for server calls. Subclasses receive each value through handleSuccess,
 * completion does nothing, and an error becomes a short toast of its message on the given context.
 */
package com.garronor.privatedoctor.activities.doctor.fragment;

import android.content.Context;
import android.widget.Toast;

import rx.Subscriber;

/**
 * Receives a server call's result; a failure is shown as a toast.
 */
public abstract class ApiToastResponseAction<T> extends Subscriber<T> {

    private final Context context;

    public ApiToastResponseAction(Context context) {
        this.context = context;
    }

    protected abstract void handleSuccess(T result);

    @Override
    public void onNext(T result) {
        handleSuccess(result);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Toast.makeText needs a thread with a Looper, so the source should deliver errors on the
        // main thread.
        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
