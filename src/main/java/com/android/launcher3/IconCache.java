package com.android.launcher3;

/** The icon-pack engine: finds icon packs by the intent actions they answer. */
public final class IconCache {
    /**
     * Intent actions that icon packs declare for the launchers they support. A package answering
     * one of them is an icon pack, and its own launcher activity is its dashboard.
     */
    public static final String[] dashboardActions = {
            "org.adw.launcher.THEMES",
            "org.adw.launcher.icons.ACTION_PICK_ICON",
            "com.novalauncher.THEME",
            "com.teslacoilsw.launcher.THEME",
            "com.anddoes.launcher.THEME",
            "com.gau.go.launcherex.theme",
            "com.fede.launcher.THEME_ICONPACK",
    };
}
