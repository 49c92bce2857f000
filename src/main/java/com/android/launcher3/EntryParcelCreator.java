/*
 * Rebuilds a ParcelData from a parcel laid out as id-tagged fields that end at a position given by
 * the header. createFromParcel reads the header to learn that end position, reads one field per
 * loop pass by its id, finishes against the end and then builds the object. newArray supplies
 * typed arrays for the Parcelable machinery.
 */
package com.android.launcher3;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class EntryParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel in) {
        int end = ParcelReader.readHeader(in);
        // Fields missing from the parcel keep these defaults of zero, null or false.
        long firstLong = 0;
        long secondLong = 0;
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        Bundle bundle = null;
        String fourthString = null;
        boolean flag = false;
        // Each field starts with a header whose low 16 bits hold the field id.
        while (in.dataPosition() < end) {
            int header = in.readInt();
            switch ((char) header) {
                case 1:
                    firstLong = ParcelReader.readLong(in, header);
                    break;
                case 2:
                    secondLong = ParcelReader.readLong(in, header);
                    break;
                case 3:
                    flag = ParcelReader.readBoolean(in, header);
                    break;
                case 4:
                    firstString = ParcelReader.readString(in, header);
                    break;
                case 5:
                    secondString = ParcelReader.readString(in, header);
                    break;
                case 6:
                    thirdString = ParcelReader.readString(in, header);
                    break;
                case 7:
                    bundle = ParcelReader.readBundle(in, header);
                    break;
                // '\b' is char value 8, so this case reads field id 8.
                case '\b':
                    fourthString = ParcelReader.readString(in, header);
                    break;
                default:
                    // Ids outside 1 to 8 are skipped instead of failing, so such a parcel still
                    // reads.
                    ParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        ParcelReader.finishHeader(in, end);
        // The flag, read as field 3, is passed third, between the two longs and the strings.
        return new ParcelData(firstLong, secondLong, flag, firstString, secondString, thirdString, bundle, fourthString);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ParcelData[size];
    }
}
