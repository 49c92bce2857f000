/*
 * Rebuilds a ParcelableRecord from a parcel laid out as a header followed by tagged fields. It
 * reads the end position from the header, then loops over field headers, using each one's low 16
 * bits as an id to fill one of five fields and skipping unknown ids. Finally it moves the parcel
 * to the end and builds the record.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        int end = ParcelReader.readHeader(source);
        // Each default holds when its field is absent. For example, a parcel with only field 3
        // gives true, 50, the read float, Long.MAX_VALUE and Integer.MAX_VALUE.
        long longField = 50L;
        long longField2 = Long.MAX_VALUE;
        boolean booleanField = true;
        float floatField = 0.0F;
        int intField = Integer.MAX_VALUE;
        while (source.dataPosition() < end) {
            int header = source.readInt();
            // The cast to char keeps only the low 16 bits as the field id, while the full header
            // is still passed on to the readers.
            switch ((char) header) {
                case (char) 0x0001:
                    booleanField = ParcelReader.readBooleanField(source, header);
                    break;
                case (char) 0x0002:
                    longField = ParcelReader.readLongField(source, header);
                    break;
                case (char) 0x0003:
                    // The float is read directly after the field's size is checked against 4
                    // bytes.
                    ParcelReader.validateFieldSize(source, header, 4);
                    floatField = source.readFloat();
                    break;
                case (char) 0x0004:
                    longField2 = ParcelReader.readLongField(source, header);
                    break;
                case (char) 0x0005:
                    intField = ParcelReader.readIntField(source, header);
                    break;
                default:
                    // Unknown ids are skipped rather than failing, so the loop goes on to the next
                    // field.
                    ParcelReader.skipUnknownField(source, header);
                    break;
            }
        }
        // Places the parcel exactly at end, even if the loop stopped elsewhere.
        ParcelReader.skipToEnd(source, end);
        return new ParcelableRecord(booleanField, longField, floatField, longField2, intField);
    }

    @Override
    public final Object[] newArray(int size) {
        // Gives the platform a typed array of the requested size with every slot null.
        return new ParcelableRecord[size];
    }
}
