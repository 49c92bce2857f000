package com.android.launcher3;

/** Drives one state transition; told when it ends, with the end reason and whether it finished. */
public interface TransitionController {
    void notifyEnd(int reason, boolean finished);
}
