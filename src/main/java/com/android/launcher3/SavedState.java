/*
 * Holds saved extras, item wrappers, a page index and a tag. writeToParcel writes them into a
 * parcel as numbered fields inside an object header, and CREATOR reads them back.
 */
package com.android.launcher3;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holding extras, items, a page index and a tag.
 */
public final class SavedState extends ParcelableItemBase {
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    public Bundle extras;
    public ItemWrapper[] items;
    public int page;
    public ItemTag tag;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header start returned here is passed to finishObjectHeader at the end, so fields 1
        // to 4 must all be written between those two calls.
        int headerStart = ItemUnwrapper.beginObjectHeader(parcel, 20293);
        ItemUnwrapper.writeBundle(parcel, 1, extras);
        ItemUnwrapper.writeTypedArray(parcel, 2, items, flags);
        ItemUnwrapper.writeInt(parcel, 3, page);
        ItemUnwrapper.writeParcelable(parcel, 4, tag, flags);
        ItemUnwrapper.finishObjectHeader(parcel, headerStart);
    }

    public SavedState() {}

    public SavedState(Bundle extras, ItemWrapper[] items, int page, ItemTag tag) {
        this.extras = extras;
        this.items = items;
        this.page = page;
        this.tag = tag;
    }
}
