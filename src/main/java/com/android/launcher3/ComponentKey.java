package com.android.launcher3;

import android.content.ComponentName;
import android.os.UserHandle;

import java.util.Objects;

/** Identifies one launcher activity of one user profile: the key of the icon and label caches. */
public final class ComponentKey {
    public final ComponentName componentName;
    public final UserHandle user;

    public ComponentKey(ComponentName componentName, UserHandle user) {
        this.componentName = Objects.requireNonNull(componentName);
        this.user = Objects.requireNonNull(user);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        return componentName.equals(other.componentName) && user.equals(other.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(componentName, user);
    }

    /** The flattened component and the user id, e.g. for a preference key. */
    @Override
    public String toString() {
        return componentName.flattenToString() + "#" + user.hashCode();
    }
}
