/*
 * Lets a caller drive the websocket service through a binder. Every Proxy method goes through
 * call() as a two-way transaction, so the caller waits for the service to return. call() writes
 * the interface token and at most one argument, transacts, then reads any exception and the
 * result. The Stub's onTransact mirrors this: it checks the token, reads that argument, runs the
 * method, and writes an exception marker and the result. Two calls pass callback binders so the
 * service can call back.
 */
package com.landelin.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The websocket service's binder (main process to ProviderService), as aidl generates it.
 */
public interface IProviderService extends IInterface {

    void closeWebSocket() throws RemoteException;

    void enterBackground() throws RemoteException;

    void enterForeground() throws RemoteException;

    String getConnectionState() throws RemoteException;

    void invalidate() throws RemoteException;

    boolean isConnected() throws RemoteException;

    void logout() throws RemoteException;

    void onPong() throws RemoteException;

    void openWebSocket() throws RemoteException;

    void postMessage(String content) throws RemoteException;

    void registerLogCallback(ILogCallback callback) throws RemoteException;

    void registerWebSocketCallback(IWebSocketCallback callback) throws RemoteException;

    void syncMessage() throws RemoteException;

    void updateConnectionState(String state) throws RemoteException;

    abstract class Stub extends Binder implements IProviderService {
        private static final String DESCRIPTOR = "com.landelin.service.aidl.IProviderService";
        /**
         * Method indexes, in the order both sides use. CLOSE and SET_STATE bound onTransact's
         * range check, and SET_STATE is reached through the switch's default. A new index
         * therefore needs its own case and a wider range.
         */
        static final int CLOSE = 0, BACKGROUND = 1, FOREGROUND = 2, GET_STATE = 3, INVALIDATE = 4, IS_CONNECTED = 5,
                LOGOUT = 6, PONG = 7, OPEN = 8, POST = 9, LOG_CALLBACK = 10, WS_CALLBACK = 11, SYNC = 12, SET_STATE = 13;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IProviderService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IProviderService) {
                return (IProviderService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Example: postMessage is sent as FIRST_CALL_TRANSACTION + 9, giving POST, which then
            // reads its one string. Codes outside 0 to 13 go to Binder's default handling.
            int method = code - FIRST_CALL_TRANSACTION;
            if (method < CLOSE || method > SET_STATE) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Holders for the only two calls that return a value. They are written after the
            // no-exception marker below.
            String state = null;
            boolean connected = false;
            switch (method) {
                case CLOSE: closeWebSocket(); break;
                case BACKGROUND: enterBackground(); break;
                case FOREGROUND: enterForeground(); break;
                case GET_STATE: state = getConnectionState(); break;
                case INVALIDATE: invalidate(); break;
                case IS_CONNECTED: connected = isConnected(); break;
                case LOGOUT: logout(); break;
                case PONG: onPong(); break;
                case OPEN: openWebSocket(); break;
                case POST: postMessage(data.readString()); break;
                // asInterface wraps the received binder in a Proxy when the callback lives in
                // another process. It yields null when null was sent.
                case LOG_CALLBACK: registerLogCallback(ILogCallback.Stub.asInterface(data.readStrongBinder())); break;
                case WS_CALLBACK: registerWebSocketCallback(IWebSocketCallback.Stub.asInterface(data.readStrongBinder())); break;
                case SYNC: syncMessage(); break;
                default: updateConnectionState(data.readString()); break;
            }
            // writeNoException must come first because the Proxy calls readException before it
            // reads any result. Only GET_STATE and IS_CONNECTED write a result, and the boolean
            // goes out as an int, 1 or 0.
            reply.writeNoException();
            if (method == GET_STATE) {
                reply.writeString(state);
            } else if (method == IS_CONNECTED) {
                reply.writeInt(connected ? 1 : 0);
            }
            return true;
        }

        private static class Proxy implements IProviderService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Sends the call with its one string or binder argument; returns the reply's first value. */
            private Object call(int method, Object arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only POST and SET_STATE carry a string, and only the two register calls
                    // carry a binder. For the rest, arg is ignored and the Parcel holds just the
                    // token. A null callback is sent as a null binder.
                    if (method == POST || method == SET_STATE) {
                        data.writeString((String) arg);
                    } else if (method == LOG_CALLBACK || method == WS_CALLBACK) {
                        data.writeStrongBinder(arg == null ? null : ((IInterface) arg).asBinder());
                    }
                    // Flags 0 makes the call synchronous: transact returns once the service has
                    // run the method and filled reply.
                    remote.transact(FIRST_CALL_TRANSACTION + method, data, reply, 0);
                    // Rethrows here any exception the service side recorded in the reply.
                    reply.readException();
                    if (method == GET_STATE) {
                        return reply.readString();
                    }
                    // Returns a Boolean for IS_CONNECTED and null for every call without a result.
                    // isConnected unboxes this value, so that branch must not give null.
                    return method == IS_CONNECTED ? reply.readInt() != 0 : null;
                } finally {
                    // Both Parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override public void closeWebSocket() throws RemoteException { call(CLOSE, null); }
            @Override public void enterBackground() throws RemoteException { call(BACKGROUND, null); }
            @Override public void enterForeground() throws RemoteException { call(FOREGROUND, null); }
            @Override public String getConnectionState() throws RemoteException { return (String) call(GET_STATE, null); }
            @Override public void invalidate() throws RemoteException { call(INVALIDATE, null); }
            @Override public boolean isConnected() throws RemoteException { return (Boolean) call(IS_CONNECTED, null); }
            @Override public void logout() throws RemoteException { call(LOGOUT, null); }
            @Override public void onPong() throws RemoteException { call(PONG, null); }
            @Override public void openWebSocket() throws RemoteException { call(OPEN, null); }
            @Override public void postMessage(String content) throws RemoteException { call(POST, content); }
            @Override public void registerLogCallback(ILogCallback callback) throws RemoteException { call(LOG_CALLBACK, callback); }
            @Override public void registerWebSocketCallback(IWebSocketCallback callback) throws RemoteException { call(WS_CALLBACK, callback); }
            @Override public void syncMessage() throws RemoteException { call(SYNC, null); }
            @Override public void updateConnectionState(String state) throws RemoteException { call(SET_STATE, state); }
        }
    }
}
