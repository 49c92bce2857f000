package com.android.launcher3;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Stand-in for the Google feed overlay service's binder interface: that service is not on this
 * machine, so nothing implements it and OverlayClient holds none.
 */
public interface IDrawerOverlayService {
    /** Asks the overlay to open its search session; true when it did. */
    boolean startSearchSession(byte[] session, Bundle extras) throws RemoteException;

    /** Tells the overlay about a launcher event, e.g. that the system asked to close all windows. */
    void onEvent(int event) throws RemoteException;
}
