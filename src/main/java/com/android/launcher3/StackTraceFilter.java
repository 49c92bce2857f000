/*
 * Single-method interface that maps a stack trace array to a filtered array.
 */
package com.android.launcher3;

public interface StackTraceFilter {
   StackTraceElement[] filter(StackTraceElement[] trace);
}
