/*
 * Binds this process to the remote provider service and bridges the two: requests go out through
 * postRequest, as a one-way serialized message, or through sendRequest via RequestExecutors. Text
 * and binary messages coming back through the registered callback are queued for
 * MessageBufferHandler, which is started only in the main process. init builds the instance kept
 * in mInstance, and the constructor requests the bind at once, so mService stays null until
 * onServiceConnected runs. Only the main process registers the WebSocket and log callbacks and
 * reports the foreground or background state.
 */
package com.landelin.service.ws.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.utils.ProcessUtil;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.hippo.utils.string.StringUtils;
import com.landelin.service.aidl.ILogCallback;
import com.landelin.service.aidl.IProviderService;
import com.landelin.service.aidl.IWebSocketCallback;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.ConnectionState;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.server.ProviderService;

import java.nio.charset.Charset;
import java.util.concurrent.LinkedBlockingQueue;

import rx.Subscription;

/**
 * Helper class to provide compatible with the main process of client.
 *
 */
public class LocalServiceHelper implements ServiceConnection, IWSDelegate
{
	private static LocalServiceHelper mInstance;

	private static final String TAG = "WebSocket";

	public static final int HTTP_SYNC_INTERVAL = 10;

	private final LinkedBlockingQueue<String> mMessageBlockQueue;
	private IProviderService mService;
	private final RequestExecutors mRequestExecutors;
	private Context mContext;

	private IWebSocketCallback mWebSocketCallback;

	private ILogCallback mLogCallback;

	private Subscription mHttpSyncSubscription;

	/**
	 * Any failure, such as no instance or service yet, a RemoteException, or a name valueOf does
	 * not know, is reported as DISCONNECTED.
	 */
	public static ConnectionState getConnectionState()
	{
		try
		{
			return ConnectionState.valueOf(getProviderService().getConnectionState());
		}
		catch(Exception e)
		{
			return ConnectionState.DISCONNECTED;
		}
	}

	/**
	 * Null until init has run.
	 */
	public static LocalServiceHelper getInstance()
	{
		return mInstance;
	}

	public static IProviderService getProviderService()
	{
		return getInstance().mService;
	}

	/**
	 * Each call replaces the instance with a newly bound helper; the lock only serialises
	 * concurrent init calls, and readers of mInstance take no lock.
	 */
	public static void init(final Context context)
	{
		synchronized(LocalServiceHelper.class)
		{
			mInstance = new LocalServiceHelper(context);
		}
	}

	private LocalServiceHelper(final Context appContext)
	{
		// The WebSocket callback keeps this helper so it can tell whether it is still the current
		// instance.
		mWebSocketCallback = new LocalServiceHelperWebSocketCallback(this);
		mLogCallback = new LocalServiceHelperLogCallback(this);

		mContext = appContext;

		final boolean inBackground = !BaseApplication.getInstance().isForeground();
		final boolean res = ProviderService.bind(appContext, this, inBackground);
		// Throwing here aborts construction before init assigns the field, so mInstance keeps its
		// previous value.
		if(!res)
			throw new IllegalStateException("Cannot bind to remote service, please make sure the permission is granted.");

		mMessageBlockQueue = new LinkedBlockingQueue<>();
		mRequestExecutors = new RequestExecutors();

		// Only the main process starts a consumer that drains mMessageBlockQueue.
		if(ProcessUtil.isMainProc(appContext))
		{
			MessageBufferHandler bufferHandler = new MessageBufferHandler(this, mContext, mMessageBlockQueue);
			bufferHandler.start();
		}
	}

	public void dispatchRequest(Packet packet)
	{
		mRequestExecutors.notifyRequestReceived(packet);
	}

	public boolean hasRequest(String sequence)
	{
		return mRequestExecutors.hasRequest(sequence);
	}

	@Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
		Log.d(TAG, "Provider service connected.");
		// The proxy is stored in every process, while the callback registration below happens only
		// in the main process.
		mService = IProviderService.Stub.asInterface(service);
        try
        {
            Logger.d2Sys(TAG, "Callback bound to remote service.");
            if(ProcessUtil.isMainProc(mContext))
            {
                mService.registerWebSocketCallback(mWebSocketCallback);
                mService.registerLogCallback(mLogCallback);
                // Reports the app's current foreground or background state to the service once
                // connected.
                if(BaseApplication.getInstance().isForeground())
                    mService.enterForeground();
                else
                    mService.enterBackground();
            }
        }
        catch(Exception e)
        {
            // A failed registration is only logged; mService stays set, so requests can still be
            // made.
            Logger.e(TAG, e);
        }
    }

	@Override
    public void onServiceDisconnected(ComponentName name)
    {
		Logger.w2Sys(TAG, "Unexpected service disconnected.");
		// getProviderService returns null until onServiceConnected runs again.
		mService = null;
    }

	public void performBroadcast(Packet packet)
	{
		// Broadcast packets go to the CallbackBufferHandler singleton, which serves the WSCallback
		// subscribers.
		CallbackBufferHandler.getInstance().put(packet);
	}

	@Override
    public void postRequest(Request request) throws RemoteException
    {
		// One-way: the serialized request is handed to the service and no response is awaited.
		getProviderService().postMessage(request.serialize());
    }

	@Override
    public Packet sendRequest(Request request) throws RemoteException
    {
		// Round trip handled by RequestExecutors; dispatchRequest hands incoming packets to the
		// same executors.
		return mRequestExecutors.performRequest(request);
    }

	/**
	 * Receives the link's messages in this process: each JSON text (a binary message is a flag
	 * byte, 0 for UTF-8 JSON or 1 for gzip, then the data) goes to the queue MessageBufferHandler
	 * drains; a state change reaches the WEBSOCKET_CONNECTION_CHANGED subscribers. A callback of a
	 * helper that init has since replaced reports itself dead, so the service drops it instead of
	 * delivering every message twice.
	 */
	static class LocalServiceHelperWebSocketCallback extends IWebSocketCallback.Stub
	{
		private final LocalServiceHelper helper;

		LocalServiceHelperWebSocketCallback(LocalServiceHelper helper)
		{
			this.helper = helper;
		}

		/**
		 * Compares against the static mInstance, so a callback whose helper init has replaced
		 * fails every call.
		 */
		private void checkCurrent() throws DeadObjectException
		{
			if(mInstance != helper)
				throw new DeadObjectException();
		}

		@Override
		public void dispatchText(String text) throws RemoteException
		{
			checkCurrent();
			helper.mMessageBlockQueue.offer(text);
		}

		@Override
		public void dispatchBinary(byte[] data) throws RemoteException
		{
			checkCurrent();
			// An empty array has no flag byte and is dropped.
			if(data.length == 0)
				return;
			// For data {0, '{', '}'} the flag is 0 and the two bytes after it decode as "{}"; any
			// flag other than 1 is read as UTF-8.
			final String json = data[0] == 1 ? StringUtils.unGZip(data, 1) : new String(data, 1, data.length - 1, Charset.forName("UTF-8"));
			// A null result from unGZip is skipped, since LinkedBlockingQueue rejects null
			// elements.
			if(json != null)
				helper.mMessageBlockQueue.offer(json);
		}

		@Override
		public void notifyNetworkConnectionChanged(String state) throws RemoteException
		{
			checkCurrent();
			// The state string is not forwarded; subscribers get an empty packet and can query
			// getConnectionState.
			helper.performBroadcast(Packet.obtainEmptyPacket(Stanza.WEBSOCKET_CONNECTION_CHANGED));
		}
	}
}
