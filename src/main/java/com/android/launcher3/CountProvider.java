/*
 * Supplies a single integer count to any caller that needs one.
 */
package com.android.launcher3;

public interface CountProvider {
    int getCount();
}
