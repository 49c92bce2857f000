/*
 * Reads and writes the launcher's settings in one private SharedPreferences file, turning stored
 * strings and ints into typed values with fallbacks drawn from resources, the theme or the device
 * profile. Every method goes through the shared context and prefs fields set once in the
 * constructor, which also migrates an older dock-height layout before any getter runs. The grid
 * getters store their caller's default on first read, so later calls return that first value. The
 * string-choice getters map known values to small ints and delete any unsupported value, so the
 * next read gets the default. The scale getters clamp a percentage to a resource range and divide
 * by 100.
 */
package com.android.launcher3;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.material.color.MaterialColors;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.ranges.RangesKt;

import java.util.Locale;
import java.util.Objects;

import projekt.launcher.R;

public final class LauncherPrefs {
    public final Context context;
    public final SharedPreferences prefs;

    /**
     * Returns -1 while the toggle is off; when it is on but no level is stored, 100 is returned.
     */
    public final int getGradientGlowOpacity() {
        SharedPreferences prefs = this.prefs;
        if (prefs.getBoolean("pref_enable_custom_gradient_glow", false)) {
            return prefs.getInt("pref_glow_opacity", 100);
        }
        return -1;
    }

    /**
     * Shares its toggle key with getDrawerBackgroundColor, so enabling it switches both the
     * opacity and the color; -1 is returned while it is off.
     */
    public final int getDrawerBackgroundOpacity() {
        SharedPreferences prefs = this.prefs;
        if (prefs.getBoolean("pref_enable_custom_drawer_background", false)) {
            return prefs.getInt("pref_drawer_opacity_level", 100);
        }
        return -1;
    }

    /**
     * The theme ordinal must be 0 to 3. Any other value throws NoWhenBranchMatchedException before
     * prefs are read. The custom color, when enabled, defaults to the theme color instead of a
     * fixed value.
     */
    public final int getQsbBackgroundColor() {
        int defaultColor;
        Context context = this.context;
        // The theme id is turned into an ordinal that picks one of the four hotseat background
        // colors below.
        int themeIndex = LauncherUtilsKt.ordinal(ThemeHelper.getThemeId(context));
        if (themeIndex == 0) {
            defaultColor = ContextCompat.getColor(context, R.color.qsb_background_hotseat_default);
        } else if (themeIndex == 1) {
            defaultColor = ContextCompat.getColor(context, R.color.qsb_background_hotseat_dark);
        } else if (themeIndex == 2) {
            defaultColor = ContextCompat.getColor(context, R.color.qsb_background_hotseat_black);
        } else {
            if (themeIndex != 3) {
                throw new NoWhenBranchMatchedException();
            }
            defaultColor = ContextCompat.getColor(context, R.color.qsb_background_hotseat_transparent);
        }
        SharedPreferences prefs = this.prefs;
        return prefs.getBoolean("pref_drawer_qsb_color_toggle", false) ? prefs.getInt("pref_drawer_qsb_color", defaultColor) : defaultColor;
    }

    public final int getScrollIndicatorColor() {
        int defaultColor;
        // When no Launcher is attached, the fallback color is 0, which as an ARGB int is fully
        // transparent.
        Launcher launcher = ContextComponent.getInstanceNoCreate().launcher;
        if (launcher != null) {
            defaultColor = MaterialColors.getColor(launcher, android.R.attr.colorAccent, 0);
        } else {
            defaultColor = 0;
        }
        SharedPreferences prefs = this.prefs;
        return prefs.getBoolean("pref_drawer_scroll_indicator_toggle", false) ? prefs.getInt("pref_drawer_scroll_indicator", defaultColor) : defaultColor;
    }

    public final int getDrawerBackgroundColor() {
        int defaultColor;
        // The default follows the Launcher theme's all-apps scrim attribute, read with 0 as the
        // fallback when the attribute is missing.
        Launcher launcher = ContextComponent.getInstanceNoCreate().launcher;
        if (launcher != null) {
            defaultColor = MaterialColors.getColor(launcher, R.attr.allAppsScrimColor, 0);
        } else {
            defaultColor = 0;
        }
        SharedPreferences prefs = this.prefs;
        return prefs.getBoolean("pref_enable_custom_drawer_background", false) ? prefs.getInt("pref_custom_drawer_background_color", defaultColor) : defaultColor;
    }

    public final int getFolderBackgroundColor() {
        SharedPreferences prefs = this.prefs;
        // The same -1 is used both as the value returned while the toggle is off and as the
        // default when the toggle is on but no color is stored.
        return prefs.getBoolean("pref_folder_background_color_toggle", false) ? prefs.getInt("pref_folder_background_color", -1) : -1;
    }

    public LauncherPrefs(Application application) {
        this.context = application;
        // Mode 0 is Context.MODE_PRIVATE; every getter and setter below uses this one file.
        SharedPreferences sharedPreferences = application.getSharedPreferences("projekt.launcher_preferences", 0);
        this.prefs = sharedPreferences;
        // Migrate the old dock height toggle: without it enabled, the stored height is dropped
        if (sharedPreferences.contains("dock_height_toggle")) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (!sharedPreferences.getBoolean("dock_height_toggle", false)) {
                edit.remove("dock_height");
            }
            edit.remove("dock_height_toggle");
            // commit writes synchronously, so the migration is on disk before the first getter
            // reads dock_height; its boolean result is ignored here.
            edit.commit();
        }
    }

    public static InvariantDeviceProfile getInvariantDeviceProfile() {
        // Goes through the non-creating instance accessor, so it reads whatever profile the
        // existing component holds.
        ContextComponent appState = ContextComponent.getInstanceNoCreate();
        InvariantDeviceProfile profile = appState.getInvariantDeviceProfile();
        return profile;
    }

    public final boolean shouldShowSmartspaceInDock() {
        return this.prefs.getBoolean("pref_show_smartspace_in_dock", false);
    }

    public final void setIconPack(String iconPack) {
        SharedPreferences.Editor edit = this.prefs.edit();
        // commit is synchronous, so a read of getIconPack right after this call sees the new
        // value.
        edit.putString("pref_icon_pack", iconPack);
        edit.commit();
    }

    public final int getHotseatColumns(int defaultValue) {
        SharedPreferences sharedPreferences = this.prefs;
        // Seeds the caller's default on first read. Example: a first call with 5 stores 5, and a
        // later call with 6 still returns 5 until the key is changed or removed.
        if (!sharedPreferences.contains("pref_hotseat_columns")) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("pref_hotseat_columns", defaultValue);
            edit.commit();
        }
        return sharedPreferences.getInt("pref_hotseat_columns", defaultValue);
    }

    public final boolean shouldHideLockedAppsOnRecents() {
        return this.prefs.getBoolean("hide_locked_apps_on_recents", false);
    }

    public final String getIconShape() {
        String iconShapeOverride = getIconShapeOverride();
        // An empty override string means no override, so the system or bundled default shape is
        // used.
        if (iconShapeOverride.length() == 0) {
            return getDefaultIconShape();
        }
        return iconShapeOverride;
    }

    public final int getDesktopColumns(int defaultValue) {
        SharedPreferences sharedPreferences = this.prefs;
        // Seeds the default on first read, in the same way as getHotseatColumns.
        if (!sharedPreferences.contains("pref_desktop_columns")) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("pref_desktop_columns", defaultValue);
            edit.commit();
        }
        return sharedPreferences.getInt("pref_desktop_columns", defaultValue);
    }

    public final boolean shouldShowColoredSearchBar() {
        return this.prefs.getBoolean("pref_show_search_bar_colored_g", false);
    }

    public final boolean shouldShowDrawerSearchBar() {
        return this.prefs.getBoolean("pref_show_drawer_search_bar", true);
    }

    public final float getWorkspaceIconScale() {
        if (shouldUseCustomWorkspaceIconTextColor()) {
            // Read only while the workspace icon text color toggle is on. Example: a stored 130
            // that lies inside the resource min/max gives 1.3f; a value outside that range is
            // first clamped to the nearer bound.
            return ((float) RangesKt.coerceIn(this.prefs.getInt("pref_custom_workspace_icon_size", 100), getIconographySizeMin(), getIconographySizeMax())) / 100.0f;
        }
        return 1.0f;
    }

    public final float getFolderIconTextScale() {
        if (shouldUseCustomFolderTweaks()) {
            return ((float) RangesKt.coerceIn(this.prefs.getInt("pref_custom_folder_icon_text_scale", 100), getIconographySizeMin(), getIconographySizeMax())) / 100.0f;
        }
        return 1.0f;
    }

    public final boolean shouldShowDockIconText() {
        // While the dock text color toggle is off, text is always shown; only when it is on does
        // the stored flag, defaulting to false, decide.
        return shouldUseCustomDockIconTextColor() ? this.prefs.getBoolean("pref_enable_dock_icon_text", false) : true;
    }

    public final int getDefaultDrawerColumns() {
        // The device profile's drawer column count becomes the first-read default that
        // getDrawerColumns stores.
        return getDrawerColumns(getInvariantDeviceProfile().numDrawerColumns);
    }

    public final float getIconTextScale() {
        if (shouldUseCustomIconTextColor()) {
            // Gated by the icon text color toggle and clamped like the other scale getters before
            // dividing by 100.
            return ((float) RangesKt.coerceIn(this.prefs.getInt("pref_custom_icon_text_scale", 100), getIconographySizeMin(), getIconographySizeMax())) / 100.0f;
        }
        return 1.0f;
    }

    /** Returns the system icon mask path, or the bundled round shape when the system has none. */
    public final String getDefaultIconShape() {
        Context context = this.context;
        int identifier = context.getResources().getIdentifier("config_icon_mask", "string", "android");
        // Resources.getIdentifier returns 0 when the framework has no such resource, which selects
        // the bundled path.
        if (identifier == 0) {
            identifier = R.string.round_icon_shape_path;
        }
        String string = context.getString(identifier);
        return string;
    }

    public final int getDesktopRows(int defaultValue) {
        SharedPreferences sharedPreferences = this.prefs;
        // Seeds the default on first read, in the same way as getHotseatColumns.
        if (!sharedPreferences.contains("pref_desktop_rows")) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("pref_desktop_rows", defaultValue);
            edit.commit();
        }
        return sharedPreferences.getInt("pref_desktop_rows", defaultValue);
    }

    public final int getTextStyle() {
        String string = this.prefs.getString("pref_text_style", "0");
        // A stored null throws NullPointerException, and a non-numeric string makes parseInt throw
        // NumberFormatException.
        Objects.requireNonNull(string);
        return Integer.parseInt(string);
    }

    public final float getDockIconTextScale() {
        if (shouldUseCustomDockIconTextColor()) {
            // Gated by the dock text color toggle, with the same clamping and division by 100 as
            // the other scale getters.
            return ((float) RangesKt.coerceIn(this.prefs.getInt("pref_custom_dock_icon_text_scale", 100), getIconographySizeMin(), getIconographySizeMax())) / 100.0f;
        }
        return 1.0f;
    }

    public final int getScreenLockMode() {
        SharedPreferences sharedPreferences = this.prefs;
        String string = sharedPreferences.getString("pref_lock_screen_mode", "screen_lock_device_admin");
        if (string != null) {
            // The hash comparison only narrows the candidates; equals must still match before a
            // mode is returned, so a string that merely shares a hash falls through.
            int hashCode = string.hashCode();
            if (hashCode != -1045832894) {
                if (hashCode != -702122585) {
                    if (hashCode == 992831469 && string.equals("screen_lock_accessibility")) {
                        return 2;
                    }
                } else if (string.equals("screen_lock_device_admin")) {
                    return 1;
                }
            } else if (string.equals("screen_lock_rooted")) {
                return 3;
            }
        }
        // Reached for null or unknown values. The key is removed so the next read gets the
        // default, which maps to the same 1 returned here.
        Log.e("Prefs", "Screen lock mode {" + string + "} not supported");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove("pref_lock_screen_mode");
        edit.commit();
        return 1;
    }

    public final int getTemperatureUnit() {
        String temperatureUnitPref = getTemperatureUnitPref();
        // Maps kelvin to 1, celsius to 2 and fahrenheit to 3; the hash comparison is only a
        // prefilter before equals.
        int hashCode = temperatureUnitPref.hashCode();
        if (hashCode != -1712459199) {
            if (hashCode != -1594375154) {
                if (hashCode == -56811514 && temperatureUnitPref.equals("use_celsius")) {
                    return 2;
                }
            } else if (temperatureUnitPref.equals("use_fahrenheit")) {
                return 3;
            }
        } else if (temperatureUnitPref.equals("use_kelvin")) {
            return 1;
        }
        Log.e("Prefs", "Weather unit {" + temperatureUnitPref + "} not supported");
        SharedPreferences.Editor edit = this.prefs.edit();
        // Removing the key makes the next read fall back to the country-based default from
        // getTemperatureUnitPref.
        edit.remove("pref_temperature_unit");
        edit.commit();
        return 2;
    }

    public final SharedPreferences getSharedPreferences() {
        return this.prefs;
    }

    public final String getIconPack() {
        String string = this.prefs.getString("pref_icon_pack", "");
        Objects.requireNonNull(string);
        return string;
    }

    /** The calendars whose events the smartspace shows (pref_calendar_events), by id. */
    public final java.util.Set<String> getCalendarEvents() {
        // SharedPreferences requires callers not to modify the returned set; copy it before
        // changing it.
        return this.prefs.getStringSet("pref_calendar_events_values", java.util.Collections.emptySet());
    }

    /** The apps drawn with a dynamic calendar icon, besides Google Calendar. */
    public final java.util.Set<String> getDynamicIconPackages() {
        return this.prefs.getStringSet("pref_dynamic_icon_packages", java.util.Collections.emptySet());
    }

    public final boolean shouldUseCustomDockIconTextColor() {
        return this.prefs.getBoolean("pref_enable_custom_dock_icon_text_color", false);
    }

    public final String getIconShapeOverride() {
        String defaultIconShape = getDefaultIconShape();
        SharedPreferences sharedPreferences = this.prefs;
        String str = sharedPreferences.getString("pref_override_icon_shape", defaultIconShape);
        Objects.requireNonNull(str);
        // The override is accepted only if it exactly matches one of the shape paths listed in
        // this resource array.
        String[] stringArray = this.context.getResources().getStringArray(R.array.icon_shape_override_paths_values);
        if (ArraysKt.indexOf(stringArray, str) != -1) {
            return str;
        }
        // Stored shape is no longer offered: drop it and fall back to the default
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove("pref_override_icon_shape");
        edit.commit();
        return getDefaultIconShape();
    }

    public final boolean shouldUseCustomFolderTweaks() {
        return this.prefs.getBoolean("pref_enable_custom_folder_tweaks", false);
    }

    public final boolean shouldUseCustomIconTextColor() {
        return this.prefs.getBoolean("pref_enable_custom_icon_text_color", false);
    }

    public final int getIconographySizeMax() {
        return this.context.getResources().getInteger(R.integer.iconography_size_max);
    }

    public final String getTemperatureUnitPref() {
        boolean countryEmpty;
        String countryIso;
        // The device may have no telephony service, in which case the country code stays null.
        TelephonyManager telephonyManager = ContextCompat.getSystemService(this.context, TelephonyManager.class);
        if (telephonyManager != null) {
            countryIso = telephonyManager.getNetworkCountryIso();
        } else {
            countryIso = null;
        }
        // Only a non-null empty code triggers the locale fallback. A null code is kept, so it
        // never matches the US check and the default is celsius.
        if (countryIso == null || countryIso.length() != 0) {
            countryEmpty = false;
        } else {
            countryEmpty = true;
        }
        if (countryEmpty) {
            countryIso = Locale.getDefault().getCountry();
        }
        // Fahrenheit is the default only in the US
        String defaultUnit = Locale.US.getCountry().equalsIgnoreCase(countryIso) ? "use_fahrenheit" : "use_celsius";
        String string = this.prefs.getString("pref_temperature_unit", defaultUnit);
        Objects.requireNonNull(string);
        return string;
    }

    public final float getIconScale() {
        if (shouldUseCustomIconTextColor()) {
            // Read only while the icon text color toggle is on, clamped to the resource range and
            // divided by 100.
            return ((float) RangesKt.coerceIn(this.prefs.getInt("pref_custom_icon_size", 100), getIconographySizeMin(), getIconographySizeMax())) / 100.0f;
        }
        return 1.0f;
    }

    public final int getIconographySizeMin() {
        return this.context.getResources().getInteger(R.integer.iconography_size_min);
    }

    public final float getFolderIconScale() {
        if (shouldUseCustomFolderTweaks()) {
            // Gated by the folder tweaks toggle, with the same clamping as the other scale
            // getters.
            return ((float) RangesKt.coerceIn(this.prefs.getInt("pref_custom_folder_icon_size", 100), getIconographySizeMin(), getIconographySizeMax())) / 100.0f;
        }
        return 1.0f;
    }

    public final boolean shouldUseCustomWorkspaceIconTextColor() {
        return this.prefs.getBoolean("pref_enable_custom_workspace_icon_text_color", false);
    }

    public final boolean shouldEnableDock() {
        return this.prefs.getBoolean("pages_enable_dock", true);
    }

    public final int getDrawerRows(int defaultValue) {
        SharedPreferences sharedPreferences = this.prefs;
        // Seeds the default on first read, in the same way as getHotseatColumns.
        if (!sharedPreferences.contains("pref_drawer_rows")) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("pref_drawer_rows", defaultValue);
            edit.commit();
        }
        return sharedPreferences.getInt("pref_drawer_rows", defaultValue);
    }

    public final float getDockIconScale() {
        if (shouldUseCustomDockIconTextColor()) {
            // Gated by the dock text color toggle and clamped to the resource range before
            // dividing by 100.
            return ((float) RangesKt.coerceIn(this.prefs.getInt("pref_custom_dock_icon_size", 100), getIconographySizeMin(), getIconographySizeMax())) / 100.0f;
        }
        return 1.0f;
    }

    public final int getDockHeight() {
        Context context = this.context;
        int integer = context.getResources().getInteger(R.integer.dock_height_min);
        int integer2 = context.getResources().getInteger(R.integer.dock_height_max);
        // The stored height, defaulting to 100, is clamped to the dock_height_min..dock_height_max
        // resources. Unlike the scale getters, it is returned as a raw int with no toggle check.
        return RangesKt.coerceIn(this.prefs.getInt("dock_height", 100), integer, integer2);
    }

    public final int getImmersiveMode() {
        SharedPreferences sharedPreferences = this.prefs;
        String string = sharedPreferences.getString("status_navigation_bars", "show_both");
        // Switching on a null String throws NullPointerException, so null is sent to the
        // unsupported path here.
        if (string != null) {
            switch (string) {
                case "show_both":
                    return 1;
                case "hide_both":
                    return 2;
                case "sb_only":
                    return 3;
                case "nav_only":
                    return 4;
                default:
                    break;
            }
        }
        Log.e("Prefs", "Immersive mode " + string + " not supported");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Removing the key resets the next read to show_both, which matches the 1 returned here.
        edit.remove("status_navigation_bars");
        edit.commit();
        return 1;
    }

    public final void registerPrefsListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        // SharedPreferences keeps only a weak reference to listeners, so the caller must hold a
        // strong reference or the listener may stop being called.
        this.prefs.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    public final String getSwipeUpAction() {
        // The default all_apps is used when nothing is stored; a stored null would throw in
        // requireNonNull.
        String string = this.prefs.getString("pref_swipe_up_action", "all_apps");
        Objects.requireNonNull(string);
        return string;
    }

    public final int getDrawerColumns(int defaultValue) {
        SharedPreferences sharedPreferences = this.prefs;
        // Seeds the default on first read. getDefaultDrawerColumns relies on this to store the
        // device profile's column count.
        if (!sharedPreferences.contains("pref_drawer_columns")) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("pref_drawer_columns", defaultValue);
            edit.commit();
        }
        return sharedPreferences.getInt("pref_drawer_columns", defaultValue);
    }
}
