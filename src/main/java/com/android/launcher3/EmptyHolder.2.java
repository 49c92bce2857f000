package com.android.launcher3;

/**
 * Has no fields or methods, so its instances carry no state.
 */
public final class EmptyHolder {
}
