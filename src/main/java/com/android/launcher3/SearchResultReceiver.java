package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import projekt.launcher.views.qsb.HotseatQsbWidget;

/**
 * Gets the answer to the search bar's ordered broadcast to the Google app. When nothing answered
 * (result code still 0) the bar opens its fallback search.
 */
public final class SearchResultReceiver extends BroadcastReceiver {
    public final HotseatQsbWidget widget;

    public SearchResultReceiver(HotseatQsbWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (getResultCode() == 0) {
            widget.launchSearch();
        }
    }
}
