package com.landelin.service.ws.annotation;

import com.landelin.service.ws.Stanza;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An annotation to describe/specify the handler method for the incomming packet(s).
 *
 * Methods with this annotation are likely to be the callbacks from class {@link com.landelin.service.ws.client.CallbackBufferHandler}
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface WSCallback
{
	// One WebSocketSubscriber is created per listed stanza, so a single method can receive several
	// packet types.
	Stanza[] stanza();
}
