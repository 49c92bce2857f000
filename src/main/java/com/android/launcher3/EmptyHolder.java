package com.android.launcher3;

/**
 * Has no fields or methods, so every instance carries no state.
 */
public final class EmptyHolder {}
