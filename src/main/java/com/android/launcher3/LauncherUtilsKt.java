/*
 * Gathers static launcher helpers. A static block computes SDK-level and debug flags once. Readers
 * of shared preferences parse drawer folders and tabs from JSON, map the animation speed to a
 * multiplier and read the hotseat page count. Other helpers scale rectangles, map points between
 * views, query the package manager for dashboards, themes and system apps, and restart the
 * process. Most preference readers go through App.ServiceLocatorKt. The two coordinate mappers
 * overwrite the shared static matrices and point buffer on each call. scheduleRestart arms an
 * alarm before restartLauncher kills the process, so the home intent fires into a fresh process.
 */
package com.android.launcher3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BaseBundle;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.os.TransactionTooLargeException;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;

import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.dragndrop.DragLayer;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.preferences.ProListPreference;
import projekt.launcher.providers.DrawerFolderInfo;
import projekt.launcher.utils.CustomAppFilter;

public final class LauncherUtilsKt {
    public static final boolean isAtLeastApi33;
    public static final boolean isAtLeastApi31;
    public static final boolean isAtLeastApi30;
    public static final boolean isAtLeastApi29;
    public static final boolean isAtLeastApi28;
    public static final boolean isAtLeastApi27;
    public static final boolean isAtLeastApi26;
    public static final boolean isAtLeastApi25;
    public static final boolean isAtLeastApi24;
    public static final boolean isAtLeastApi23;
    public static final boolean isAtLeastApi22;
    public static final boolean isSupportedSdk;
    public static final boolean isDebugBuild;
    /**
     * Captures everything after a leading run of whitespace, space-separator or pipe characters as
     * group 1, which trimWhitespace substitutes back in.
     */
    public static final Pattern trimPattern = Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*)[\\s|\\p{javaSpaceChar}]*$");
    /**
     * Core size is processor count + 1 and maximum is 2 × processor count + 1, so 9 and 17 on an
     * 8-core device. Idle threads above the core size end after one second, and waiting tasks go
     * into a LinkedBlockingQueue created without a capacity.
     */
    public static final ThreadPoolExecutor backgroundExecutor = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors() + 1, (Runtime.getRuntime().availableProcessors() * 2) + 1, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
    /**
     * Scratch buffer shared by mapPointToDragLayer and mapCoordinatesToAncestor. Each call
     * overwrites both slots.
     */
    public static final float[] tmpPoints = new float[2];
    /**
     * Reset and rebuilt by each mapPointToDragLayer call, so it holds no state between calls.
     */
    public static final Matrix mapMatrix = new Matrix();
    public static final Matrix inverseMatrix = new Matrix();

    /**
     * Updates the drawer filter behaviour in {@link CustomAppFilter} depending on the user preference.
     */
    public static void updateDashboardVisibility(Context context, String type) {
        // Any type other than the four handled cases falls through the switch and changes nothing.
        switch (type) {
            case "no_dashboards":
            case "all_dashboards": {
                // In both cases the flag passed for every component is the same: false for
                // "no_dashboards" and true for "all_dashboards".
                ArrayList<ResolveInfo> allAppsDashboards = getDashboardActivities(context);
                List<ResolveInfo> theme = context.getPackageManager().queryIntentActivities(new Intent("projekt.substratum.THEME"), PackageManager.GET_META_DATA);
                // The HashSet merges dashboard launcher activities and substratum theme
                // activities, so a component matched by both queries is set only once.
                HashSet componentList = new HashSet();
                for (ResolveInfo info : allAppsDashboards) {
                    ComponentName cmp = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                    if (!componentList.contains(cmp)) componentList.add(cmp);
                }
                for (ResolveInfo info : theme) {
                    ComponentName cmp = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                    if (!componentList.contains(cmp)) componentList.add(cmp);
                }
                Iterator it = componentList.iterator();
                while (it.hasNext()) {
                    ComponentName cmp = (ComponentName) it.next();
                    // Needs ContextComponent.getInstance() to be non-null here. The flattened
                    // "package/class" string is the key that CustomAppFilter stores.
                    CustomAppFilter.setDashboardHidden(ContextComponent.getInstance().launcher, cmp.flattenToString(), !type.equals("no_dashboards"));
                }
                break;
            }
            case "substratum_dashboards":
            case "icon_pack_dashboards": {
                ArrayList<ResolveInfo> allAppsDashboards = getDashboardActivities(context);
                HashSet componentList = new HashSet();
                for (ResolveInfo info : allAppsDashboards) {
                    ComponentName cmp = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                    if (!componentList.contains(cmp)) componentList.add(cmp);
                }
                Iterator it = componentList.iterator();
                while (it.hasNext()) {
                    ComponentName cmp = (ComponentName) it.next();
                    // Dashboard launcher activities get true for "icon_pack_dashboards" and false
                    // for "substratum_dashboards". The theme activities below always get the
                    // opposite value.
                    CustomAppFilter.setDashboardHidden(ContextComponent.getInstance().launcher, cmp.flattenToString(), type.equals("icon_pack_dashboards"));
                }
                List<ResolveInfo> theme = context.getPackageManager().queryIntentActivities(new Intent("projekt.substratum.THEME"), PackageManager.GET_META_DATA);
                HashSet componentList2 = new HashSet();
                for (ResolveInfo info : theme) {
                    ComponentName cmp = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                    if (!componentList2.contains(cmp)) componentList2.add(cmp);
                }
                Iterator it2 = componentList2.iterator();
                while (it2.hasNext()) {
                    ComponentName cmp = (ComponentName) it2.next();
                    CustomAppFilter.setDashboardHidden(ContextComponent.getInstance().launcher, cmp.flattenToString(), !type.equals("icon_pack_dashboards"));
                }
                break;
            }
        }
    }

    /**
     * Returns true if drawer blur is enabled, the device is not locked and the current profile is not a tablet.
     */
    public static boolean isDrawerBlurEnabled(Context context) {
        // Blur is off by default when the key was never stored.
        boolean blurEnabled = App.ServiceLocatorKt.getPrefsManager().prefs.getBoolean("pages_enable_drawer_blur", false);
        boolean unlocked = !SystemUtils.isDeviceLocked(context);
        return blurEnabled && unlocked && !isTabletProfile();
    }

    /**
     * Shifts the center to the origin, scales each edge with round-half-up, then shifts back. For
     * example (0,0,10,10) at 0.5 becomes (-5,-5,5,5), then (-2,-2,3,3), then (3,3,8,8). A scale of
     * exactly 1 leaves the rect untouched.
     */
    public static void scaleRectAboutCenter(Rect r, float scale) {
        if (scale != 1.0f) {
            int cx = r.centerX();
            int cy = r.centerY();
            r.offset(-cx, -cy);
            if (scale != 1.0f) {
                r.left = (int) ((r.left * scale) + 0.5f);
                r.top = (int) ((r.top * scale) + 0.5f);
                r.right = (int) ((r.right * scale) + 0.5f);
                r.bottom = (int) ((r.bottom * scale) + 0.5f);
            }
            r.offset(cx, cy);
        }
    }

    /**
     * The three buttons get their own listeners, each built with a 0 argument (plus the activity
     * for two of them). Cancelable, so a back press or outside tap closes the dialog with no
     * button callback.
     */
    public static void showGetPlusDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.home_category_get_plus_dialog_title);
        builder.setMessage(R.string.home_category_get_plus_dialog_summary);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.home_category_get_plus_play, new DialogClickListener2(0, activity));
        builder.setNeutralButton(R.string.home_category_get_plus_iap, new DialogClickHandler(activity, 0));
        builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(0));
        builder.create().show();
    }

    /**
     * Read straight from the App instance on each call, with no caching here.
     */
    public static int getStoredVersion() {
        return App.ServiceLocatorKt.getInstance().storedVersion;
    }

    /**
     * Loads drawer folders from SharedPreferences.
     */
    public static List<DrawerFolderInfo> loadDrawerFolders() {
        List<DrawerFolderInfo> folders;
        // An absent key and a stored empty string both take the empty-list path below.
        String string = App.ServiceLocatorKt.getPrefsManager().prefs.getString("drawer_folders", "");
        if (TextUtils.isEmpty(string)) {
            folders = new ArrayList<>();
            return folders;
        }
        GsonBuilder builder = new GsonBuilder();
        // Titles are CharSequence fields, which Gson can't create by itself: read them as strings.
        builder.registerTypeAdapter(CharSequence.class, new JsonDeserializer<CharSequence>() {
            @Override
            public final String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                return json.getAsString();
            }
        });
        Gson gson = builder.create();
        // Any parse error wipes the key and returns an empty list, so a corrupt value is dropped
        // instead of failing on every load. commit() writes synchronously before the method
        // returns.
        try {
            folders = (List) gson.fromJson(string, new TypeToken<List<DrawerFolderInfo>>() {
            }.getType());
        }
        catch (Exception e) {
            SharedPreferences.Editor editor = App.ServiceLocatorKt.getPrefsManager().prefs.edit();
            editor.putString("drawer_folders", "");
            editor.commit();
            folders = new ArrayList();
            return folders;
        }
        // Gson returns null for JSON such as "null", so both null and an empty array give a fresh
        // mutable list.
        if (folders == null || folders.isEmpty()) {
            folders = new ArrayList();
            return folders;
        }
        // Each content entry is cast to ShortcutInfo. Its launch intent is rebuilt from the
        // flattened componentName string. Entries whose name is null or fails to unflatten keep
        // whatever intent Gson produced.
        for (DrawerFolderInfo drawerFolderInfo : folders) {
            Iterator it = drawerFolderInfo.contents.iterator();
            while (it.hasNext()) {
                ShortcutInfo app = (ShortcutInfo) it.next();
                String str = app.componentName;
                if (str != null) {
                    ComponentName unflatten = ComponentName.unflattenFromString(str);
                    if (unflatten != null) {
                        app.intent = ShortcutIntentFactory.createComponentIntent(unflatten);
                    }
                }
            }
        }
        return folders;
    }

    /**
     * Colours both the action bar title and the back arrow with the accent colour. The bar must
     * already have a non-null title, because getTitle().toString() is called on it.
     */
    public static void applyToolbarTheme(Context context, ActionBar host) {
        int primaryColor = ThemeUtils.getAccentColor(context);
        // Drops the first two hex digits, the alpha byte, leaving RRGGBB for the HTML font tag.
        // For example 0xFF2196F3 gives "ff2196f3" and then "2196f3". This depends on the alpha
        // being at least 0x10, so the hex string has eight digits.
        String addColor = Integer.toHexString(primaryColor).substring(2);
        StringBuilder sb = new StringBuilder();
        sb.append("<font color='#");
        sb.append(addColor);
        sb.append("'>");
        // The title is wrapped as <font color='#RRGGBB'>title</font> and parsed with
        // Html.fromHtml, which turns the tag into a colour span.
        host.setTitle(Html.fromHtml(sb.append(host.getTitle().toString()).append("</font>").toString()));
        Drawable wrappedIcon = context.getDrawable(R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP keeps the drawable's alpha shape and paints it in the accent colour.
        wrappedIcon.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
        host.setHomeAsUpIndicator(wrappedIcon);
    }

    /**
     * Returns the corresponding multiplier for the animation speed chosen by the user.
     */
    public static float getAnimationSpeed() {
        // Maps "fast" to 0.5, "default" to 1.0 and "slow" to 2.0. The value multiplies durations,
        // so a smaller number means shorter animations.
        SharedPreferences pref = App.ServiceLocatorKt.getPrefsManager().prefs;
        String animationSpeed = pref.getString("pref_animation_speed", "default");
        if (animationSpeed != null) {
            // A switch on a string compiled down: each hash is checked first, then equals()
            // confirms the match. This guards against another string that happens to share the
            // hash.
            int hashCode = animationSpeed.hashCode();
            if (hashCode != 3135580) {
                if (hashCode != 3533313) {
                    if (hashCode == 1544803905 && animationSpeed.equals("default")) {
                        return 1.0f;
                    }
                }
                else if (animationSpeed.equals("slow")) {
                    return 2.0f;
                }
            }
            else if (animationSpeed.equals("fast")) {
                return 0.5f;
            }
        }
        // A null or unknown value lands here. The bad key is removed so the next read gets
        // "default", and 1.0 is returned now.
        Log.e("Prefs", "Animation speed " + animationSpeed + " not supported");
        pref.edit().remove("pref_animation_speed").commit();
        return 1.0f;
    }

    /**
     * Returns a Gson that leaves out ArrayList fields named "listeners" in both directions. A
     * field with that name but another declared type, such as List, is still included.
     */
    public static Gson createListenerFreeGson() {
        GsonBuilder builder = new GsonBuilder();
        // Skips ArrayList fields named "listeners", for both serializing and deserializing. Other
        // ArrayList fields still go through.
        ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {
            @Override
            public final boolean shouldSkipField(FieldAttributes fieldAttributes) {
                if (fieldAttributes.getDeclaredClass() == ArrayList.class) {
                    return fieldAttributes.getName().equals("listeners");
                }
                return false;
            }

            @Override
            public final boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };
        // Adds the rule to both the serialization and the deserialization strategies.
        builder.setExclusionStrategies(exclusionStrategy);
        return builder.create();
    }

    public static int getHotseatPageCount() {
        // Defaults to one page when the key is absent.
        return App.ServiceLocatorKt.getPrefsManager().prefs.getInt("pref_hotseat_pages", 1);
    }

    /**
     * Tints the icon in both states. When disabled, it also greys the title and summary, routes
     * clicks to FragmentPreferenceListener and rejects every value change. A null preference is
     * ignored.
     */
    public static void applyPreferenceEnabledState(Context context, final Preference pref, boolean enabled) {
        if (pref == null) {
            return;
        }
        // getIcon loads the icon from its resource id if it has not been loaded yet, so it can be
        // tinted below.
        Drawable icon = pref.getIcon();
        final CharSequence title = pref.getTitle();
        CharSequence summary = pref.getSummary();
        Resources resources = context.getResources();
        TypedValue alphaValue = new TypedValue();
        // Reads the dimen as a raw float, so the resource holds a unitless alpha factor, not a
        // size.
        resources.getValue(R.dimen.disabled_pref_alpha, alphaValue, true);
        float alpha = alphaValue.getFloat();
        // Disabled colour keeps the RGB of disabled_pref_color and scales its alpha. For example,
        // alpha 255 with a factor of 0.5 gives Math.round(127.5) = 128.
        final int textColor = enabled ? resources.getColor(R.color.settings_icon_color) : Color.argb(Math.round(Color.alpha(resources.getColor(R.color.disabled_pref_color)) * alpha), Color.red(resources.getColor(R.color.disabled_pref_color)), Color.green(resources.getColor(R.color.disabled_pref_color)), Color.blue(resources.getColor(R.color.disabled_pref_color)));
        if (icon != null) {
            icon.setTint(textColor);
        }
        // ProListPreference carries its own unlocked flag, which is set to mirror the enabled
        // state.
        if (pref instanceof ProListPreference) {
            ((ProListPreference) pref).unlocked = enabled;
        }
        // Settings search leaves out the preferences the licence keeps locked.
        ContextComponent component = ContextComponent.getInstance();
        // Only when the launcher is a ProjektLauncher and the preference has a key. Locked entries
        // are stored by key with their current title.
        if (component != null && component.launcher instanceof ProjektLauncher && pref.getKey() != null) {
            if (enabled) {
                ((ProjektLauncher) component.launcher).lockedSettings.remove(pref.getKey());
            } else {
                ((ProjektLauncher) component.launcher).lockedSettings.put(pref.getKey(), pref.getTitle());
            }
        }
        // An enabled preference keeps its own listeners and text; only the icon tint and lock
        // bookkeeping above apply.
        if (enabled) {
            return;
        }
        pref.setOnPreferenceClickListener(new FragmentPreferenceListener(0, context));
        // A locked preference rejects every new value.
        pref.setOnPreferenceChangeListener((preference, newValue) -> false);
        if (!TextUtils.isEmpty(title)) {
            SpannableString colorSpan = new SpannableString(title);
            colorSpan.setSpan(new ForegroundColorSpan(textColor), 0, colorSpan.length(), 0);
            pref.setTitle(colorSpan);
        }
        // Skipped when a SummaryProvider is set, because androidx Preference throws
        // IllegalStateException from setSummary in that case.
        if (!TextUtils.isEmpty(summary) && pref.getSummaryProvider() == null) {
            SpannableString colorSpan2 = new SpannableString(summary);
            colorSpan2.setSpan(new ForegroundColorSpan(textColor), 0, colorSpan2.length(), 0);
            pref.setSummary(colorSpan2);
        }
    }

    /**
     * Returns the launcher activities of the packages that handle one of the dashboard actions.
     */
    public static ArrayList getDashboardActivities(Context context) {
        // Matches by package: every launcher activity of any package that handles a dashboard
        // action is returned, even if that activity is not the one handling the action.
        ArrayList queryIntentActivities = new ArrayList();
        ArrayList dashboardTypes = new ArrayList();
        String[] dashboardActions = IconCache.dashboardActions;
        // Reads the first seven entries of IconCache.dashboardActions, so that array needs at
        // least seven entries. Results from all actions are concatenated, duplicates included.
        for (int i = 0; i < 7; i++) {
            String str = dashboardActions[i];
            dashboardTypes.addAll(context.getPackageManager().queryIntentActivities(new Intent(str), PackageManager.GET_META_DATA));
        }
        // A list of package names, possibly repeated. contains() below scans it linearly for each
        // launcher activity.
        ArrayList archivedDashboards = new ArrayList();
        Iterator it = dashboardTypes.iterator();
        while (it.hasNext()) {
            archivedDashboards.add(((ResolveInfo) it.next()).activityInfo.packageName);
        }
        // MAIN plus LAUNCHER selects the activities that appear in an app drawer.
        Intent launcherIntent = new Intent("android.intent.action.MAIN");
        launcherIntent.addCategory("android.intent.category.LAUNCHER");
        Iterator it2 = context.getPackageManager().queryIntentActivities(launcherIntent, PackageManager.GET_META_DATA).iterator();
        while (it2.hasNext()) {
            ResolveInfo activity = (ResolveInfo) it2.next();
            if (archivedDashboards.contains(activity.activityInfo.packageName)) {
                queryIntentActivities.add(activity);
            }
        }
        return queryIntentActivities;
    }

    /**
     * Returns true if the dock companion app is missing or older than the required version.
     */
    public static boolean isDockAppUpdateNeeded(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // A missing package keeps this value of 1, so the result then depends only on whether the
        // required version code is above 1.
        int currentDockVersionCode = 1;
        try {
            currentDockVersionCode = packageManager.getPackageInfo("projekt.hyperion.dock", 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
        }
        // Compares against the version code stored in an integer resource, and is true when the
        // installed code is lower.
        return currentDockVersionCode < context.getResources().getInteger(R.integer.google_companion_version_code);
    }

    /**
     * Returns true if "sys.boot_completed" is 1, or if it can't be read.
     */
    public static boolean isBootCompleted() {
        // Starts as "1", so any failure of the reflective call reports the boot as complete.
        String result = "1";
        try {
            // SystemProperties is hidden API, reached by reflection. A static method is invoked,
            // so the target is null.
            result = (String) Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class).invoke(null, "sys.boot_completed");
            if (TextUtils.isEmpty(result)) {
                result = "1";
            }
        }
        catch (Exception e) {
        }
        return "1".equals(result);
    }

    /**
     * Returns true if the current profile is a tablet.
     */
    public static boolean isTabletProfile() {
        Launcher launcher;
        DeviceProfile dp;
        ContextComponent instance = ContextComponent.getInstance();
        // Any missing link in instance, launcher or device profile yields false and does not
        // throw.
        return (instance == null || (launcher = instance.launcher) == null || (dp = launcher.getDeviceProfile()) == null) ? false : dp.isTablet();
    }

    public static List<DrawerFolderInfo> loadDrawerTabs() {
        List<DrawerFolderInfo> tabs;
        // Same steps as loadDrawerFolders on the "drawer_tabs" key, plus a sort.
        String string = App.ServiceLocatorKt.getPrefsManager().prefs.getString("drawer_tabs", "");
        if (TextUtils.isEmpty(string)) {
            tabs = new ArrayList();
            return tabs;
        }
        GsonBuilder builder = new GsonBuilder();
        // Titles are CharSequence fields, which Gson can't create by itself: read them as strings.
        builder.registerTypeAdapter(CharSequence.class, new JsonDeserializer<CharSequence>() {
            @Override
            public final String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                return json.getAsString();
            }
        });
        Gson gson = builder.create();
        try {
            // A parse failure clears "drawer_tabs" with a synchronous commit and returns an empty
            // list.
            tabs = (List) gson.fromJson(string, new TypeToken<List<DrawerFolderInfo>>() {
            }.getType());
        }
        catch (Exception e) {
            SharedPreferences.Editor editor = App.ServiceLocatorKt.getPrefsManager().prefs.edit();
            editor.putString("drawer_tabs", "");
            editor.commit();
            tabs = new ArrayList();
            return tabs;
        }
        if (tabs == null || tabs.isEmpty()) {
            tabs = new ArrayList();
            return tabs;
        }
        // Sorted with SortComparator(1) before the intents are rebuilt. The list Gson returned is
        // mutable, so sorting it in place is allowed.
        Collections.sort(tabs, new SortComparator(1));
        for (DrawerFolderInfo drawerFolderInfo : tabs) {
            Iterator it = drawerFolderInfo.contents.iterator();
            while (it.hasNext()) {
                ShortcutInfo app = (ShortcutInfo) it.next();
                String str = app.componentName;
                if (str != null) {
                    ComponentName unflatten = ComponentName.unflattenFromString(str);
                    if (unflatten != null) {
                        app.intent = ShortcutIntentFactory.createComponentIntent(unflatten);
                    }
                }
            }
        }
        return tabs;
    }

    public static void scheduleRestart(Context context) {
        // A HOME intent limited to this app's own package, so the alarm relaunches this launcher
        // and not another home app.
        Intent intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME").setPackage(context.getPackageName()).addFlags(268435456);
        int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // Request code 42 with FLAG_CANCEL_CURRENT replaces any earlier pending restart.
        // FLAG_ONE_SHOT lets it fire once.
        PendingIntent restartIntent = PendingIntent.getActivity(context, 42, intent, flags);
        AlarmManager alarmService = (AlarmManager) context.getSystemService("alarm");
        // The alarm is set 50 ms after the current elapsed-realtime clock. It must be armed before
        // restartLauncher kills the process, since nothing runs afterwards.
        alarmService.set(3, SystemClock.elapsedRealtime() + 50, restartIntent);
        restartLauncher();
    }

    public static String buildSqlInClause(String columnName, AbstractCollection ids) {
        // Joins the values with their toString(), without quoting. For example "_id" with [1, 2,
        // 3] gives "_id IN (1, 2, 3)", and an empty collection gives "_id IN ()". Locale.ENGLISH
        // keeps the format free of locale-specific characters.
        return String.format(Locale.ENGLISH, "%s IN (%s)", columnName, TextUtils.join(", ", ids));
    }

    /**
     * Builds a default Paint each call. The height is top-to-bottom of the font metrics, so it
     * includes descent and extra padding, rounded up. For example 41.2 becomes 42.
     */
    public static int measureTextHeight(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) Math.ceil(metrics.bottom - metrics.top);
    }

    /** (a - b) * c + d: with a = 1 and d = end * b, the mix of c and end at the fraction b. */
    public static float lerp(float a, float b, float c, float d) {
        // Example: a = 1, b = 0.25, c = 8, d = 4 × 0.25 gives 0.75 × 8 + 1 = 7, a quarter of the
        // way from 8 to 4.
        return (a - b) * c + d;
    }

    /**
     * When min is greater than max, min wins: clampFloat(5, 10, 0) returns 10.
     */
    public static float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    public static int dpToPx(float dp, DisplayMetrics displayMetrics) {
        // Rounds to the nearest pixel after TypedValue converts the value with the given display
        // metrics.
        return Math.round(TypedValue.applyDimension(1, dp, displayMetrics));
    }

    @SuppressLint("ApplySharedPref")
    public static void restartLauncher() {
        // commit() writes the flag synchronously, so it is on disk before killProcess. An
        // asynchronous apply() could be lost when the process dies.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("reset_after_restart", true).commit();
        Process.killProcess(Process.myPid());
    }

    /**
     * Instantiates the class named in a string resource through its (Context) constructor. If the
     * name is empty or any reflective step fails, it falls back to referenceClass's no-arg
     * constructor. If that also fails, a RuntimeException wraps the error.
     */
    public static <T> T createFromResourceClass(Class<T> referenceClass, Context context, int resource) {
        String className = context.getString(resource);
        if (!TextUtils.isEmpty(className)) {
            try {
                Constructor<?> c = Class.forName(className).getDeclaredConstructor(Context.class);
                // The cast to T is unchecked, so a class of the wrong type is only detected where
                // the caller uses the result.
                return (T) c.newInstance(context);
            }
            catch (ClassNotFoundException | InstantiationException | IllegalAccessException | ClassCastException | NoSuchMethodException | InvocationTargetException e) {
            }
        }
        try {
            return referenceClass.newInstance();
        }
        catch (InstantiationException | IllegalAccessException e2) {
            throw new RuntimeException(e2);
        }
    }

    /**
     * Does nothing for non-TextViews or empty text. The TextView's hint becomes the clip label.
     */
    public static void copyTextViewToClipboard(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() != 0) {
                ClipboardManager systemService = (ClipboardManager) view.getContext().getSystemService("clipboard");
                if (systemService != null) {
                    systemService.setPrimaryClip(ClipData.newPlainText(((TextView) view).getHint(), text));
                    // The toast is shown only after a clip was set, because a missing clipboard
                    // service returns first.
                    Toast.makeText(view.getContext(), view.getContext().getString(R.string.fingerprint_toast_copied), 0).show();
                    return;
                }
                return;
            }
        }
    }

    public static boolean isRtlLayout(Resources resources) {
        return resources.getConfiguration().getLayoutDirection() == 1;
    }

    /**
     * Picks the package to check: the caller's own package for a null intent, the explicit
     * component's package, or the package of the default-only resolution. Then it tests the
     * application flags against the mask. An unknown package gives false.
     */
    public static boolean isSystemApp(Context context, Intent originalIntent) {
        PackageManager pm = context.getPackageManager();
        String compPkgName;
        if (originalIntent != null) {
            ComponentName component = originalIntent.getComponent();
            if (component == null) {
                ResolveInfo resolveInfo = pm.resolveActivity(originalIntent, PackageManager.MATCH_DEFAULT_ONLY);
                // Null when nothing resolves, which is then passed on to getApplicationInfo.
                compPkgName = (resolveInfo == null || resolveInfo.activityInfo == null) ? null : resolveInfo.activityInfo.packageName;
            }
            else {
                compPkgName = component.getPackageName();
            }
        }
        else {
            compPkgName = context.getPackageName();
        }
        try {
            return (pm.getApplicationInfo(compPkgName, 0).flags & 129) != 0;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Float version of scaleRectAboutCenter with no rounding. (0,0,10,10) at 0.5 becomes
     * (2.5,2.5,7.5,7.5).
     */
    public static void scaleRectFAboutCenter(RectF r, float scale) {
        if (scale != 1.0f) {
            float cx = r.centerX();
            float cy = r.centerY();
            r.offset(-cx, -cy);
            r.left *= scale;
            r.top *= scale;
            r.right *= scale;
            r.bottom *= scale;
            r.offset(cx, cy);
        }
    }

    /**
     * Wraps the runnable in a Message so it can be flagged asynchronous before it is queued.
     */
    public static void postRunnable(Handler handler, Runnable r) {
        Message message = Message.obtain(handler, r);
        if (isAtLeastApi22) {
            // Asynchronous messages are not held back by the looper's synchronization barriers, so
            // the runnable can run ahead of pending traversal work.
            message.setAsynchronous(true);
        }
        handler.sendMessage(message);
    }

    /**
     * A null argument is ignored and an IOException from close() is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (IOException e) {
            }
        }
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        // Presizes the buffer to four bytes per pixel, the uncompressed ARGB size. A 100×100
        // bitmap starts with a 40,000-byte buffer.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
        try {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            return stream.toByteArray();
        }
        catch (IOException e) {
            // Returns null only when flush or close throws.
            return null;
        }
    }

    /**
     * Same ordering as clampFloat: when min is greater than max, min is returned.
     */
    public static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static boolean isNetworkConnected(ContextWrapper wrapper) {
        NetworkInfo info = ((ConnectivityManager) wrapper.getSystemService("connectivity")).getActiveNetworkInfo();
        // No active network gives false and does not throw.
        return info != null && info.isConnected();
    }

    /**
     * Lists launcher activities for the current user only, dropping every activity whose package
     * is "projekt.launcher".
     */
    public static ArrayList getLauncherActivitiesExcludingSelf(Context context) {
        LauncherAppsCompat launcherAppsCompat = LauncherAppsCompat.getInstance(context);
        ArrayList launcherActivities = new ArrayList();
        for (LauncherActivityInfo info : launcherAppsCompat.getActivityList(null, Process.myUserHandle())) {
            if ("projekt.launcher".equals(info.getComponentName().getPackageName())) {
                continue;
            }
            launcherActivities.add(info);
        }
        return launcherActivities;
    }

    public static boolean isTransactionFailure(Exception e) {
        // Checks only the cause, never the exception itself. A bare TransactionTooLargeException
        // passed in directly gives false.
        return e.getCause() instanceof TransactionTooLargeException || e.getCause() instanceof DeadObjectException;
    }

    /**
     * Returns -1, 0 or 1 with no subtraction, so extreme values cannot overflow.
     */
    public static int compareLongs(long lhs, long rhs) {
        if (lhs < rhs) {
            return -1;
        }
        return lhs == rhs ? 0 : 1;
    }

    /**
     * Builds the child-to-ancestor transform and applies its inverse. A point given in the
     * ancestor's coordinates comes back in the child's coordinates. child must sit under ancestor,
     * or the walk runs past the root.
     */
    public static void mapPointToDragLayer(View child, DragLayer ancestor, int[] inOutPos) {
        Matrix m = mapMatrix;
        m.reset();
        View parent = child;
        // For each view up the chain: undo its scroll, apply its own transform matrix, then move
        // by its position in its parent. post-operations make each step apply after the ones
        // before it.
        while (parent != ancestor) {
            m.postTranslate(-parent.getScrollX(), -parent.getScrollY());
            m.postConcat(parent.getMatrix());
            m.postTranslate(parent.getLeft(), parent.getTop());
            parent = (View) parent.getParent();
        }
        // The ancestor's scroll is removed as well, but not its matrix or position, so the result
        // is relative to its scrolled content.
        m.postTranslate(-parent.getScrollX(), -parent.getScrollY());
        Matrix inverse = inverseMatrix;
        // The boolean result of invert is ignored. A non-invertible matrix, for example one with
        // zero scale, leaves the inverse without a valid mapping.
        m.invert(inverse);
        float[] fArr = tmpPoints;
        fArr[0] = inOutPos[0];
        fArr[1] = inOutPos[1];
        inverse.mapPoints(fArr);
        inOutPos[0] = Math.round(fArr[0]);
        inOutPos[1] = Math.round(fArr[1]);
    }

    /**
     * True only for an explicit MAIN intent whose single category is LAUNCHER, with no data and no
     * extras. Any extra category, data URI or extra key gives false.
     */
    public static boolean isLauncherMainIntent(Intent intent) {
        if (intent != null && "android.intent.action.MAIN".equals(intent.getAction()) && intent.getComponent() != null && intent.getCategories() != null && intent.getCategories().size() == 1 && intent.hasCategory("android.intent.category.LAUNCHER") && TextUtils.isEmpty(intent.getDataString())) {
            BaseBundle extras = intent.getExtras();
            // Bundle.keySet() unparcels the extras before the emptiness check.
            if (extras == null || extras.keySet().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the smaller of the two scales, capped at 1, and insets each axis by half of (axis
     * scale − chosen scale) × size. Example with a 100×100 rect, widthScale 0.5 and heightScale
     * 0.8: the scale is 0.5, the width inset is 0 and the height inset is 15, giving top + 15 and
     * bottom − 15. Returns the chosen scale.
     */
    public static float shrinkRectToScale(Rect r, float widthScale, float heightScale) {
        float scale = Math.min(Math.min(widthScale, heightScale), 1.0f);
        if (scale < 1.0f) {
            int inset = (int) ((widthScale - scale) * r.width() * 0.5f);
            r.left += inset;
            r.right -= inset;
            int inset2 = (int) ((heightScale - scale) * r.height() * 0.5f);
            r.top += inset2;
            r.bottom -= inset2;
        }
        return scale;
    }

    public static float dipToPxSystem(float value) {
        // Uses the system display metrics, so it works without a Context but ignores any
        // per-context density.
        return TypedValue.applyDimension(1, value, Resources.getSystem().getDisplayMetrics());
    }

    public static boolean isPointWithinView(View v, float x, float y, float paddingPx) {
        // Coordinates are local to v. The padding widens every side, with the right and bottom
        // edges exclusive. A 100-wide view with 10 px padding accepts x from −10 up to but not
        // including 110.
        return x >= -paddingPx && y >= -paddingPx && x < ((float) v.getWidth()) + paddingPx && y < ((float) v.getHeight()) + paddingPx;
    }

    /**
     * Maps a point from child coordinates up to ancestor coordinates in place and returns the
     * product of the scaleX values along the way. It stops at the ancestor, at a null parent, or
     * at a parent that is not a View.
     */
    public static float mapCoordinatesToAncestor(View child, View ancestor, int[] inOutPos, boolean includeRootScroll) {
        float[] fArr = tmpPoints;
        fArr[0] = inOutPos[0];
        fArr[1] = inOutPos[1];
        float scale = 1.0f;
        View v = child;
        while (v != ancestor && v != null) {
            // The child's own scroll is subtracted only when includeRootScroll is set. Every
            // higher view's scroll always is.
            if (v != child || includeRootScroll) {
                fArr[0] = fArr[0] - v.getScrollX();
                fArr[1] = fArr[1] - v.getScrollY();
            }
            v.getMatrix().mapPoints(fArr);
            fArr[0] = fArr[0] + v.getLeft();
            fArr[1] = fArr[1] + v.getTop();
            // Only scaleX is multiplied in, so views with unequal X and Y scale report the X
            // figure.
            scale *= v.getScaleX();
            try {
                // The view hierarchy's root has a parent that is not a View. The cast fails there
                // and the walk ends with the point mapped as far as it got.
                v = (View) v.getParent();
            }
            catch (ClassCastException e) {
                break;
            }
        }
        inOutPos[0] = Math.round(fArr[0]);
        inOutPos[1] = Math.round(fArr[1]);
        return scale;
    }

    /**
     * Returns the first receiver package for the given action whose application flags have the
     * lowest bit set, paired with that package's Resources. A package whose resources can't be
     * loaded is skipped. Null when none match.
     */
    public static Pair findThemePackage(PackageManager pm, String themeName) {
        Iterator it = pm.queryBroadcastReceivers(new Intent(themeName), 0).iterator();
        while (it.hasNext()) {
            ActivityInfo info = ((ResolveInfo) it.next()).activityInfo;
            // Receivers with a null activityInfo are skipped as well.
            if (!(info == null || (info.applicationInfo.flags & 1) == 0)) {
                String packageName = info.packageName;
                try {
                    return Pair.create(packageName, pm.getResourcesForApplication(packageName));
                }
                catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
        return null;
    }

    public static boolean isPackageEnabled(PackageManager pm, String pkg) {
        try {
            // A missing package counts as disabled.
            return pm.getApplicationInfo(pkg, 0).enabled;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Maps input's distance from inputMin as a fraction of the input range, runs it through the
     * interpolator and scales it into the output range. With range 0..10, output 0..100 and a
     * linear interpolator, input 5 gives 50. Empty ranges return outputMin.
     */
    public static float interpolateValue(float input, float inputMin, float inputMax, float outputMin, float outputMax, Interpolator interpolator) {
        if (inputMin != inputMax && outputMin != outputMax) {
            // Both distances use abs, so the fraction is never negative and ranges given
            // high-to-low work the same way.
            return (outputMax - outputMin) * interpolator.getInterpolation(Math.abs(input - inputMin) / Math.abs(inputMax - inputMin)) + outputMin;
        }
        return outputMin;
    }

    public static String trimWhitespace(CharSequence input) {
        if (input == null) {
            return null;
        }
        Matcher matcher = trimPattern.matcher(input);
        // Replaces the whole match with group 1. Null input returns null before the matcher is
        // built.
        return matcher.replaceAll("$1");
    }

    /**
     * Position of a ThemeHelper theme id (1 light, 2 dark, 3 black, 4 transparent) in that order:
     * 0 to 3. Other ids give values outside that range.
     */
    public static int ordinal(int themeId) {
        return themeId - 1;
    }

    public static boolean isWallpaperSetAllowed(Context context) {
        // Below API 24 setting the wallpaper is always reported as allowed.
        if (isAtLeastApi24) {
            try {
                WallpaperManager wallpaperManager = ContextCompat.getSystemService(context, WallpaperManager.class);
                // Calls isSetWallpaperAllowed by reflection. Any failure, including a missing
                // service, counts as allowed.
                return (Boolean) wallpaperManager.getClass().getDeclaredMethod("isSetWallpaperAllowed").invoke(wallpaperManager);
            }
            catch (Exception e) {
                return true;
            }
        }
        return true;
    }

    static {
        isAtLeastApi33 = Build.VERSION.SDK_INT >= 33;
        isAtLeastApi31 = Build.VERSION.SDK_INT >= 31;
        isAtLeastApi30 = Build.VERSION.SDK_INT >= 30;
        isAtLeastApi29 = Build.VERSION.SDK_INT >= 29;
        isAtLeastApi28 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        isAtLeastApi27 = Build.VERSION.SDK_INT >= 27;
        isAtLeastApi26 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        isAtLeastApi25 = Build.VERSION.SDK_INT >= 25;
        isAtLeastApi24 = Build.VERSION.SDK_INT >= 24;
        isAtLeastApi23 = Build.VERSION.SDK_INT >= 23;
        isAtLeastApi22 = Build.VERSION.SDK_INT >= 22;
        // Always true; no SDK check backs it.
        isSupportedSdk = true;
        String type = Build.TYPE;
        Locale locale = Locale.ROOT;
        // Locale.ROOT keeps lower-casing free of locale rules such as the Turkish dotless i.
        // "userdebug" and "eng" count as debug, "user" does not.
        isDebugBuild = type.toLowerCase(locale).contains("debug") || type.toLowerCase(locale).equals("eng");
    }
}
