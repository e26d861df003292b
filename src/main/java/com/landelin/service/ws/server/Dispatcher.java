/*
 * Fans out messages from the service side to client callbacks: sendResponse pushes text or binary
 * messages and notifyWebSocketConnectionChanged pushes state changes to every registered
 * IWebSocketCallback, pruning any that throws DeadObjectException. It also acts as the log and
 * event-log delegate, forwarding entries to one ILogCallback when one is set. The callback list is
 * guarded by the instance lock, while mLogCallback is read and written without it.
 */
package com.landelin.service.ws.server;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.text.TextUtils;

import com.landelin.hippo.utils.ProcessUtil;
import com.landelin.hippo.utils.log.ILogDelegate;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.aidl.EventLogExt;
import com.landelin.service.aidl.ILogCallback;
import com.landelin.service.aidl.IWebSocketCallback;
import com.landelin.service.ws.toolbox.IEventLogDelegate;

import java.util.Iterator;
import java.util.LinkedList;

public class Dispatcher implements ILogDelegate, IEventLogDelegate
{
	private final static String TAG = Dispatcher.class.getSimpleName();
	/**
	 * LinkedList is not thread-safe; every access is made while holding the Dispatcher lock.
	 */
	private final LinkedList<IWebSocketCallback> mCallbackList;

	private static class DispatcherHolder
	{
		/**
		 * Holder idiom: the singleton is created lazily and thread-safely on the first getInstance
		 * call.
		 */
		private static final Dispatcher MODULE = new Dispatcher();
	}

	public static Dispatcher getInstance()
	{
		return DispatcherHolder.MODULE;
	}

	private ILogCallback mLogCallback;

	private Dispatcher()
	{
		mCallbackList = new LinkedList<>();
	}

	@Override
	public void addEventLog(int category, String tag, long timestamp, EventLogExt ext)
	{
		// Reads the field once into a local so a concurrent setLogCallback or reset cannot change
		// it between the null check and the call.
		final ILogCallback logCallback = mLogCallback;
		if(logCallback != null)
			try
			{
				logCallback.addEventLog(category, tag, timestamp, ext);
			}
			catch(DeadObjectException e)
			{
				// A dead log callback is dropped and later entries are discarded until
				// setLogCallback installs another; other remote errors keep it.
				mLogCallback = null;
			}
			catch(RemoteException e)
			{
				// ignore
			}
	}

	public synchronized void addWebSocketCallback(IWebSocketCallback callback)
	{
		// Duplicates are not checked, so adding the same callback twice delivers each message to
		// it twice.
		mCallbackList.add(callback);
	}

	@Override
	public void log(Logger.Type level, String tag, String formatString)
	{
		final ILogCallback logCallback = mLogCallback;
		if(logCallback != null)
			try
			{
				logCallback.addLog(level.toString(), tag, formatString, ProcessUtil.getCurrentProcessName(), ProcessUtil.PID);
			}
			catch(DeadObjectException e)
			{
				mLogCallback = null;
			}
			catch(RemoteException e)
			{
				// ignore
			}
	}

	@Override
	public void log2Sys(Logger.Type level, String tag, String formatString)
	{
		final ILogCallback logCallback = mLogCallback;
		if(logCallback != null)
			try
			{
				logCallback.addSysLog(level.toString(), tag, formatString, ProcessUtil.getCurrentProcessName(), ProcessUtil.PID);
			}
			catch(DeadObjectException e)
			{
				mLogCallback = null;
			}
			catch(RemoteException e)
			{
				// ignore
			}
	}

	public synchronized void notifyWebSocketConnectionChanged(String state)
	{
		// The explicit iterator lets dead callbacks be removed during the loop without a
		// ConcurrentModificationException.
		Iterator<IWebSocketCallback> iterator = mCallbackList.iterator();
		while(iterator.hasNext())
		{
			final IWebSocketCallback callback = iterator.next();
			try
			{
				callback.notifyNetworkConnectionChanged(state);
			}
			catch(DeadObjectException e)
			{
				// WS Service in client process is dead.
				iterator.remove();
			}
			catch(RemoteException e)
			{
				// Other remote failures are logged and the callback is kept for the next
				// notification.
				Logger.w2Sys(TAG, e);
			}
			catch(Exception e)
			{
				Logger.e2Sys(TAG, "Unhandled exception when notify websocket connection change.", e);
			}
		}
	}

	public synchronized void sendResponse(String msg)
	{
		// Null or empty text is sent to no one.
		if(TextUtils.isEmpty(msg))
			return;

		Logger.d(TAG, "Received text message: " + msg);

		final Iterator<IWebSocketCallback> iterator = mCallbackList.iterator();
		while(iterator.hasNext())
		{
			final IWebSocketCallback callback = iterator.next();
			try
			{
				callback.dispatchText(msg);
			}
			catch(DeadObjectException e)
			{
				// The process of the callback is dead.
				iterator.remove();
			}
			catch(RemoteException e)
			{
				Logger.w2Sys(TAG, e);
			}
			catch(Exception e)
			{
				Logger.e2Sys(TAG, "Unhandled callback exception.", e);
			}
		}
	}

	public synchronized void sendResponse(byte[] data)
	{
		// Only null is filtered; an empty array is still sent, and the client side drops it.
		if(data == null)
			return;

		final Iterator<IWebSocketCallback> iterator = mCallbackList.iterator();
		while(iterator.hasNext())
		{
			final IWebSocketCallback callback = iterator.next();
			try
			{
				callback.dispatchBinary(data);
			}
			catch(DeadObjectException e)
			{
				// The process of the callback is dead.
				iterator.remove();
			}
			catch(RemoteException e)
			{
				Logger.w(TAG, e);
			}
			catch(Exception e)
			{
				Logger.e2Sys(TAG, "Unhandled callback exception.", e);
			}
		}
	}

	/**
	 * Not synchronised; passing null stops log forwarding.
	 */
	public void setLogCallback(ILogCallback logCallback)
	{
		this.mLogCallback = logCallback;
	}

	@Override
	public boolean writeLogToFile()
	{
		return false;
	}
}
