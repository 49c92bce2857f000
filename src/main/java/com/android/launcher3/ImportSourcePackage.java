package com.android.launcher3;

/** Launchers built on Launcher3 whose home screen layout can be imported (the backup screen's import list). */
public enum ImportSourcePackage {
    AOSP_LAUNCHER("com.android.launcher3"),
    PIXEL_LAUNCHER("com.google.android.apps.nexuslauncher");

    private final String packageId;

    ImportSourcePackage(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageId() {
        return packageId;
    }
}
