/*
 * Starts an Android service whose creation builds the process-wide LocalServiceHelper; it offers
 * no binding, so onBind returns null.
 */
package com.landelin.service.ws.client;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Implementation of App Service, which runs in background.
 *
 */
public class LocalProviderService extends Service
{
	public static void open(final Context context)
	{
		context.startService(new Intent(context, LocalProviderService.class));
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
    public void onCreate()
	{
	    super.onCreate();

	    // Runs on each creation of the service, so a re-created service replaces the helper
	    // instance.
	    LocalServiceHelper.init(this);
    }
}
