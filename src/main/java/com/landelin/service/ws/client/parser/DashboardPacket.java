/*
 * Gson model of a packet whose "dashboard" JSON field is deserialised into a
 * DashboardParser.Result, read through getResult.
 */
package com.landelin.service.ws.client.parser;

import com.google.gson.annotations.SerializedName;
import com.landelin.service.aidl.Packet;

/**
 * Packet for 'dashboard'
 *
 */
class DashboardPacket extends Packet
{
	@SerializedName("dashboard") private DashboardParser.Result result;

	public DashboardParser.Result getResult()
	{
		return result;
	}
}
