/*
 * Exposes a two-element array holding the FIRST and SECOND static entries.
 */
package com.android.launcher3;

public final class SharedKeys {
    public static final Entry[] STATIC_ENTRIES = {StaticEntries.FIRST, StaticEntries.SECOND};
}
