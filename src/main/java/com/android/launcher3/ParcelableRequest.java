/*
 * A Parcelable that pairs a version number with request data. writeToParcel writes them as fields
 * 1 and 2 between a begin and a finish header call, passing the begin call's return value to the
 * finish call. CREATOR supplies the instances when unparcelling.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRequest extends ParcelableItemBase {

    public final RequestData data;

    public final int version;

    public ParcelableRequest(
        int version,
        RequestData data
    ) {
        this.version = version;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = ItemUnwrapper.beginObjectHeader(dest, 20293);

        ItemUnwrapper.writeInt(dest, 1, version);
        ItemUnwrapper.writeParcelable(dest, 2, data, flags);

        ItemUnwrapper.finishObjectHeader(dest, header);
    }

    public static final Parcelable.Creator<ParcelableRequest> CREATOR = new RequestCreator();
}
