/*
 * Provides Parcel helpers that reject unread trailing data, write an interface as its binder or
 * null, and read a nullable parcelable that follows an int presence flag.
 */
package com.android.launcher3;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils {
    public static final int NULL_PARCEL;

    static {
        NULL_PARCEL = 0;
        ParcelUtils.class.getClassLoader();
    }

    public static void enforceFullyConsumed(Parcel parcel) {
        int dataAvail = parcel.dataAvail();
        if (dataAvail > 0) {
            // For example, 8 unread bytes give the message "Parcel data not fully consumed, unread
            // size: 8".
            throw new BadParcelableException(JsonTokenFormatter.format("Parcel data not fully consumed, unread size: ", dataAvail));
        }
    }

    public static void writeStrongInterface(Parcel parcel, IInterface iInterface) {
        parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
    }

    public static Parcelable readParcelable(Parcel parcel, Parcelable.Creator creator) {
        // A zero flag means null was written. Any other value means the creator reads the object
        // that follows.
        if (parcel.readInt() == 0) {
            return null;
        }
        return (Parcelable) creator.createFromParcel(parcel);
    }
}
