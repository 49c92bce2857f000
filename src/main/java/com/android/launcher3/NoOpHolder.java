/*
 * Declares an empty final class with no members of its own.
 */
package com.android.launcher3;

public final class NoOpHolder {}
