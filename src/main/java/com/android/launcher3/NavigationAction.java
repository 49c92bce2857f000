/*
 * Navigation callback that takes the NavDirections to navigate to.
 */
package com.android.launcher3;

import androidx.navigation.NavDirections;

public interface NavigationAction extends NavCallback {
    void navigate(NavDirections directions);
}
