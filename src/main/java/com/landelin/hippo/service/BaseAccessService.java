package com.landelin.hippo.service;

import android.os.AsyncTask;

/**
 * A background job a presenter can cancel: doInBackground runs off the main thread, the
 * subclass's onPostExecute back on it.
 */
public abstract class BaseAccessService extends AsyncTask<Object, Object, Object> {

    @Override
    protected abstract Object doInBackground(Object... params);
}
