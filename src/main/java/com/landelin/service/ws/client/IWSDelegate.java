package com.landelin.service.ws.client;

import android.os.RemoteException;

import com.landelin.service.aidl.Packet;

/**
 * Delegate of WebSocket client module.
 *
 */
public interface IWSDelegate
{
	/**
	 * Post a request to the remote provider service.
	 *
	 * @param request
	 *            request to post
	 * @throws RemoteException
	 */
	public void postRequest(Request request) throws RemoteException;

	/**
	 * @param request
	 *            The request perform IPC to main process.
	 * @return response packet
	 * @throws RemoteException
	 */
	public Packet sendRequest(Request request) throws RemoteException;
}
