/*
 * Gson model of debug switches: each JSON key, such as useTlsForWs, maps to a Boolean field with
 * its own getter.
 */
package com.landelin.service.ws.client.parser;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the debug feature switches.
 *
 */
public class DebugFeatures
{
	@SerializedName("useHttpsForWeb") private Boolean shouldHttpsOpen;

	@SerializedName("useWnsForApi") private Boolean shouldWnsOpen;

	@SerializedName("useDnsForWs") private Boolean shouldDnsOpen;

	@SerializedName("useTlsForWs") private Boolean shouldTlsOpen;

	@SerializedName("enableLogging") private Boolean shouldLoggingOpen;

	/**
	 * Boxed Booleans: a key missing from the JSON leaves the field null, so callers must check for
	 * null before unboxing.
	 */
	public Boolean isShouldDnsOpen()
	{
		return shouldDnsOpen;
	}

	public Boolean isShouldHttpsOpen()
	{
		return shouldHttpsOpen;
	}

	public Boolean isShouldLoggingOpen()
	{
		return shouldLoggingOpen;
	}

	public Boolean isShouldTlsOpen()
	{
		return shouldTlsOpen;
	}

	public Boolean isShouldWnsOpen()
	{
		return shouldWnsOpen;
	}
}
