/*
 * Final class with no fields, constructors beyond the default, or methods.
 */
package com.android.launcher3;

public final class EmptyPlaceholder {
}
