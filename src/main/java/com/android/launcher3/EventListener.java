/*
 * Callback contract that receives one event as a name, an origin, a parameter Bundle and a
 * timestamp.
 */
package com.android.launcher3;

import android.os.Bundle;

public interface EventListener {

    void onEvent(long timestamp, Bundle params, String name, String origin);
}
