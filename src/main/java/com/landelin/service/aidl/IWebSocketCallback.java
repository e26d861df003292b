/*
 * Carries text frames, binary frames and state strings to a callback as one-way binder
 * transactions. The Proxy's call() writes the interface token and one argument, a byte array for
 * BINARY and a string otherwise, and transacts without a reply. The Stub's onTransact checks the
 * token, reads that argument in the matching form and calls the method the receiving subclass
 * implements.
 */
package com.landelin.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ProviderService's calls back into the main process (one-way): the link's messages and its
 * state changes, as aidl generates it.
 */
public interface IWebSocketCallback extends IInterface {

    void dispatchText(String text) throws RemoteException;

    void dispatchBinary(byte[] data) throws RemoteException;

    void notifyNetworkConnectionChanged(String state) throws RemoteException;

    abstract class Stub extends Binder implements IWebSocketCallback {
        private static final String DESCRIPTOR = "com.landelin.service.aidl.IWebSocketCallback";
        /**
         * Method indexes added to FIRST_CALL_TRANSACTION when sending. TEXT and STATE bound
         * onTransact's range check, and STATE is reached through the final else.
         */
        static final int TEXT = 0, BINARY = 1, STATE = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWebSocketCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWebSocketCallback) {
                return (IWebSocketCallback) local;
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
            int method = code - FIRST_CALL_TRANSACTION;
            if (method < TEXT || method > STATE) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (method == TEXT) {
                dispatchText(data.readString());
            } else if (method == BINARY) {
                // createByteArray reads the length that writeByteArray wrote and then that many
                // bytes, so dispatchBinary(new byte[3]) arrives as a new 3-byte array. A null
                // array arrives as null.
                dispatchBinary(data.createByteArray());
            } else {
                notifyNetworkConnectionChanged(data.readString());
            }
            return true;
        }

        private static class Proxy implements IWebSocketCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int method, String text, byte[] bytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (method == BINARY) {
                        data.writeByteArray(bytes);
                    } else {
                        data.writeString(text);
                    }
                    // With FLAG_ONEWAY the sender does not wait for the receiver to run the
                    // method. It gets no result or exception back.
                    remote.transact(FIRST_CALL_TRANSACTION + method, data, null, FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the Parcel returns to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }

            @Override public void dispatchText(String text) throws RemoteException { call(TEXT, text, null); }
            @Override public void dispatchBinary(byte[] bytes) throws RemoteException { call(BINARY, null, bytes); }
            @Override public void notifyNetworkConnectionChanged(String state) throws RemoteException { call(STATE, state, null); }
        }
    }
}
