package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

public final class LauncherItemDataCreator implements Parcelable.Creator {

    public static void writeItemData(ParcelableUserAttribute item, Parcel out) {

        int headerPosition = ItemUnwrapper.beginObjectHeader(out, 20293);

        ItemUnwrapper.writeInt(out, 1, item.type);

        ItemUnwrapper.writeString(out, 2, item.name);

        ItemUnwrapper.writeLong(out, 3, item.timestamp);

        Long longValue = item.longValue;
        if (longValue != null) {
            // field 4 header: size 8 in the high half, id 4 in the low half
            out.writeInt(524292);
            out.writeLong(longValue);
        }

        ItemUnwrapper.writeString(out, 6, item.stringValue);

        ItemUnwrapper.writeString(out, 7, item.origin);

        Double doubleValue = item.doubleValue;
        if (doubleValue != null) {
            // field 8 header: size 8 in the high half, id 8 in the low half
            out.writeInt(524296);
            out.writeDouble(doubleValue);
        }

        ItemUnwrapper.finishObjectHeader(out, headerPosition);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableUserAttribute[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {

        int end = ParcelReader.validateObjectHeader(in);

        String name = null;
        Long longValue = null;
        Float floatValue = null;
        String stringValue = null;
        String origin = null;
        Double doubleValue = null;

        long timestamp = 0L;
        int type = 0;

        while (in.dataPosition() < end) {
            int header = in.readInt();
            switch ((char) header) {
                case '\u0001':
                    type = ParcelReader.readInt(in, header);
                    break;
                case '\u0002':
                    name = ParcelReader.createString(in, header);
                    break;
                case '\u0003':
                    timestamp = ParcelReader.readLong(in, header);
                    break;
                case '\u0004': {
                    int size = ParcelReader.readSize(in, header);
                    if (size == 0) {
                        longValue = null;
                    } else {
                        ParcelReader.checkSize(in, size, 8);
                        longValue = in.readLong();
                    }
                    break;
                }
                case '\u0005': {
                    int size = ParcelReader.readSize(in, header);
                    if (size == 0) {
                        floatValue = null;
                    } else {
                        ParcelReader.checkSize(in, size, 4);
                        floatValue = in.readFloat();
                    }
                    break;
                }
                case '\u0006':
                    stringValue = ParcelReader.createString(in, header);
                    break;
                case '\u0007':
                    origin = ParcelReader.createString(in, header);
                    break;
                case '\b': {
                    int size = ParcelReader.readSize(in, header);
                    if (size == 0) {
                        doubleValue = null;
                    } else {
                        ParcelReader.checkSize(in, size, 8);
                        doubleValue = in.readDouble();
                    }
                    break;
                }
                default:
                    ParcelReader.skipUnknownField(in, header);
            }
        }

        ParcelReader.ensureAtEnd(in, end);

        return new ParcelableUserAttribute(type, name, timestamp, longValue, floatValue, stringValue, origin, doubleValue);
    }
}
