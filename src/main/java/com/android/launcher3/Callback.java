/*
 * Callback with no arguments and no result, run through execute.
 */
package com.android.launcher3;

public interface Callback
{
    void execute();
}
