/*
 * Combines the Listener and Callbacks interfaces into one type without adding members.
 */
package com.android.launcher3;

public interface DualCallbacks extends Listener, Callbacks {
}
