/*
 * Holds a parcelable record made up of end and start times, an enabled flag, a label, an action,
 * data, an extras bundle and a description. writeToParcel frames the fields in an object header
 * and tags each one with an id from 1 to 8.
 */
package com.android.launcher3;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelData extends ParcelableItemBase {
    public static final Parcelable.Creator<ParcelData> CREATOR = new ParcelDataCreator();
    public final String action;
    public final long endTime;
    public final boolean enabled;
    public final Bundle extras;
    public final String label;
    public final String data;
    public final String description;
    public final long startTime;

    /**
     * The argument order starts with endTime and then startTime, so callers must match the
     * arguments by name rather than by field order.
     */
    public ParcelData(long endTime, long startTime, boolean enabled, String label, String action, String data,
            Bundle extras, String description) {
        this.endTime = endTime;
        this.startTime = startTime;
        this.enabled = enabled;
        this.label = label;
        this.action = action;
        this.data = data;
        this.extras = extras;
        this.description = description;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position must be passed to finishObjectHeader after the last field, so no
        // write may return before then.
        int beginObjectHeader = ItemUnwrapper.beginObjectHeader(parcel, 20293);
        // Each id identifies its value inside the header, so changing an id changes how the parcel
        // is read back.
        ItemUnwrapper.writeLong(parcel, 1, this.endTime);
        ItemUnwrapper.writeLong(parcel, 2, this.startTime);
        ItemUnwrapper.writeBoolean(parcel, 3, this.enabled);
        ItemUnwrapper.writeString(parcel, 4, this.label);
        ItemUnwrapper.writeString(parcel, 5, this.action);
        ItemUnwrapper.writeString(parcel, 6, this.data);
        ItemUnwrapper.writeBundle(parcel, 7, this.extras);
        ItemUnwrapper.writeString(parcel, 8, this.description);
        ItemUnwrapper.finishObjectHeader(parcel, beginObjectHeader);
    }
}
