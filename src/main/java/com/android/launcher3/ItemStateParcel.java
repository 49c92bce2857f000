/*
 * Immutable Parcelable record of one item: version, type, id, start and end times, title, summary,
 * width and height. writeToParcel opens an object header, writes each field under its own numeric
 * field id, then closes the header using the position that was opened. The static CREATOR, an
 * ItemStateParcelCreator, handles the reading side that Parcelable requires.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemStateParcel extends ParcelableItemBase
{
    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<ItemStateParcel> CREATOR;
    public final long endTime;
    public final int height;
    public final int itemId;
    public final int itemType;
    public final String summary;
    public final long startTime;
    public final String title;
    public final int version;
    public final int width;

    static {
        CREATOR = new ItemStateParcelCreator();
    }

    public ItemStateParcel(final int version, final int itemType, final int itemId, final long startTime, final long endTime, final String title, final String summary, final int width, final int height) {
        this.version = version;
        this.itemType = itemType;
        this.itemId = itemId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.summary = summary;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // The position returned here must be handed back to finishObjectHeader, so every field
        // write has to stay between these two calls.
        final int headerPosition = ItemUnwrapper.beginObjectHeader(parcel, 20293);
        // Field ids 1 to 9 follow the constructor's parameter order, and a reader must use the
        // same ids to find each value.
        ItemUnwrapper.writeInt(parcel, 1, this.version);
        ItemUnwrapper.writeInt(parcel, 2, this.itemType);
        ItemUnwrapper.writeInt(parcel, 3, this.itemId);
        ItemUnwrapper.writeLong(parcel, 4, this.startTime);
        ItemUnwrapper.writeLong(parcel, 5, this.endTime);
        ItemUnwrapper.writeString(parcel, 6, this.title);
        ItemUnwrapper.writeString(parcel, 7, this.summary);
        ItemUnwrapper.writeInt(parcel, 8, this.width);
        ItemUnwrapper.writeInt(parcel, 9, this.height);
        ItemUnwrapper.finishObjectHeader(parcel, headerPosition);
    }
}
