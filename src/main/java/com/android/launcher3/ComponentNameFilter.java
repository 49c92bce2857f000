package com.android.launcher3;

import android.content.ComponentName;

import java.util.Collection;

// Matches the items whose component is one of the given components.
public final class ComponentNameFilter extends LauncherInterface {
    public final Collection<ComponentName> components;

    public ComponentNameFilter(Collection<ComponentName> components) {
        this.components = components;
    }

    @Override
    public boolean reviewComponent(ItemInfo item, ComponentName component) {
        return components.contains(component);
    }
}
