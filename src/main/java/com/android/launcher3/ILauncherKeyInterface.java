package com.android.launcher3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of the licence key app's service (descriptor projekt.launcher.launcherkey.ILauncherKeyInterface): hands out the stored licence key. */
public interface ILauncherKeyInterface extends IInterface {
    String getLauncherKey() throws RemoteException;

    /** Service side of the interface; the client uses its Proxy. */
    abstract class Stub extends Binder implements ILauncherKeyInterface {
        public static final String DESCRIPTOR = "projekt.launcher.launcherkey.ILauncherKeyInterface";
        public static final int TRANSACTION_getLauncherKey = IBinder.FIRST_CALL_TRANSACTION;

        /** Client side: sends each call through the remote binder. */
        public static final class Proxy implements ILauncherKeyInterface {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getLauncherKey() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getLauncherKey, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
