package com.android.launcher3;

/** Tells the feed page of a new device profile (a rotation): its state is synced again while a feed is bound. */
public final class DeviceProfileChangeListener implements DeviceProfile.DeviceProfileChangeListener {
    private final MinusOneController controller;

    public DeviceProfileChangeListener(MinusOneController controller) {
        this.controller = controller;
    }

    @Override
    public void onDeviceProfileChanged(DeviceProfile deviceProfile) {
        if (controller.feedState != null) {
            controller.feedState.sync();
        }
    }
}
