/*
 * Keeps one encrypted WebSocket session for the logged-in user on OkHttp's websocket API and turns
 * its callbacks into connection-state changes. connect() builds a signed handshake request,
 * enqueues it with a fresh delegate, and blocks on a latch that onOpen or onFailure counts down,
 * for at most TIMEOUT seconds. After opening, the first binary frame is decrypted with the session
 * key to give a connection key. Later binary frames are decrypted with that key and passed to
 * dispatchMessage, and send() encrypts outgoing bytes with it. disconnect() closes the socket,
 * clears the session key and detaches the delegate.
 */
package com.landelin.service.ws.server;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;

import com.garronor.doctor.provider.R;
import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.garronor.doctor.provider.model.view.doctor.DoctorViewModel;
import com.wangjie.androidbucket.utils.ABAppUtil;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.service.network.http.OkHttpExecutor;
import com.landelin.hippo.utils.SecurityUtil;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.hippo.utils.string.StringUtils;
import com.landelin.service.ws.ConnectionState;
import com.landelin.service.ws.toolbox.EventLogUtil;
import com.landelin.utils.ServerConfig;
import com.landelin.utils.StartupState;

import okio.Buffer;

import java.io.IOException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.SecretKey;

public abstract class WSController implements WebSocketListener {

	private static final String TAG = WSController.class.getSimpleName();

	/**
	 * Seconds connect() waits for onOpen or onFailure before reading the state.
	 */
	public static final int TIMEOUT = 30;

	private final Context mContext;

	private String mStrChannel;

	/**
	 * AES key taken from the first binary frame of a session; null until then, and send() refuses
	 * to send while it is null. onOpen resets it, disconnect does not.
	 */
	private SecretKey CONNECT_KEY = null;

	/**
	 * Built from the login user's hex session key in connect(); it signs the handshake and
	 * decrypts the first binary frame. disconnect() clears it.
	 */
	private SecretKey sessionKey = null;

	private WebSocket mWS;

	private WebSocketListenerDelegate mWSDelegate;

	/**
	 * Exists only during a connect() attempt; onOpen and onFailure count it down to release the
	 * waiting thread.
	 */
	private CountDownLatch latch;

	/**
	 * Attempt counter whose parity picks one of two server URLs.
	 */
	private AtomicInteger WS_STRATEGY=new AtomicInteger(0);

	/**
	 * Counter value recorded at the last onOpen; -1 until any connection succeeds.
	 */
	private int lastSuccessStrategy=-1;

	private ConnectionState mConnectState = ConnectionState.NEVER_CONNECTED;

	public WSController(Context context) {
		mContext = context;
	}

	/**
	 * The null check sits inside the try, so a missing CHANNEL value leaves the field null and is
	 * read again next time. Any exception, including absent meta-data, fixes the value to
	 * "Unknown".
	 */
	private String getChannel() throws PackageManager.NameNotFoundException {
		try {
			if(mStrChannel==null){
				mStrChannel = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("CHANNEL");
			}
		}catch(Exception ex){
			Logger.w2Sys(TAG, ex);
			mStrChannel="Unknown";
		}
		return mStrChannel;
	}
	
	private Key getSessionKey() {
		return this.sessionKey;
	}
	
	private void setSessionKey(String key) throws NoSuchAlgorithmException{
		this.sessionKey = SecurityUtil.generateAESKey(StringUtils.hexStr2Bytes(key));
	}
	
	/**
	 * A missing or empty header counts as "0" and is only logged; a non-numeric value throws to
	 * the caller. A positive value sets the gap to server minus local time, e.g. 1,000,500 minus
	 * 1,000,000 gives 500 ms. Negative values are ignored.
	 */
	private void updateTimeGapByHeader(@NonNull Headers headers){
		long headerServerTime = Long.valueOf(ABTextUtil.isEmpty(headers.get("serverTime")) ? "0" : headers.get("serverTime"));
		if(headerServerTime == 0){
			Logger.d2Sys(TAG, "header no server time");
		}else if(headerServerTime > 0){
			ApplicationManager.setTimeGap(headerServerTime - System.currentTimeMillis());
		}
	}

	public boolean connect() {
		// Locks the class object, so connect() and send() across all instances run one at a time,
		// and a second connect() waits out the first one's full wait.
		synchronized (WSController.class) {
			boolean result;
			// Detach the previous delegate from this controller before replacing it.
			if(mWSDelegate!=null) {
				mWSDelegate.controller=null;
			}
			// Kept aside too: a disconnect() on another thread may null the field before the call is enqueued.
			WebSocketListenerDelegate delegate=mWSDelegate=new WebSocketListenerDelegate(this,this);

			DoctorViewModel loginUser = ApplicationManager.getLoginUser();
			Request request;
			int currentStrategy = 1;
			// With forced WSS the strategy stays 1. Otherwise the counter is reused if the last
			// attempt at that value opened, else advanced. Example: counter 0 and last success -1
			// gives 1, index 1; if it opens, later connects keep 1; if it fails, the next gives 2,
			// index 0.
			if(AppPreferences.getInstance().isForceEnableWSS()) {
			} else {
				if(lastSuccessStrategy==WS_STRATEGY.get()) {
					currentStrategy=lastSuccessStrategy;
				} else {
					currentStrategy=WS_STRATEGY.incrementAndGet();
				}
			}
			String strUrl = String.format("%s?since=%d", ServerConfig.getWsUrl(currentStrategy % 2), ApplicationManager.getCommonLastUpdate());
			ApplicationManager.setCurrentWSConnection(strUrl);
			Logger.d2Sys(TAG, "WS connect to: " + strUrl);
			try {
				setSessionKey(loginUser.getSessionKey());
				// Signs the handshake by AES-encrypting "token:time" with the session key and
				// hex-encoding the result. Any exception here or below goes to the generic catch,
				// which disconnects.
				String md5str = StringUtils.byte2HexStr(SecurityUtil.encryptByAES(String.format("%s:%d", loginUser.getToken(), ApplicationManager.getAccurateCurrentTime()).getBytes(), getSessionKey()));
				String did = ApplicationManager.getDeviceId(mContext);
				Logger.d2Sys(TAG, "DeviceId: " + did);
				Request.Builder builder = new Request.Builder()
						.url(strUrl)
						.addHeader("XRLoginId", String.valueOf(loginUser.getLoginId())).addHeader("XRAppVer", getAppVersion())//
						.addHeader("XROs", "android").addHeader("XROsVer", Build.VERSION.RELEASE).addHeader("XRSign", md5str)//
						.addHeader("XRModel", Build.MODEL);
				String serverHost = ServerConfig.isUseFirstHost() ? ServerConfig.getFirstHost() : ServerConfig.getSecondHost();
				builder.addHeader("host", serverHost)
						.addHeader("XRNetwork",String.valueOf(ABAppUtil.getNetworkType(mContext)))
						.addHeader("XRDid",did);
				builder.addHeader("XRExtra",getChannel()).addHeader("XRVendor", Build.MANUFACTURER);


				request = builder.build();
				Logger.d2Sys(TAG, "Request: " + request.toString());

				// Created before enqueue so that the callbacks can find it.
				latch = new CountDownLatch(1);
				updateConnectState(ConnectionState.CONNECTING);
				EventLogUtil.getInstance().wsEventLog("WsStartConnect");
				WebSocketCall.create(OkHttpExecutor.getWebSocketClient(), request).enqueue(delegate);
				// await returns false on timeout; the result then depends on whatever state the
				// callbacks have reached by that moment.
				boolean isTimeout = !latch.await(TIMEOUT, TimeUnit.SECONDS);
				if (isTimeout) {
					EventLogUtil.getInstance().wsErrorEventLog("", "", 900);
				}
				// Cleared so callbacks from a late or later response do not touch a finished
				// attempt.
				latch = null;
				result = isConnected();
			} catch (InterruptedException e) {
				EventLogUtil.getInstance().wsErrorEventLog("", e.getMessage(), 900);
				Logger.w2Sys(TAG, e);
				result=false;
			} catch (Exception e) {
				Logger.w2Sys(TAG, e);
				disconnect();
				EventLogUtil.getInstance().wsErrorEventLog("", e.getMessage(), 999);
				result = false;
			}finally {
				// Non-null only when an exception skipped the reset above.
				if (latch != null) {
					latch.countDown();
				}
			}
			return result;
		}
	}

	/**
	 * Not synchronized. Each stage has its own try, so the state reset still runs when close
	 * throws. onClose, onFailure, a failed onOpen and a failed connect() all call this.
	 */
	public void disconnect() {
		try {
			try {
				Logger.d2Sys(TAG, "Close websocket: " + this.hashCode());
				if (mWS != null) {
					// Code 1000 is the standard normal-closure status.
					mWS.close(1000, "I'm done");
				}
			} catch (Exception e) {
				// Failures while closing are ignored; the local state is reset below.
			} finally {
				Logger.w2Sys(TAG, "Close websocket call");
			}

			try {
				Logger.w2Sys(TAG,"Reset session key");
				sessionKey = null;
				if(mWSDelegate!=null) {
					Logger.w2Sys(TAG,"Detach websocket delegate");
					mWSDelegate.controller=null;
					mWSDelegate=null;
				}
				updateConnectState(ConnectionState.DISCONNECTED);
				EventLogUtil.getInstance().wsEventLog("WsCloseConnect");
			} catch (Exception e) {
				Logger.w2Sys(TAG, "disconnect.", e);
			}
		} catch (Exception e) {
			Logger.w2Sys(TAG, "Unexpected exception when disconnect.", e);
		}
	}

	protected abstract void dispatchMessage(final String text);
	protected abstract void dispatchMessage(final byte[] bytes);

	/**
	 * Falls back to "0" when the lookup fails or the version name is empty.
	 */
	public String getAppVersion() {
		String appVersion = null;
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo pInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
			appVersion = pInfo.versionName;
		} catch (Exception e) {
			Logger.e2Sys(TAG, "Get app version failed!", e);
		}
		if (TextUtils.isEmpty(appVersion)) {
			appVersion = "0";
		}
		return appVersion;
	}

	public ConnectionState getConnectionState() {
		return mConnectState;
	}

	public boolean isConnected() {
		// Depends on the ordering of ConnectionState codes: every state ranked above CONNECTING
		// counts as connected.
		if (mConnectState.getCode() > ConnectionState.CONNECTING.getCode()) {
			return true;
		}
		return false;
	}

	@Override
	public void onClose(int code, String reason) {
		Logger.w2Sys(TAG, String.format("Connection closed: %d - %s%n", code, reason));
		// The subclass hook runs before disconnect() resets the state to DISCONNECTED.
		onDisconnected();
		disconnect();
	}

	public abstract void onConnectionChange(String state);

	protected void onDisconnected() {

	}

	@Override
	public void onFailure(IOException e, Response response) {
		try {
			int errCode = -1;
			if (response != null) {
				Headers headers = response.headers();
				if (headers != null) {
					// A missing errCode header counts as 0. Codes 10 to 25 send a logout broadcast
					// whose message ends with the code, for example "(12)", only while logged in,
					// and skip onDisconnected. Any other code, such as 0, calls onDisconnected.
					errCode = Integer.valueOf(ABTextUtil.isEmpty(headers.get("errCode")) ? "0" : headers.get("errCode"));
					Logger.d2Sys(TAG, "Web socket connect failed with error code: " + errCode);
					// intercept logout
					if(errCode>=10 && errCode<=25) {
						if(ApplicationManager.isLogin()) {
							Logger.d2Sys(TAG, "Send logout performBroadcast from web socket.");
							mContext.sendBroadcast(new Intent().setAction("com.garronor.privdoc.ACTION_LOG_OUT").putExtra("message", mContext.getString(R.string.common_connection_key_expired)+"("+errCode+")"));
						} else {
							Logger.d2Sys(TAG, "User already logout ignore this.");
						}
					} else {
						onDisconnected();
					}
					updateTimeGapByHeader(headers);
				} else {
					onDisconnected();
				}
				if (response.body() != null) {
					// Logs the response body text together with the HTTP status code.
					EventLogUtil.getInstance().wsErrorEventLog(response.body().string(), "", response.code());
				}
			} else {
				onDisconnected();
				if (e != null) {
					EventLogUtil.getInstance().wsErrorEventLog(null, e.getMessage(), 999);
				}
			}
			Logger.w2Sys(TAG, String.format("onFailure Response: %s", response), e);
		} catch (Exception ex) {
			Logger.e2Sys(TAG, String.format("Unexpected exception: %s", ex.getMessage()), ex);
			EventLogUtil.getInstance().wsErrorEventLog("", ex.getMessage(), 999);
		} finally {
			// Copied locally because connect() may set the field to null between the check and the
			// countDown.
			CountDownLatch failLatch = latch;
			if (failLatch != null) {
				failLatch.countDown();
			}
			disconnect();
		}
	}

	@Override
	public void onMessage(ResponseBody message) throws IOException {
		try {
			// Text frames are dispatched as they arrive, without decryption.
			if (WebSocket.TEXT.equals(message.contentType())) {
				dispatchMessage(message.string());
			} else if (WebSocket.BINARY.equals(message.contentType())) {
				byte[] bytes = message.bytes();
				if (bytes == null) {
					return;
				}
				if(CONNECT_KEY==null) {
					// The first binary message carries the connection key, encrypted with the session key.
					try {
						CONNECT_KEY = SecurityUtil.generateAESKey(SecurityUtil.decryptByAES(bytes, getSessionKey()));
						EventLogUtil.getInstance().wsEventLog("WsGotConnectKey");
					} catch (Exception e) {
						// Decryption errors are logged and swallowed, so a bad first frame leaves
						// CONNECT_KEY null and later binary frames are tried as key frames again.
						EventLogUtil.getInstance().wsErrorEventLog("", e.getMessage(), 901);
					}
				} else {
					try {
						byte[] data = SecurityUtil.decryptByAES(bytes, CONNECT_KEY);
						// Empty or null decrypted payloads are dropped.
						if(data != null && data.length>0){
							dispatchMessage(data);
						}
					} catch (Exception e) {
						EventLogUtil.getInstance().wsErrorEventLog("", e.getMessage(), 902);
					}
				}
			}
		} catch (Exception e) {
			Logger.w2Sys(TAG, e);
			EventLogUtil.getInstance().wsErrorEventLog("", e.getMessage(), 999);
			// Any other failure is logged, then rethrown wrapped in an IOException.
			throw new IOException("Response process exception.",e);
		}
	}

	@Override
	public void onOpen(WebSocket webSocket, Response response) {
		this.mWS = webSocket;//ws连接建立，保留WebSocket对象
		// Reset so that the first binary frame of this session is read as the key.
		CONNECT_KEY = null;
		try {
			// The first start of the app gets INITIALIZING; later starts get GETTING.
			if(StartupState.isFirstStart()) {
				updateConnectState(ConnectionState.INITIALIZING);
			} else {
				updateConnectState(ConnectionState.GETTING);
			}
			if (response != null) {
				Headers headers = response.headers();
				if (headers != null) {
					updateTimeGapByHeader(headers);
				}
			}
			// Lets the next connect() reuse this URL choice.
			lastSuccessStrategy=WS_STRATEGY.get();
		} catch (Exception e) {
			Logger.e2Sys(TAG, e);
			disconnect();
		} finally {
			// Releases connect(), which is waiting on this latch.
			CountDownLatch openLatch = latch;
			if(openLatch!=null) {
				openLatch.countDown();
			}
		}
	}

	@Override
	public void onPong(Buffer payload) {}

	public void send(String text) {
		// Uses the platform default charset.
		send(text.getBytes());
	}

	public void send(byte[] bytes) {
		if (bytes == null) {
			return;
		}

		// Same class lock as connect(), so a send waits while a connect attempt is blocked.
		synchronized (WSController.class) {
			if (mWS == null || !isConnected() || CONNECT_KEY == null) {
				Logger.w2Sys(TAG, "Cannot send message due to: web socket not connected.");
				return;
			}

			try {
				// Prefixes a zero byte before encrypting: three bytes b0 b1 b2 become 0 b0 b1 b2.
				byte[] data = new byte[bytes.length + 1];
				data[0] = 0;
				System.arraycopy(bytes, 0, data, 1, bytes.length);
				data = SecurityUtil.encryptByAES(data, CONNECT_KEY);
				mWS.sendMessage(RequestBody.create(WebSocket.BINARY, data));
			} catch (Exception e) {
				// Failures are only logged, and the message is dropped.
				Logger.e(TAG, e);
			}
		}
	}

	/**
	 * Not synchronized, and it notifies the subclass with the state name on every call, even when
	 * the state does not change.
	 */
	public void updateConnectState(ConnectionState newState) {
		Logger.d2Sys(TAG, String.format("Update connection state from [%s] to [%s].", mConnectState.name(), newState.name()));
		mConnectState = newState;
		onConnectionChange(mConnectState.name());
	}



}
