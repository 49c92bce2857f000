/*
 * Decodes a ParcelableDataRecord from a Parcel laid out by its writeToParcel. createFromParcel
 * reads the outer header to learn where the object ends, then loops reading one int header per
 * field and dispatching on its id, so fields may come in any order and unknown ids are skipped.
 * Each field starts from a local default that stands when the parcel does not contain it, and the
 * values are finally passed to the record's all-fields constructor.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableDataRecordCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new ParcelableDataRecord[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the data position where this object stops; the loop reads fields until the cursor
        // reaches it, and finishHeader is then handed the same value.
        int end = ParcelReader.readHeader(parcel);
        String recordKey = null;
        String subtitle = null;
        String iconUrl = null;
        String label = null;
        String message = null;
        String detail = null;
        String description = null;
        Boolean nullableFlag = null;
        ArrayList<String> tags = null;
        String extra = null;
        // These defaults apply only when a field is missing: a parcel holding just id 2 with key
        // "k" yields secondaryLabel and tertiaryLabel of "", enabled and pinned true, visible and
        // hidden false, and expiryTime -2147483648.
        String secondaryLabel = "";
        String tertiaryLabel = "";
        String metadata = null;
        long startTime = 0;
        long endTime = 0;
        long legacyTimestamp = 0;
        long updatedTime = 0;
        long sequence = 0;
        long expiryTime = -2147483648L;
        boolean enabled = true;
        boolean visible = false;
        boolean pinned = true;
        boolean hidden = false;
        int priority = 0;
        // Fields are decoded in whatever order they appear, and a repeated id simply overwrites
        // the earlier value.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of a header hold the field id
            switch ((char) header) {
                case 2:
                    recordKey = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    subtitle = ParcelReader.readString(parcel, header);
                    break;
                case 4:
                    iconUrl = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    label = ParcelReader.readString(parcel, header);
                    break;
                case 6:
                    startTime = ParcelReader.readLong(parcel, header);
                    break;
                case 7:
                    endTime = ParcelReader.readLong(parcel, header);
                    break;
                case 8:
                    message = ParcelReader.readString(parcel, header);
                    break;
                case 9:
                    enabled = ParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    visible = ParcelReader.readBoolean(parcel, header);
                    break;
                case 11:
                    expiryTime = ParcelReader.readLong(parcel, header);
                    break;
                case 12:
                    detail = ParcelReader.readString(parcel, header);
                    break;
                case 13:
                    legacyTimestamp = ParcelReader.readLong(parcel, header);
                    break;
                case 14:
                    updatedTime = ParcelReader.readLong(parcel, header);
                    break;
                case 15:
                    priority = ParcelReader.readInt(parcel, header);
                    break;
                case 16:
                    pinned = ParcelReader.readBoolean(parcel, header);
                    break;
                case 18:
                    hidden = ParcelReader.readBoolean(parcel, header);
                    break;
                case 19:
                    description = ParcelReader.readString(parcel, header);
                    break;
                case 21:
                    // A zero-size field 21 means no value and gives null; otherwise enforceSize is
                    // given the expected 4 bytes before the int is read, and any non-zero int
                    // becomes Boolean.TRUE.
                    int size = ParcelReader.readSize(parcel, header);
                    if (size == 0) {
                        nullableFlag = null;
                        break;
                    } else {
                        ParcelReader.enforceSize(parcel, size, 4);
                        nullableFlag = Boolean.valueOf(parcel.readInt() != 0);
                        break;
                    }
                case 22:
                    sequence = ParcelReader.readLong(parcel, header);
                    break;
                case 23:
                    int listSize = ParcelReader.readSize(parcel, header);
                    // Remembers where the list payload starts so the cursor can be placed just
                    // past it afterwards.
                    int dataPosition = parcel.dataPosition();
                    if (listSize == 0) {
                        tags = null;
                        break;
                    } else {
                        tags = parcel.createStringArrayList();
                        // Jumping to the start plus the declared size leaves the cursor at the
                        // next field header, however many bytes createStringArrayList consumed.
                        parcel.setDataPosition(dataPosition + listSize);
                        break;
                    }
                case 24:
                    extra = ParcelReader.readString(parcel, header);
                    break;
                case 25:
                    secondaryLabel = ParcelReader.readString(parcel, header);
                    break;
                case 26:
                    tertiaryLabel = ParcelReader.readString(parcel, header);
                    break;
                case 27:
                    metadata = ParcelReader.readString(parcel, header);
                    break;
                default:
                    // Ids with no case here, such as 17 and 20, go to skipUnknownField so decoding
                    // can go on with the next header.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, end);
        // Argument order follows the second constructor, where label comes after iconUrl and
        // expiryTime after visible.
        return new ParcelableDataRecord(recordKey, subtitle, iconUrl, label, startTime, endTime, message, enabled, visible, expiryTime, detail, legacyTimestamp, updatedTime, priority, pinned, hidden, description, nullableFlag, sequence, tags, extra, secondaryLabel, tertiaryLabel, metadata);
    }
}
