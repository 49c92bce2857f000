package com.android.launcher3;

/**
 * A flag the launcher holds or not that decides where a panel stays when it is laid out: while the
 * launcher holds LauncherState.LAYOUT_FLAG its icon-pack panel stays in view, else it is pushed below.
 */
public final class LayoutFlag {
}
