/*
 * Rebuilds a LocationResult from a parcel laid out as a header followed by tagged fields.
 * ParcelReader gives the end offset and reads or skips each field. The locations list starts from
 * LocationResult.mlkbymeJSl. It is replaced only if field 1 appears.
 */
package com.android.launcher3;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationResult;

import java.util.List;

public final class LocationResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The returned end offset bounds the loop below; reading stops there.
        int end = ParcelReader.readHeader(parcel);
        List locations = LocationResult.mlkbymeJSl;
        // Field 1 holds the locations; all other fields are skipped.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits as the field id, so header 0x00080001 selects
            // case 1.
            switch ((char) header) {
                case 1:
                    locations = ParcelReader.createTypedList(parcel, header, Location.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Confirms the read stopped exactly at end after all fields are consumed.
        ParcelReader.checkEnd(parcel, end);
        return new LocationResult(locations);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Slots are null until the framework fills them.
        return new LocationResult[i];
    }
}
