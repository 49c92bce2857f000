/*
 * Overrides YkYGqGXNOCV so it returns false unconditionally.
 */
package com.android.launcher3;

public class NonDismissibleFlagPolicy extends kotlinx.coroutines.internal.g9qDM7gVZBt64SIbmS1jd3TdFeN5i {
    @Override
    public final boolean YkYGqGXNOCV() {
        return false;
    }
}
