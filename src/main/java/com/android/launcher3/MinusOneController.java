/*
 * Keeps the launcher's minus-one feed in step with preferences and extracted wallpaper colors. One
 * extras Bundle is shared with the FeedState; theme and color callbacks write into it and then ask
 * the FeedState to sync. The inner MinusOneListener, installed on the launcher by the constructor,
 * handles preference and color changes and lazily builds a FeedController, while its RetryRunnable
 * re-syncs until the feed connects. feedState, and for retries feedClient, must be set before
 * these paths run.
 */
package com.android.launcher3;

import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.HashSet;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.views.smartspace.SmartspaceView;

public final class MinusOneController {
    public final Bundle extras = new Bundle();
    public final ProjektLauncher launcher;
    public FeedController feedTheme;
    public FeedState feedState;
    public WorkspaceStateListener feedClient;
    public boolean isEnabled;
    public boolean feedFlags;
    public boolean isDark;

    /**
     * Resolves is_background_dark from pref_minus_one_theme and, when updateFeed is true, hands
     * the bundle to feedState.
     */
    public static void applyTheme(MinusOneController controller, boolean updateFeed) {
        HashSet hashSet = App.connectListeners;
        SharedPreferences prefs = App.ServiceLocatorKt.getDefaultPrefs();
        String string = prefs.getString("pref_minus_one_theme", "auto");
        int themeIndex = 0;
        if (string != null) {
            int hashCode = string.hashCode();
            // Each branch checks the hash and then confirms with equals, so only "light", "dark"
            // and "auto" give 3, 2 and 1; any other text, or null, leaves 0.
            if (hashCode != 3005871) {
                if (hashCode != 3075958) {
                    if (hashCode == 102970646 && string.equals("light")) {
                        themeIndex = 3;
                    }
                } else if (string.equals("dark")) {
                    themeIndex = 2;
                }
            } else if (string.equals("auto")) {
                themeIndex = 1;
            }
        }
        if (themeIndex == 0) {
            // Unknown values are removed and treated as "auto"
            Log.e("Prefs", "Google Feed theme " + string + " not supported");
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("pref_minus_one_theme");
            // commit writes synchronously, so the bad value is gone before the index falls back to
            // 1.
            editor.commit();
            themeIndex = 1;
        }
        int themeMode = LauncherUtilsKt.ordinal(themeIndex);
        boolean darkBackground = true;
        // Mode 0 follows the theme's isMainColorDark attribute, mode 1 forces a dark background,
        // and any other mode gives a light one.
        if (themeMode != 0) {
            if (themeMode != 1) {
                darkBackground = false;
            }
        } else {
            darkBackground = ThemeUtils.getThemeBoolean(R.attr.isMainColorDark, controller.launcher);
        }
        Bundle bundle = controller.extras;
        bundle.putBoolean("is_background_dark", darkBackground);
        if (updateFeed) {
            FeedState feedState = controller.feedState;
            feedState.extras = bundle;
            // Syncs only when a client exists and FeedState.version is at least 7; otherwise the
            // bundle is just attached.
            if (feedState.client != null && FeedState.version >= 7) {
                feedState.sync();
            }
        }
    }

    public MinusOneController(ProjektLauncher launcher) {
        this.launcher = launcher;
        launcher.minusOneListener = new MinusOneListener();
        launcher.addOnDeviceProfileChangeListener(new DeviceProfileChangeListener(this));
    }

    public final class MinusOneListener implements ThemeListener, SharedPreferences.OnSharedPreferenceChangeListener, ColorExtractor.ExtractedColorsListener {
        public SmartspaceView smartspaceView;
        public final RetryRunnable retryRunnable = new RetryRunnable();

        /**
         * Creates the FeedController on first use and keeps it on the outer controller, so later
         * calls return the same instance.
         */
        public final FeedController getFeedController() {
            MinusOneController controller = MinusOneController.this;
            if (controller.feedTheme == null) {
                controller.feedTheme = new FeedController(controller.launcher);
            }
            return controller.feedTheme;
        }

        @Override
        public final void onExtractedColorsChanged(ColorExtractor colorExtractor) {
            MinusOneController controller = MinusOneController.this;
            // The same resource alpha is applied to both extracted colors, each is blended over
            // allAppsScrimColor, and both hints are stored before applyTheme pushes the bundle.
            int integer = controller.launcher.getResources().getInteger(R.integer.extracted_color_gradient_alpha);
            int withAlpha = GraphicsUtils.withAlpha(colorExtractor.primaryColor, integer);
            ProjektLauncher launcher = controller.launcher;
            int blendColors = GraphicsUtils.blendColors(ThemeUtils.resolveAttrColor(R.attr.allAppsScrimColor, launcher), withAlpha);
            BaseBundle bundle = controller.extras;
            bundle.putInt("background_color_hint", blendColors);
            bundle.putInt("background_secondary_color_hint", GraphicsUtils.blendColors(ThemeUtils.resolveAttrColor(R.attr.allAppsScrimColor, launcher), GraphicsUtils.withAlpha(colorExtractor.secondaryColor, integer)));
            MinusOneController.applyTheme(controller, true);
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
            boolean equals = "pref_enable_minus_one".equals(str);
            MinusOneController controller = MinusOneController.this;
            if (equals) {
                FeedState feedState = controller.feedState;
                HashSet hashSet = App.connectListeners;
                // Bit 0 reflects pref_enable_minus_one and bits 1 to 3 are always set, so the
                // value is 15 when enabled and 14 when disabled; a change is stored and synced
                // only if a client exists.
                int flags = ((App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_enable_minus_one", true) ? 1 : 0) << 0) | 2 | 4 | 8;
                if (flags != feedState.flags) {
                    feedState.flags = flags;
                    if (feedState.client != null) {
                        feedState.sync();
                        return;
                    }
                    return;
                }
                return;
            }
            if ("pref_minus_one_theme".equals(str)) {
                MinusOneController.applyTheme(controller, true);
            }
        }

        /**
         * Re-runs feedState.sync every 500 ms while the feed is enabled in prefs, not yet
         * connected, has a client, and feedClient is not enabled.
         */
        public final class RetryRunnable implements Runnable {
            public int attempts;
            public final Handler handler = new Handler();

            @Override
            public final void run() {
                HashSet hashSet = App.connectListeners;
                if (App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_enable_minus_one", true)) {
                    MinusOneController controller = MinusOneController.this;
                    if (!controller.feedState.connected && controller.feedState.client != null && !controller.feedClient.enabled) {
                        int attempt = this.attempts;
                        this.attempts = attempt + 1;
                        // The check uses the value before the increment, so at most 10 syncs
                        // happen, about five seconds in all; any failing condition ends the chain
                        // because nothing is reposted.
                        if (attempt < 10) {
                            controller.feedState.sync();
                            this.handler.postDelayed(this, 500L);
                        }
                    }
                }
            }

        }
    }
}
