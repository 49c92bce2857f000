/*
 * Supplies HttpUtils with a fixed package name through getPackageName.
 */
package com.android.launcher3;

public final class PlayStoreHttpUtils extends HttpUtils {
    @Override
    public final String getPackageName() {
        return "com.actionlauncher.playstore";
    }
}
