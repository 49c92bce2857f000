/*
 * Marker interface that adds no methods to the Binder IInterface contract.
 */
package com.android.launcher3;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
