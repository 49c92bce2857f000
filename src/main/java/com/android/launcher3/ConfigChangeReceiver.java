package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Recomputes the launcher's device profile when the device configuration (size, density, orientation) changes. */
public final class ConfigChangeReceiver extends BroadcastReceiver {
    public final Context context;

    public ConfigChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) {
            LauncherAppState.getInstance(this.context).updateDeviceProfile(this.context);
        }
    }
}
