/*
 * Carries the watchdog's two calls, start and stop, across a Binder. Callers get an interface from
 * asInterface, which is either the local Stub or a Proxy that parcels each call. The Stub's
 * onTransact unpacks each call by its code and runs the matching method on the service's
 * implementation.
 */
package com.valnovo.ccifamily.server.msg;

/*
 * Binder interface of FjfMsgDamonService, the watchdog that starts or stops MsgService.
 * Written in the form the AIDL compiler gives for FjfMsgDamonAidlInterface.aidl:
 * interface FjfMsgDamonAidlInterface {
 *     void startService();
 *     void stopService();
 * }
 */
public interface FjfMsgDamonAidlInterface extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements FjfMsgDamonAidlInterface {
        /**
         * This is the interface token: Proxy writes it into every call and onTransact checks it,
         * so both sides must use exactly this text.
         */
        private static final java.lang.String DESCRIPTOR = "com.valnovo.ccifamily.server.msg.FjfMsgDamonAidlInterface";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an FjfMsgDamonAidlInterface interface, generating a proxy if needed.
         */
        public static FjfMsgDamonAidlInterface asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process this finds the Stub itself, so calls go straight to it without
            // parcels; otherwise a Proxy wraps the remote binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof FjfMsgDamonAidlInterface) {
                return (FjfMsgDamonAidlInterface) iin;
            }
            return new FjfMsgDamonAidlInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers a query for the interface descriptor without running any method.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startService: {
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    this.startService();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopService: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopService();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements FjfMsgDamonAidlInterface {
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
                // Both parcels come from a pool and are recycled in finally, even when transact
                // throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a blocking two-way call; it returns once the service's
                    // method has finished.
                    mRemote.transact(Stub.TRANSACTION_startService, _data, _reply, 0);
                    // Rethrows here any exception the remote side wrote into the reply.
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
        }

        /**
         * Codes are FIRST_CALL_TRANSACTION plus the method's position. Stub and Proxy share them,
         * so renumbering one side alone would run the wrong method.
         */
        static final int TRANSACTION_startService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_stopService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    public void startService() throws android.os.RemoteException;

    public void stopService() throws android.os.RemoteException;
}
