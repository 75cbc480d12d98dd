/*
 * Lets a client drive MsgService across a Binder with five calls that take no arguments.
 * asInterface returns either the local Stub, when the binder lives in the same process, or a Proxy
 * that writes the interface token into a parcel and transacts the call's code. On the service
 * side, onTransact checks the token, dispatches on the code to the matching abstract method and
 * writes an empty, exception-free reply. Neither side carries data beyond the token.
 */
package com.valnovo.ccifamily.server.msg;

/*
 * Binder interface of MsgService: the app binds to it to start or stop the watchdog, connect, and
 * subscribe or unsubscribe the user's topic on login and logout.
 * Written in the form the AIDL compiler gives for MessageAidlInterface.aidl:
 * interface MessageAidlInterface {
 *     void startService();
 *     void stopService();
 *     void doMqttConnect();
 *     void onUserLogin();
 *     void onUserLogout();
 * }
 */
public interface MessageAidlInterface extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements MessageAidlInterface {
        /**
         * Must be identical in Proxy and Stub: it is written as the token of every call and
         * checked before any method runs.
         */
        private static final java.lang.String DESCRIPTOR = "com.valnovo.ccifamily.server.msg.MessageAidlInterface";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an MessageAidlInterface interface, generating a proxy if needed.
         */
        public static MessageAidlInterface asInterface(android.os.IBinder obj) {
            // A null binder gives null, so callers must check the result before calling it.
            if (obj == null) {
                return null;
            }
            // The local lookup succeeds when the binder is this process's own Stub; the Stub is
            // then returned and calls skip parcelling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof MessageAidlInterface) {
                return (MessageAidlInterface) iin;
            }
            return new MessageAidlInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The Stub is itself the binder handed out to clients.
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Descriptor query: the reply carries DESCRIPTOR and no method runs.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startService: {
                    // Each case checks the token first; a mismatch throws SecurityException before
                    // the method runs.
                    data.enforceInterface(DESCRIPTOR);
                    this.startService();
                    // An empty no-exception header tells the Proxy's readException that the call
                    // completed normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopService: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopService();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_doMqttConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reply is written only after doMqttConnect returns, so a remote caller
                    // waits for it.
                    this.doMqttConnect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUserLogin: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onUserLogin();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUserLogout: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onUserLogout();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The client side, used when the service runs in another process; each method writes only
         * the token and blocks on transact.
         */
        private static class Proxy implements MessageAidlInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void startService() throws android.os.RemoteException {
                // Parcels are pooled: both are recycled in finally, whether transact succeeds or
                // throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 is a two-way call, so this thread waits until the service's
                    // startService returns.
                    mRemote.transact(Stub.TRANSACTION_startService, _data, _reply, 0);
                    // Rethrows any exception the service side reported in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopService() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void doMqttConnect() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same sequence as startService but with the connect code; the caller's thread
                    // blocks until the connect call returns on the service side.
                    mRemote.transact(Stub.TRANSACTION_doMqttConnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onUserLogin() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; no user number travels with the login call.
                    mRemote.transact(Stub.TRANSACTION_onUserLogin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onUserLogout() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Like onUserLogin, the logout call carries only the token.
                    mRemote.transact(Stub.TRANSACTION_onUserLogout, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes follow method order from FIRST_CALL_TRANSACTION: start +0, stop +1, connect +2,
         * login +3, logout +4. Stub and Proxy both use these, so the two must change together.
         */
        static final int TRANSACTION_startService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_stopService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_doMqttConnect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onUserLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onUserLogout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    }

    /**
     * When called through a Proxy, each of these runs on a Binder thread; local calls run on the
     * caller's thread.
     */
    public void startService() throws android.os.RemoteException;

    public void stopService() throws android.os.RemoteException;

    public void doMqttConnect() throws android.os.RemoteException;

    public void onUserLogin() throws android.os.RemoteException;

    public void onUserLogout() throws android.os.RemoteException;
}
