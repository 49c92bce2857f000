/*
 * Callback that receives an event type with its Bundle data.
 */
package com.android.launcher3;

import android.os.Bundle;

public interface BundleEventListener {
    void onEvent(String type, Bundle bundle);
}
