/*
 * Holds one boolean, fixed at construction, whichever constructor is used.
 */
package com.android.launcher3;

public final class FlagWrapper {

    public final boolean flag;

    public FlagWrapper(boolean flag) {
        this.flag = flag;
    }

    // The int argument is ignored.
    public FlagWrapper(boolean flag, int mask) {
        this.flag = flag;
    }
}
