/*
 * Binder interface for a remote service: fetch a config for a credential, check a permission with
 * a callback, and report whether it is enabled.
 */
package com.android.launcher3;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService2 extends IInterface {
    RemoteConfig getConfig(ParcelableCredential request) throws RemoteException;

    boolean checkPermission(PermissionRequest permission, ActivityCallback callback) throws RemoteException;

    boolean isEnabled() throws RemoteException;
}
