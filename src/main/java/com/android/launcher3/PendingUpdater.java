package com.android.launcher3;

/** Something holding a change not yet shown; update applies it, animated or at once. */
public interface PendingUpdater {
    void update(boolean animate);
}
