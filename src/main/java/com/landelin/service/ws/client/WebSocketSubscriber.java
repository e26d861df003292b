package com.landelin.service.ws.client;

import com.facebook.common.util.HashCodeUtil;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.Stanza;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * For a Subscription for some packets with specific stanza.
 * <p>
 * The Subscriber will hold an instance of the owner object and the method.
 *
 */
public class WebSocketSubscriber extends Subscriber<List<Packet>>
{
	private static final String TAG = "WebSocketSubscriber";
	/**
	 * The owner stays reachable for as long as this subscriber is referenced.
	 */
	private Object owner;
	private Method method;
	private Stanza stanza;

	public WebSocketSubscriber(Stanza stanza, Object owner, Method method)
	{
		this.stanza = stanza;
		this.owner = owner;
		this.method = method;
	}

	@Deprecated
	private void callbackFromList(List<Packet> list) throws IllegalAccessException, InvocationTargetException
	{
		Logger.e2Sys(TAG, String.format("Method in %s looped %d time(s) process packet %s should be considered refactored in order to process packet list.",
				owner.getClass().getSimpleName(), list.size(), stanza));
		for(final Packet p : list)
			method.invoke(owner, p);
	}

	@Override
	public boolean equals(Object o)
	{
		// Equality ignores stanza, so subscribers for different stanzas that share a method and
		// owner compare equal.
		if(!(o instanceof WebSocketSubscriber))
			return false;

		if(o == this)
			return true;

		final WebSocketSubscriber sub = (WebSocketSubscriber)o;
		return has(sub.method, sub.owner);
	}

	public Stanza getStanza()
	{
		return stanza;
	}

	/**
	 * @param m
	 *            method object
	 * @param target
	 *            owner
	 * @return true if the both values are matched, otherwise false
	 */
	public boolean has(Method m, Object target)
	{
		return method.equals(m) && owner.equals(target);
	}

	@Override
	public int hashCode()
	{
		// This hashes the same fields that equals compares, which keeps hash-based collections
		// consistent.
		return HashCodeUtil.hashCode(method, owner);
	}

	@Override
	public void onCompleted()
	{
	}

	@Override
	public void onError(Throwable e)
	{
		// Errors are only logged and are not passed to the owner.
		Logger.w2Sys(TAG, e);
	}

	/**
	 * Each batch is wrapped in a new one-item stream, so each batch switches to the main thread on
	 * its own before reaching WebSocketSubscriberListener.
	 */
	@Override
	public void onNext(List<Packet> list)
	{
		// Deliver the packets on the main thread.
		Observable.just((Object)list).observeOn(AndroidSchedulers.mainThread()).subscribe(new WebSocketSubscriberListener(this));
	}

	@Override
	public String toString()
	{
		return "WebSocketSubscriber{" + "owner=" + owner.getClass().getSimpleName() + ", method=" + method.getName() + ", stanza=" + stanza + '}';
	}

	/**
	 * Calls the owner's method with a batch on the main thread: (Stanza, List) methods get the
	 * batch at once, (Packet) methods one packet at a time.
	 */
	static class WebSocketSubscriberListener implements Action1<Object>
	{
		private final WebSocketSubscriber subscriber;

		WebSocketSubscriberListener(WebSocketSubscriber subscriber)
		{
			this.subscriber = subscriber;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void call(Object o)
		{
			final List<Packet> list = (List<Packet>)o;
			try
			{
				subscriber.method.setAccessible(true);
				if(subscriber.method.getParameterTypes().length == 2)
					subscriber.method.invoke(subscriber.owner, subscriber.stanza, list);
				else
					subscriber.callbackFromList(list);
			}
			catch(Exception e)
			{
				Logger.e(TAG, "Callback failed: " + subscriber, e);
			}
		}
	}
}
