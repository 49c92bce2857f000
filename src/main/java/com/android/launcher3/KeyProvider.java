/*
 * Declares one method for types that supply a string key.
 */
package com.android.launcher3;

public interface KeyProvider {

    public abstract String getKey();
}
