package com.android.launcher3;

/** Runs the tasks an item's icon popup hands it, such as putting the default icon back. */
public interface IconMenuHost {
    void execute(Runnable task);
}
