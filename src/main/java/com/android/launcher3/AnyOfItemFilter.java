/*
 * Combines two filters with a short-circuit OR, so a component passes when either the primary
 * filter or the component-name filter accepts it.
 */
package com.android.launcher3;

import android.content.ComponentName;

public final class AnyOfItemFilter extends LauncherInterface {
    public final LauncherInterface first;
    public final LauncherInterface second;

    public AnyOfItemFilter(PrimaryItemFilter primaryItemFilter, ComponentNameFilter componentNameFilter) {
        this.first = primaryItemFilter;
        this.second = componentNameFilter;
    }

    @Override
    public final boolean reviewComponent(ItemInfo itemInfo, ComponentName componentName) {
        // The second filter runs only when the first returns false.
        return this.first.reviewComponent(itemInfo, componentName) || this.second.reviewComponent(itemInfo, componentName);
    }
}
