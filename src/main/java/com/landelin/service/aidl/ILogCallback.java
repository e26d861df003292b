/*
 * Sends three kinds of log call over binder as one-way transactions. The Proxy flattens each
 * call's arguments into a Parcel behind the interface token and transacts with code
 * FIRST_CALL_TRANSACTION plus the method index. The Stub, subclassed in the receiving process,
 * checks the token, reads the arguments back in the same order and calls its own implementation.
 */
package com.landelin.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ProviderService's logs sent to the main process, which writes the files (one-way), as aidl
 * generates it.
 */
public interface ILogCallback extends IInterface {

    void addLog(String level, String tag, String msg, String process, int pid) throws RemoteException;

    void addSysLog(String level, String tag, String msg, String process, int pid) throws RemoteException;

    void addEventLog(int category, String tag, long timestamp, EventLogExt ext) throws RemoteException;

    abstract class Stub extends Binder implements ILogCallback {
        private static final String DESCRIPTOR = "com.landelin.service.aidl.ILogCallback";
        /**
         * Method indexes. The Proxy adds FIRST_CALL_TRANSACTION to send and onTransact subtracts
         * it to dispatch, so both sides must agree. LOG and EVENT_LOG bound onTransact's range
         * check.
         */
        static final int LOG = 0, SYS_LOG = 1, EVENT_LOG = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILogCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the Stub's own process, queryLocalInterface returns the Stub itself, so calls
            // reach it without parceling. Otherwise they go through a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILogCallback) {
                return (ILogCallback) local;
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
            // Example: addSysLog arrives as FIRST_CALL_TRANSACTION + 1, giving method 1. That is
            // neither EVENT_LOG nor LOG, so it reaches addSysLog. Codes outside 0 to 2 are left to
            // Binder.
            int method = code - FIRST_CALL_TRANSACTION;
            if (method < LOG || method > EVENT_LOG) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (method == EVENT_LOG) {
                int category = data.readInt();
                String tag = data.readString();
                long timestamp = data.readLong();
                // The int read first is the Proxy's null flag: 0 means no extras, and any other
                // value means an EventLogExt follows.
                addEventLog(category, tag, timestamp, data.readInt() != 0 ? EventLogExt.CREATOR.createFromParcel(data) : null);
            } else if (method == LOG) {
                // Java evaluates arguments left to right, so these reads match the write order
                // level, tag, msg, process, pid. No reply is written because these calls arrive
                // one-way.
                addLog(data.readString(), data.readString(), data.readString(), data.readString(), data.readInt());
            } else {
                addSysLog(data.readString(), data.readString(), data.readString(), data.readString(), data.readInt());
            }
            return true;
        }

        private static class Proxy implements ILogCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * addLog and addSysLog share this writer because their arguments match; only the
             * method index differs.
             */
            private void log(int method, String level, String tag, String msg, String process, int pid) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(level);
                    data.writeString(tag);
                    data.writeString(msg);
                    data.writeString(process);
                    data.writeInt(pid);
                    // FLAG_ONEWAY with no reply Parcel means the call returns without waiting for
                    // the receiver. Exceptions thrown over there do not come back here.
                    remote.transact(FIRST_CALL_TRANSACTION + method, data, null, FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the pooled Parcel goes back even when transact
                    // throws.
                    data.recycle();
                }
            }

            @Override
            public void addLog(String level, String tag, String msg, String process, int pid) throws RemoteException {
                log(LOG, level, tag, msg, process, pid);
            }

            @Override
            public void addSysLog(String level, String tag, String msg, String process, int pid) throws RemoteException {
                log(SYS_LOG, level, tag, msg, process, pid);
            }

            @Override
            public void addEventLog(int category, String tag, long timestamp, EventLogExt ext) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(category);
                    data.writeString(tag);
                    data.writeLong(timestamp);
                    data.writeInt(ext != null ? 1 : 0);
                    if (ext != null) {
                        ext.writeToParcel(data, 0);
                    }
                    remote.transact(FIRST_CALL_TRANSACTION + EVENT_LOG, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
