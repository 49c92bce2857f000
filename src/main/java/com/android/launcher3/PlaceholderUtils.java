/*
 * Final class with no members, so it offers no behaviour.
 */
package com.android.launcher3;

public final class PlaceholderUtils {
}
