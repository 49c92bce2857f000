/*
 * Item info for a widget being pinned through a launcher pin request, keeping the platform request
 * beside the provider details held by the base class. Accepting with a widget id hands that id
 * back to the request, and the object travels as a Parcelable by writing the base fields first and
 * the request after.
 */
package com.android.launcher3;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.pm.LauncherApps;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

@TargetApi(Build.VERSION_CODES.O)
public final class PinItemRequestInfo extends ParcelableItemInfo {
    public final LauncherApps.PinItemRequest pinItemRequest;

    public PinItemRequestInfo(android.appwidget.AppWidgetProviderInfo itemInfoData, LauncherApps.PinItemRequest pinItemRequest) {
        super(itemInfoData);
        this.pinItemRequest = pinItemRequest;
    }

    @Override
    public final boolean isReconfigurable() {
        return false;
    }

    @Override
    public final boolean acceptWithWidgetId(Launcher launcher, int i, ItemInfo itemInfo, int i2) {
        Bundle bundle = new Bundle();
        bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, i);
        PinItemRequestHelper.accept(this.pinItemRequest, bundle);
        // The request is accepted with the bound id in the options bundle; false is returned
        // whatever accept does.
        return false;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        this.pinItemRequest.writeToParcel(parcel, i);
    }

    public PinItemRequestInfo(Parcel parcel) {
        super(parcel);
        // Reads in the order writeToParcel wrote: base fields through super, then the request.
        this.pinItemRequest = LauncherApps.PinItemRequest.CREATOR.createFromParcel(parcel);
    }

    public static final Parcelable.Creator<com.android.launcher3.PinItemRequestInfo> CREATOR =
            new Parcelable.Creator<com.android.launcher3.PinItemRequestInfo>() {
                @Override
                public final com.android.launcher3.PinItemRequestInfo createFromParcel(Parcel parcel) {
                    return new com.android.launcher3.PinItemRequestInfo(parcel);
                }

                @Override
                public final com.android.launcher3.PinItemRequestInfo[] newArray(int i) {
                    return new com.android.launcher3.PinItemRequestInfo[i];
                }
            };
}
