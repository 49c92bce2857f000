package com.android.launcher3;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Parcel;
import android.os.Parcelable;

/** How a widget of a provider is added, kept in a Parcel across the activities that take part. */
public class ParcelableItemInfo implements Parcelable {
    public final AppWidgetProviderInfo providerInfo;

    public ParcelableItemInfo(AppWidgetProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
    }

    protected ParcelableItemInfo(Parcel parcel) {
        this.providerInfo = AppWidgetProviderInfo.CREATOR.createFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        providerInfo.writeToParcel(parcel, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Whether the widget has a configure activity to run once its id is bound. */
    public boolean isReconfigurable() {
        return providerInfo.configure != null;
    }

    /**
     * Starts the widget's configure activity for the bound id; false when it has none, so the
     * widget is placed at once.
     */
    public boolean acceptWithWidgetId(Launcher launcher, int appWidgetId, ItemInfo info, int requestCode) {
        if (!isReconfigurable()) {
            return false;
        }
        launcher.appWidgetHost.startAppWidgetConfigureActivityForResult(launcher, appWidgetId, 0, requestCode, null);
        return true;
    }
}
