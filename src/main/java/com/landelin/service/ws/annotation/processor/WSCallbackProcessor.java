package com.landelin.service.ws.annotation.processor;

import com.landelin.hippo.service.annotation.MethodProcessor;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.annotation.WSCallback;
import com.landelin.service.ws.client.CallbackBufferHandler;
import com.landelin.service.ws.client.WebSocketSubscriber;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * This processor focus on the injection the packet subscriber.
 *
 * The subscription will be performed on the methods which has the annotation {@link WSCallback}
 *
 */
public class WSCallbackProcessor implements MethodProcessor
{
	private static final String TAG = "annotation";
	private List<WebSocketSubscriber> subscriberList;
	private boolean unsubscribed;

	public WSCallbackProcessor()
	{
		subscriberList = new ArrayList<>();
		unsubscribed = false;
	}

	@Override
	public void escapeMethod(final Object target, final Method method)
	{
		// A method without WSCallback leaves annotation null, and the loop below then throws
		// NullPointerException.
		final WSCallback annotation = method.getAnnotation(WSCallback.class);
		Logger.d(TAG, "Escaped method: " + method.getName());
		WebSocketSubscriber subscriber;
		for(Stanza stanza : annotation.stanza())
		{
			subscriber = new WebSocketSubscriber(stanza, target, method);
			// Each subscriber is kept here so that unsubscribe() can release every subscription
			// this processor registered.
			subscriberList.add(subscriber);
			CallbackBufferHandler.getInstance().subscribe(subscriber);
		}
	}

	@Override
	public Class<? extends Annotation> getAnnotationClass()
	{
		return WSCallback.class;
	}

	/**
	 * @return true if all the subscriptions have been removed.
	 */
	public boolean isUnsubscribed()
	{
		return unsubscribed;
	}

	/**
	 * Remove all the subscriptions.
	 */
	public void unsubscribe()
	{
		// If escapeMethod runs after this, it adds new subscriptions but does not reset the
		// unsubscribed flag.
		for(WebSocketSubscriber subscriber : subscriberList)
			subscriber.unsubscribe();
		subscriberList.clear();
		unsubscribed = true;
	}
}
