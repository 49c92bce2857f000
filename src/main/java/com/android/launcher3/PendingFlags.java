/*
 * Exposes one flag constant that is nonzero only from API 23.
 */
package com.android.launcher3;

import android.os.Build;

public final class PendingFlags {

  public static final int IMMUTABLE_FLAG = Build.VERSION.SDK_INT >= 23 ? 67108864 : 0;
}
