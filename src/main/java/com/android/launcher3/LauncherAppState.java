package com.android.launcher3;

import android.content.Context;

/** The launcher's app-wide state: the grid of this device and the profile computed from it. */
public final class LauncherAppState {
    public final Context context;
    public final LauncherModel model = new LauncherModel();
    private InvariantDeviceProfile invariantDeviceProfile;
    private DeviceProfile deviceProfile;

    public LauncherAppState(Context context) {
        this.context = context;
    }

    /** The state if a launcher or settings screen created it, else null. */
    public static LauncherAppState getInstanceNoCreate() {
        ContextComponent component = ContextComponent.getInstance();
        return component == null ? null : component.launcherAppState;
    }

    public static LauncherAppState getInstance(Context context) {
        return ContextComponent.getInstance(context).launcherAppState;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        if (invariantDeviceProfile == null) {
            invariantDeviceProfile = new InvariantDeviceProfile(context);
        }
        return invariantDeviceProfile;
    }

    /** Null until a launcher has computed it; settings send the user home until then. */
    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }

    /** Recomputes the profile from the display and the grid preferences. */
    public DeviceProfile updateDeviceProfile(Context context) {
        invariantDeviceProfile = new InvariantDeviceProfile(context);
        deviceProfile = new DeviceProfile(context, invariantDeviceProfile);
        return deviceProfile;
    }

    public Launcher getLauncher() {
        ContextComponent component = ContextComponent.getInstance();
        return component == null ? null : component.launcher;
    }
}
