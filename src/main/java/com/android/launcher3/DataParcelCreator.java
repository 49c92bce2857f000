/*
 * Rebuilds a ParcelPayload from a field-framed Parcel: readHeader gives the end position, and each
 * field header read inside the loop chooses how that field's value is read. Ids 1, 2 and 3 fill
 * the record, item list and text; any other id is skipped, and fields absent from the parcel keep
 * the defaults set before the loop.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class DataParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int readHeader = ParcelReader.readHeader(parcel);
        ParcelableRecord record = ParcelPayload.defaultValue;
        List items = ParcelPayload.defaultList;
        String text = null;
        while (parcel.dataPosition() < readHeader) {
            int header = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the header as the field id, while the
            // full header still goes to the reader calls.
            char c = (char) header;
            if (c == 1) {
                record = ParcelReader.readParcelable(parcel, header, ParcelableRecord.CREATOR);
            } else if (c == 2) {
                items = ParcelReader.readTypedList(parcel, header, ParcelableItem.CREATOR);
            } else if (c != 3) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                text = ParcelReader.readString(parcel, header);
            }
        }
        ParcelReader.finishHeader(parcel, readHeader);
        return new ParcelPayload(record, items, text);
    }

    @Override
    public final Object[] newArray(int size) {
        // Array factory required by Parcelable.Creator; every slot of the new array starts as
        // null.
        return new ParcelPayload[size];
    }
}
