/*
 * Binder interface reporting an active flag and a name; both calls may throw RemoteException.
 */
package com.android.launcher3;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteInfoService extends IInterface
{
    public boolean isActive() throws RemoteException;
    public String getName() throws RemoteException;
}
