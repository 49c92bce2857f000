/*
 * A parcelable result carrying a version code, an int resolution and an optional Intent. getStatus
 * maps resolution to one of two Status constants: 0 selects the first, and any other value selects
 * the second.
 */
package com.android.launcher3;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusResult extends ParcelableItemBase implements Result {
    public static final Parcelable.Creator<StatusResult> CREATOR = new StatusResultCreator();
    public final int resolution;
    public final Intent statusCode;
    public final int versionCode;

    public StatusResult() {
        // Gives versionCode 2, resolution 0 and no Intent, so getStatus returns the first
        // constant.
        this(2, 0, (Intent) null);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = ItemUnwrapper.beginObjectHeader(parcel, 20293);
        ItemUnwrapper.writeInt(parcel, 1, this.versionCode);
        ItemUnwrapper.writeInt(parcel, 2, this.resolution);
        ItemUnwrapper.writeParcelable(parcel, 3, this.statusCode, i);
        ItemUnwrapper.finishObjectHeader(parcel, beginObjectHeader);
    }

    @Override
    public final Status getStatus() {
        return this.resolution == 0 ? Status.rmZ8UhoykbLz0tfrjUECh5XEDf : Status.xc85Bl9sHTstFQSv0ajohaQyg;
    }

    public StatusResult(int i, int i2, Intent intent) {
        this.versionCode = i;
        this.resolution = i2;
        this.statusCode = intent;
    }
}
