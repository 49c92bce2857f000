package com.android.launcher3;

import android.app.Activity;

/** An activity of the launcher that lays itself out by the device profile it holds. */
public class BaseActivity extends Activity {
    public DeviceProfile mDeviceProfile;
}
