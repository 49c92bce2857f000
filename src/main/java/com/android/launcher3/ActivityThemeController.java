/*
 * Applies the launcher's settings look to one activity. applyActivityTheme picks a base style from
 * the stored theme index and layers the style from getAccentThemeStyle on top of it.
 * applySystemBarTheme sets the status and navigation bar flags and colors, and forces the app
 * night mode to match the theme, recreating the activity when the mode changes.
 * makeLayoutFullscreen adds layout flags to the decor view. Every method works on the single
 * activity given to the constructor.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import java.util.Objects;

import projekt.launcher.App;
import projekt.launcher.R;

public final class ActivityThemeController {
    public final Activity activity;

    public ActivityThemeController(Activity activity) {
        // A null activity fails here with a NullPointerException naming "activity", so the methods
        // can use the field without checks.
        Objects.requireNonNull(activity, "activity");
        this.activity = activity;
    }

    public final void applyActivityTheme() {
        Activity activity = this.activity;
        int themeIndex = LauncherUtilsKt.ordinal(ThemeHelper.getThemeId(activity));
        // Index 2 selects the black style and index 3 the transparent one; any other index keeps
        // the theme the activity already has.
        if (themeIndex != 2) {
            if (themeIndex == 3) {
                activity.setTheme(R.style.SettingsTheme_Transparent);
            }
        } else {
            activity.setTheme(R.style.SettingsTheme_Black);
        }
        // The accent style is applied after the base style with force set to true, so its
        // attributes override those of the base style.
        activity.getTheme().applyStyle(getAccentThemeStyle(), true);
    }

    public final void applySystemBarTheme() {
        boolean recreate = false;
        Activity context = this.activity;
        int nightModeFlags = context.getResources().getConfiguration().uiMode & 48;
        // isDarkMode is true only when the masked uiMode bits equal exactly 32.
        boolean isDarkMode = nightModeFlags == 32;
        int themeIndex = LauncherUtilsKt.ordinal(ThemeHelper.getThemeId(context));
        boolean isNavigationAvailable = false;
        if (themeIndex == 0) {
            if (LauncherUtilsKt.isAtLeastApi23) {
                View decorView = context.getWindow().getDecorView();
                // The light navigation bar flag is added only at API 26 and above; below that the
                // navigation bar gets a fixed color on the next line instead.
                context.getWindow().getDecorView().setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | (!LauncherUtilsKt.isAtLeastApi26 ? 0 : View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR));
                if (!LauncherUtilsKt.isAtLeastApi26) {
                    context.getWindow().setNavigationBarColor(-16777216);
                }
            } else {
                context.getWindow().setStatusBarColor(-16777216);
                context.getWindow().setNavigationBarColor(-16777216);
            }
            // Light theme while the system is in night mode: switch the night mode off
            if (isDarkMode) {
                NightModeController.setMode(AppCompatDelegate.MODE_NIGHT_NO);
                // This only marks the activity for recreation; recreate runs once, at the end of
                // the method, after all the bar changes.
                recreate = true;
            }
        } else if (themeIndex == 1 || themeIndex == 2 || themeIndex == 3) {
            if (LauncherUtilsKt.isAtLeastApi23) {
                // Masking with -8193 clears only the 8192 bit, and -17 below clears only the 16
                // bit, removing the flags the light branch sets.
                int visibility = context.getWindow().getDecorView().getSystemUiVisibility() & (-8193);
                if (LauncherUtilsKt.isAtLeastApi26) {
                    visibility &= -17;
                }
                context.getWindow().getDecorView().setSystemUiVisibility(visibility);
            }
            try {
                // Framework integer resource; the navigation bar is left alone when it equals 2
                Integer appearance = Integer.valueOf(context.getResources().getInteger(17694880));
                isNavigationAvailable = appearance != null && appearance.intValue() == 2;
            } catch (Resources.NotFoundException e) {
                // Resource missing on this system; treat it as not set
            }
            if (!isNavigationAvailable) {
                Window window = context.getWindow();
                Resources.Theme theme = context.getTheme();
                TypedValue typedValue = new TypedValue();
                Resources.Theme theme2 = theme;
                int[] iArr = {R.attr.colorPrimaryDark};
                Resources.Theme theme3 = theme2;
                TypedArray obtainStyledAttributes = theme3.obtainStyledAttributes(typedValue.data, iArr);
                int defaultColor = ContextCompat.getColor(context, R.color.colorPrimaryDark);
                // The color comes from colorPrimaryDark in the current theme; when the theme does
                // not set it, the app's colorPrimaryDark color resource is used.
                int color = obtainStyledAttributes.getColor(0, defaultColor);
                // The TypedArray is recycled straight after its single read.
                obtainStyledAttributes.recycle();
                window.setNavigationBarColor(color);
            }
            // Dark theme while the system is not in night mode: switch the night mode on
            if (!isDarkMode) {
                NightModeController.setMode(AppCompatDelegate.MODE_NIGHT_YES);
                recreate = true;
            }
        }
        if (recreate) {
            // Runs at most once per call, and only when the night mode was switched in one of the
            // branches above.
            context.recreate();
        }
    }

    public final int getAccentThemeStyle() {
        // When the Monet preference is on, it wins over any chosen accent color.
        if (App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_launcher_monet", false)) {
            return R.style.monet;
        }
        Activity activity = this.activity;
        Resources resources = activity.getResources();
        int[] accentColors = resources.getIntArray(R.array.launcher_accent_colors);
        // The first accent color is the default and needs no extra style
        int colorOfStyle = accentColors[0];
        // An unset preference defaults to the first accent color, so it returns 0 on the next
        // check.
        int chosenColor = App.ServiceLocatorKt.getDefaultPrefs().getInt("pref_launcher_accent_color", activity.getResources().getIntArray(R.array.launcher_accent_colors)[0]);
        if (chosenColor == colorOfStyle) {
            return 0;
        }
        // The style array is read in parallel with the color array: the style at index i belongs
        // to the color at index i.
        TypedArray stylesArray = resources.obtainTypedArray(R.array.launcher_accent_color_styles);
        int styleCount = stylesArray.length();
        int[] styleIds = new int[styleCount];
        for (int i = 0; i < styleCount; i++) {
            styleIds[i] = stylesArray.getResourceId(i, 0);
        }
        stylesArray.recycle();
        int colorCount = accentColors.length;
        // Example: with colors [A, B, C], styles [S0, S1, S2] and chosen color C, the loop matches
        // at index 2 and returns S2.
        for (int index = 0; index < colorCount; index++) {
            if (chosenColor == accentColors[index]) {
                return styleIds[index];
            }
        }
        // A stored color that matches no entry also yields 0, meaning no accent style.
        return 0;
    }

    public final void makeLayoutFullscreen() {
        Activity activity = this.activity;
        View decorView = activity.getWindow().getDecorView();
        Objects.requireNonNull(decorView, "activity.window.decorView");
        // The OR keeps the existing flags and adds the 1792 bits, so calling this twice has the
        // same effect as calling it once.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 1792);
    }
}
