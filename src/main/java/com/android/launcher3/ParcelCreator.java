/*
 * Rebuilds ParcelableSettings from a parcel by reading a stream of tagged fields, where each
 * field's header picks the slot it fills and unknown ids are skipped. Fields absent from the
 * parcel keep their defaults of 0 or false.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the parcel position where this object's fields end, and the loop reads only up
        // to that point.
        int end = ParcelReader.validateHeader(parcel);
        int version = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int firstLimit = 0;
        int secondLimit = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            switch ((char) header) {
                case 1:
                    version = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    firstFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    secondFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    firstLimit = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    secondLimit = ParcelReader.readInt(parcel, header);
                    break;
                // Skipping by header lets a parcel that carries extra field ids still be read.
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Runs once all fields are consumed and compares the final position with end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableSettings(version, firstFlag, secondFlag, firstLimit, secondLimit);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableSettings[size];
    }
}
