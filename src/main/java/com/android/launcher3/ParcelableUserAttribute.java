/*
 * Parcelable user attribute with a name, timestamp, origin and at most one value, held as a Long,
 * Double or String. Parceling is delegated to LauncherItemDataCreator, which also serves as
 * CREATOR, so the field layout lives there. Attributes built from an object are tagged type 2,
 * while the raw constructor keeps whatever type it is given.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableUserAttribute extends ParcelableItemBase {

    public static final Parcelable.Creator<ParcelableUserAttribute> CREATOR = new LauncherItemDataCreator();

    public final int type;
    public final String name;
    public final long timestamp;
    public final Long longValue;
    public final Double doubleValue;
    public final String stringValue;
    public final String origin;

    /**
     * Raw constructor for rebuilding from stored fields: floatValue is used only when type is 1,
     * and otherwise rawDoubleValue is kept as is.
     */
    public ParcelableUserAttribute(int type, String name, long timestamp,
            Long longValue, Float floatValue, String stringValue, String origin,
            Double rawDoubleValue) {
        this.type = type;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        // Version 1 stored the value as a float; widen it to a double.
        if (type == 1) {
            this.doubleValue = floatValue == null ? null : floatValue.doubleValue();
        } else {
            this.doubleValue = rawDoubleValue;
        }
        this.stringValue = stringValue;
        this.origin = origin;
    }

    /**
     * Passes the record through the object constructor, so its value gets the same type checks.
     */
    public ParcelableUserAttribute(UserAttributeRecord attribute) {
        this(
                attribute.timestamp,
                attribute.value,
                attribute.name,
                attribute.origin);
    }

    /**
     * Puts value in the one field matching its class and leaves the others null; a null value
     * leaves all three null. An Integer or a Float, e.g. 5 or 1.5f, throws
     * IllegalArgumentException, since only Long, String and Double are accepted.
     */
    public ParcelableUserAttribute(long timestamp, Object value, String name, String origin) {
        AnalyticsUtil.checkNotEmpty(name);

        this.type = 2;
        this.name = name;
        this.timestamp = timestamp;
        this.origin = origin;
        if (value == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
            return;
        }
        if (value instanceof Long) {
            this.longValue = (Long) value;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof String) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = (String) value;
        } else if (value instanceof Double) {
            this.longValue = null;
            this.doubleValue = (Double) value;
            this.stringValue = null;
        } else {
            throw new IllegalArgumentException(
                    "User attribute given of un-supported type");
        }
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        LauncherItemDataCreator.writeToParcel(this, out);
    }

    /**
     * Returns the first non-null of the long, double and string fields, or null when none is set.
     */
    public final Object getValue() {
        if (longValue != null) {
            return longValue;
        } else if (doubleValue != null) {
            return doubleValue;
        } else if (stringValue != null) {
            return stringValue;
        } else {
            return null;
        }
    }
}
