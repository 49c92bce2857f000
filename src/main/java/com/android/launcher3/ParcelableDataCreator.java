/*
 * Rebuilds a ParcelableState from a parcel laid out as a header-bounded object of tagged fields.
 * Fields 1 to 5 supply an int, a binder, a nested ConnectionResult2 and two booleans. Any field
 * that is absent keeps its default of 0, null or false. newArray supplies typed arrays for the
 * Parcelable machinery.
 */
package com.android.launcher3;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is used as the end position of the object and bounds the loop below.
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        int intValue = 0;
        IBinder iBinder = null;
        ConnectionResult2 connectionResult2 = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        // Fields are read by their id until the end of the object; unknown ids are skipped.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            // Only the low 16 bits of the field header pick the field; the full header is still
            // passed to each reader.
            char c = (char) readHeader;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        if (c != 4) {
                            if (c != 5) {
                                // Fields with other ids are passed over instead of ending the
                                // read, so the known fields around them are still decoded.
                                ParcelReader.skipUnknownField(parcel, readHeader);
                            } else {
                                secondFlag = ParcelReader.readBoolean(parcel, readHeader);
                            }
                        } else {
                            firstFlag = ParcelReader.readBoolean(parcel, readHeader);
                        }
                    } else {
                        connectionResult2 = ParcelReader.readParcelable(parcel, readHeader, ConnectionResult2.CREATOR);
                    }
                } else {
                    iBinder = ParcelReader.readBinder(parcel, readHeader);
                }
            } else {
                intValue = ParcelReader.readInt(parcel, readHeader);
            }
        }
        // Called with the same end position once the loop has consumed every field.
        ParcelReader.finishHeader(parcel, validateObjectHeader);
        return new ParcelableState(intValue, iBinder, connectionResult2, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableState[i];
    }
}
