/*
 * Single-method interface for anything that reports an integer size.
 */
package com.android.launcher3;

public interface SizeProvider {
    int getSize();
}
