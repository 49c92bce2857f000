/*
 * Declares a binder interface for fetching, searching, sending, changing and removing shortcuts,
 * and for performing their actions, in another process, along with a client-side Proxy that sends
 * each call as a synchronous binder transaction. Each Proxy method writes the interface token and
 * its arguments into a request Parcel in a fixed order. It then calls transact with its own code
 * from 1 through 15, rethrows any exception the remote side reported, and unmarshals the reply.
 * The receiving side must read arguments in exactly the order written here and use the same codes.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

import ninja.sesame.lib.bridge.v1.SesameShortcut;
import ninja.sesame.lib.bridge.v1.ShortcutAction;

/**
 * Every method declares RemoteException because it may cross a process boundary, where the binder
 * call can fail if the remote process has died.
 */
public interface SesameConnect extends IInterface {
    ArrayList<String> getShortcutIds() throws RemoteException;

    Bundle queryShortcutExtras(long shortcutId, long cacheLocusVersion, int cacheLocusRefMode, String[] extraTypes) throws RemoteException;

    ArrayList<SesameShortcut> queryShortcuts(String query, int cacheLocusRefMode, String[] fields) throws RemoteException;

    Bundle sendShortcut(SesameShortcut shortcut) throws RemoteException;

    Intent getActionIntent(ShortcutAction action) throws RemoteException;

    void disconnect() throws RemoteException;

    Bundle getInfo() throws RemoteException;

    ArrayList<SesameShortcut> searchShortcuts(String query, int cacheLocusRefMode, String[] fields) throws RemoteException;

    ArrayList<SesameShortcut> fetchShortcuts(int cacheLocusRefMode, String packageName) throws RemoteException;

    void putExtras(String id, Bundle extras) throws RemoteException;

    void updateSettings(Bundle settings) throws RemoteException;

    void performAction(ShortcutAction action) throws RemoteException;

    ArrayList<SesameShortcut> queryShortcutsForComponent(ComponentName component, int cacheLocusRefMode, String[] fields) throws RemoteException;

    void removeShortcut(String id) throws RemoteException;

    ArrayList<SesameShortcut> getShortcutsForPackage(String packageName) throws RemoteException;

    /**
     * Abstract binder base for the service side of this interface; the only members it shows are
     * the Proxy class and a code constant.
     */
    public static abstract class Stub extends Binder implements SesameConnect {

        public static final int DEFAULT_CODE = 0;

        // Client-side proxy that marshals each call over the remote binder.
        public static final class Proxy implements SesameConnect {
            /**
             * Binder handle of the remote implementation; every transaction goes through it, and
             * asBinder hands it back so callers can compare or link to the remote object.
             */
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final ArrayList<String> getShortcutIds() throws RemoteException {
                // Each Proxy method follows the same pattern: obtain pooled request and reply
                // Parcels and recycle both in finally, so they return to the pool even when
                // transact or readException throws.
                Parcel _reqData = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token lets the receiver check that the request was written against the
                    // same interface descriptor; it must be the first thing in the request.
                    _reqData.writeInterfaceToken("ninja.sesame.lib.bridge.v1_1.ISesameConnect");
                    // Flag 0 makes this a two-way call, so the thread blocks until the remote side
                    // has filled the reply.
                    remote.transact(6, _reqData, _reply, 0);
                    // Reads the exception header the remote side wrote and rethrows it here; it
                    // must come before the payload is read, or the header would be taken as data.
                    _reply.readException();
                    // The list is built from the reply before the finally block recycles the
                    // Parcel, so the returned object does not depend on the Parcel.
                    return _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _reqData.recycle();
                }
            }

            @Override
            public final Bundle queryShortcutExtras(long shortcutId, long version, int refMode, String[] types) throws RemoteException {
                Parcel _reqData = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _reqData.writeInterfaceToken("ninja.sesame.lib.bridge.v1_1.ISesameConnect");
                    // Arguments go onto the wire in this order (id, version, mode, types);
                    // changing the order without changing the reader would shift every value.
                    _reqData.writeLong(shortcutId);
                    _reqData.writeLong(version);
                    _reqData.writeInt(refMode);
                    _reqData.writeStringArray(types);
                    remote.transact(10, _reqData, _reply, 0);
                    _reply.readException();
                    // A leading int marks whether a Bundle follows: nonzero means a Bundle was
                    // written, and 0 means the remote returned null, so this returns null without
                    // reading further.
                    return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _reqData.recycle();
                }
            }

            @Override
            public final ArrayList<SesameShortcut> queryShortcuts(String query, int refMode, String[] ids) throws RemoteException {
                Parcel _reqData = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _reqData.writeInterfaceToken("ninja.sesame.lib.bridge.v1_1.ISesameConnect");
                    _reqData.writeString(query);
                    _reqData.writeInt(refMode);
                    // writeStringArray writes the array length first, so a null array is encoded
                    // as a length of -1 rather than omitted.
                    _reqData.writeStringArray(ids);
                    remote.transact(3, _reqData, _reply, 0);
                    _reply.readException();
                    // Builds each element with SesameShortcut.CREATOR; a list that the remote
                    // wrote as null comes back as null, not as an empty list.
                    return _reply.createTypedArrayList(SesameShortcut.CREATOR);
                } finally {
                    _reply.recycle();
                    _reqData.recycle();
                }
            }

            @Override
            public final Bundle sendShortcut(SesameShortcut shortcut) throws RemoteException {
                Parcel _reqData = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _reqData.writeInterfaceToken("ninja.sesame.lib.bridge.v1_1.ISesameConnect");
                    // Parcelable arguments that may be null are sent as a presence int (1 followed
                    // by the object's fields, or just 0), which the receiver must check before
                    // reading the object.
                    if (shortcut != null) {
                        _reqData.writeInt(1);
                        shortcut.writeToParcel(_reqData, 0);
                    } else {
                        _reqData.writeInt(0);
                    }
                    remote.transact(9, _reqData, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _reqData.recycle();
                }
            }

            @Override
            public final Intent getActionIntent(ShortcutAction action) throws RemoteException {
                Parcel _reqData = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _reqData.writeInterfaceToken("ninja.sesame.lib.bridge.v1_1.ISesameConnect");
                    if (action != null) {
                        _reqData.writeInt(1);
                        action.writeToParcel(_reqData, 0);
                    } else {
                        _reqData.writeInt(0);
                    }
                    remote.transact(7, _reqData, _reply, 0);
                    _reply.readException();
                    // Same presence-marker convention as the Bundle replies, but the payload is
                    // unmarshalled with Intent.CREATOR.
                    return _reply.readInt() != 0 ? Intent.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _reqData.recycle();
                }
            }

            @Override
            public final void disconnect() throws RemoteException {
                Parcel _reqData = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _reqData.writeInterfaceToken("ninja.sesame.lib.bridge.v1_1.ISesameConnect");
                    // No arguments and no return value: the reply carries only the exception
                    // header, which is still read so that remote failures reach the caller.
                    remote.transact(11, _reqData, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _reqData.recycle();
                }
            }

            @Override
            public final Bundle getInfo() throws RemoteException {
                Parcel _reqData = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _reqData.writeInterfaceToken("ninja.sesame.lib.bridge.v1_1.ISesameConnect");
                    remote.transact(14, _reqData, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _reqData.recycle();
                }
            }

            @Override
            public final ArrayList<SesameShortcut> searchShortcuts(String query, int refMode, String[] ids) throws RemoteException {
                Parcel _reqData = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _reqData.writeInterfaceToken("ninja.sesame.lib.bridge.v1_1.ISesameConnect");
                    _reqData.writeString(query);
                    _reqData.writeInt(refMode);
                    _reqData.writeStringArray(ids);
                    // Sends the same argument layout as queryShortcuts (string, int, string array)
                    // and differs only in transaction code, so the code alone selects which remote
                    // operation runs.
                    remote.transact(1, _reqData, _reply, 0);
                    _reply.readException();
                    return _reply.createTypedArrayList(SesameShortcut.CREATOR);
                } finally {
                    _reply.recycle();
                    _reqData.recycle();
                }
            }

            @Override
            public final ArrayList<SesameShortcut> fetchShortcuts(int cacheLocusRefMode, String packageName) throws RemoteException {
                Parcel _reqData = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _reqData.writeInterfaceToken("ninja.sesame.lib.bridge.v1_1.ISesameConnect");
                    // The package name goes onto the wire before the mode int, which is the
                    // reverse of the parameter order; the receiver must read the string first.
                    _reqData.writeString(packageName);
                    _reqData.writeInt(cacheLocusRefMode);
                    remote.transact(5, _reqData, _reply, 0);
                    _reply.readException();
                    return _reply.createTypedArrayList(SesameShortcut.CREATOR);
                } finally {
                    _reply.recycle();
                    _reqData.recycle();
                }
            }

            @Override
            public final void putExtras(String id, Bundle extras) throws RemoteException {
                Parcel _reqData = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _reqData.writeInterfaceToken("ninja.sesame.lib.bridge.v1_1.ISesameConnect");
                    _reqData.writeString(id);
                    // Unlike the other Parcelable arguments, there is no null branch here: the
                    // present marker 1 is written and the Bundle is serialized directly.
                    _reqData.writeInt(1);
                    extras.writeToParcel(_reqData, 0);
                    remote.transact(13, _reqData, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _reqData.recycle();
                }
            }

            @Override
            public final void updateSettings(Bundle settings) throws RemoteException {
                Parcel _reqData = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _reqData.writeInterfaceToken("ninja.sesame.lib.bridge.v1_1.ISesameConnect");
                    // A null settings Bundle is sent as a lone 0 marker, so the remote side
                    // receives null instead of an empty Bundle.
                    if (settings != null) {
                        _reqData.writeInt(1);
                        settings.writeToParcel(_reqData, 0);
                    } else {
                        _reqData.writeInt(0);
                    }
                    remote.transact(15, _reqData, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _reqData.recycle();
                }
            }

            @Override
            public final void performAction(ShortcutAction action) throws RemoteException {
                Parcel _reqData = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _reqData.writeInterfaceToken("ninja.sesame.lib.bridge.v1_1.ISesameConnect");
                    if (action != null) {
                        _reqData.writeInt(1);
                        action.writeToParcel(_reqData, 0);
                    } else {
                        _reqData.writeInt(0);
                    }
                    // The reply carries no value; the call returns once the remote side has
                    // finished handling the action, or throws what it reported.
                    remote.transact(8, _reqData, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _reqData.recycle();
                }
            }

            @Override
            public final ArrayList<SesameShortcut> queryShortcutsForComponent(ComponentName component, int refMode, String[] ids) throws RemoteException {
                Parcel _reqData = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _reqData.writeInterfaceToken("ninja.sesame.lib.bridge.v1_1.ISesameConnect");
                    // The component uses the presence-marker convention and goes first, followed
                    // by the mode int and the string array, in that order.
                    if (component != null) {
                        _reqData.writeInt(1);
                        component.writeToParcel(_reqData, 0);
                    } else {
                        _reqData.writeInt(0);
                    }
                    _reqData.writeInt(refMode);
                    _reqData.writeStringArray(ids);
                    remote.transact(2, _reqData, _reply, 0);
                    _reply.readException();
                    return _reply.createTypedArrayList(SesameShortcut.CREATOR);
                } finally {
                    _reply.recycle();
                    _reqData.recycle();
                }
            }

            @Override
            public final void removeShortcut(String id) throws RemoteException {
                Parcel _reqData = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _reqData.writeInterfaceToken("ninja.sesame.lib.bridge.v1_1.ISesameConnect");
                    _reqData.writeString(id);
                    // Sends only the id string; a null id is written as a null string and is
                    // passed through to the remote side.
                    remote.transact(12, _reqData, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _reqData.recycle();
                }
            }

            @Override
            public final ArrayList<SesameShortcut> getShortcutsForPackage(String packageName) throws RemoteException {
                Parcel _reqData = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _reqData.writeInterfaceToken("ninja.sesame.lib.bridge.v1_1.ISesameConnect");
                    _reqData.writeString(packageName);
                    // One string argument and a typed list reply, following the same list-building
                    // rules as the other shortcut-list calls.
                    remote.transact(4, _reqData, _reply, 0);
                    _reply.readException();
                    return _reply.createTypedArrayList(SesameShortcut.CREATOR);
                } finally {
                    _reply.recycle();
                    _reqData.recycle();
                }
            }
        }
    }
}
