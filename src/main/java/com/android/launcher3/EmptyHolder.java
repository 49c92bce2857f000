package com.android.launcher3;

/**
 * Has no fields or methods, so every instance carries no state.
 * Has no fields or methods, so its instances carry no state.
 */
public final class EmptyHolder {
}
