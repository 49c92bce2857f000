/*
 * Declares a single callback with no arguments and no result.
 */
package com.android.launcher3;

public interface Action {
    void run();
}
