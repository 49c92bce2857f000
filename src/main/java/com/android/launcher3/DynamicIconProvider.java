/*
 * Icon provider that supplies a day-specific icon for calendar packages and a layered clock icon
 * for the clock component, keeping today's date in currentDate. The constructor registers a
 * receiver for tick, time, timezone and date broadcasts. When the day of month differs from
 * currentDate, the receiver updates that field and, only if the launcher is a ProjektLauncher,
 * launches DateChangeIconUpdate on the main dispatcher. getIcon and getState rebuild the calendar
 * package set from preferences on every call, and getState appends the zero-based day index, so
 * the state string for those packages differs from one day to the next.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Process;

import java.time.LocalDate;
import java.util.LinkedHashSet;
import java.util.Set;

import androidx.core.content.res.ResourcesCompat;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.utils.clock.ClockIconManager;

public class DynamicIconProvider extends IconProvider {

    public final Context context;
    /**
     * Written by the receiver and read by getIcon and getState; it is set before the receiver is
     * registered, so the first broadcast always has a date to compare against.
     */
    public LocalDate currentDate;

    public DynamicIconProvider(Context context) {
        Intrinsics.checkNotNullParameter(
                context,
                "context"
        );
        this.context = context;

        final BroadcastReceiver dateChangeReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(
                    Context context,
                    Intent intent
            ) {
                Intrinsics.checkNotNullParameter(
                        context,
                        "context"
                );
                Intrinsics.checkNotNullParameter(
                        intent,
                        "intent"
                );

                // Store the current date
                final LocalDate date = LocalDate.now();

                // Check if the last stored date equals the current one.
                // If not, then it's a new day and "getIcon" receives new data.
                if (date.getDayOfMonth() != currentDate.getDayOfMonth()) {
                    // Reached only when the day number differs, for example a tick at midnight
                    // moving from 14 to 15; minute ticks within the same day leave currentDate and
                    // the icons unchanged.
                    currentDate = date;

                    ContextComponent contextComponent =
                            ContextComponent.getInstance(context);

                    Launcher launcher = contextComponent.launcher;
                    // Any other launcher type, or no launcher, yields null and skips the refresh,
                    // even though currentDate has already moved forward.
                    ProjektLauncher projektLauncher =
                            (launcher instanceof ProjektLauncher pl) ? pl : null;

                    if (projektLauncher != null) {
                        // The null completion is not used for running; launch starts the block
                        // through create with the new coroutine's own completion.
                        BuildersKt.launch(
                                GlobalScope.INSTANCE,
                                Dispatchers.getMain(), CoroutineStart.DEFAULT,
                                new DateChangeIconUpdate(
                                        contextComponent,
                                        context,
                                        null
                                )
                        );
                    }
                }
            }
        };

        // Initiate this before register Receiver
        currentDate = LocalDate.now();

        // Register receiver
        IntentFilter filter = new IntentFilter();
        // TIME_TICK arrives every minute while the receiver is registered, so the day check runs
        // at least that often; the other actions cover manual clock, timezone and date changes.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        context.registerReceiver(dateChangeReceiver, filter);
    }

    @Override
    public Drawable getIcon(LauncherActivityInfo info, int iconDpi, boolean flattenDrawable) {
        // A null info gives a null packageName, which is not in the calendar set; the clock branch
        // then also rejects it, so the method returns null.
        final ApplicationInfo applicationInfo = info != null
                ? info.getApplicationInfo() : null;
        final String packageName = applicationInfo != null
                ? applicationInfo.packageName : null;

        // Packages set for calendar icons, always including Google Calendar
        final Set<String> iconPackages = ContextComponent.getInstance(context)
                .getPreferences()
                .getDynamicIconPackages();
        final LinkedHashSet<String> calendarPackages =
                new LinkedHashSet<>(MapsKt.mapCapacity(iconPackages.size() + 1));
        calendarPackages.addAll(iconPackages);
        calendarPackages.add("com.google.android.calendar");

        // Check if the currently handled app is set for calendar icons
        if (calendarPackages.contains(packageName)) {
            // A NameNotFoundException from the activity lookup, the resource lookup or the
            // fallback icon is swallowed here, and the method ends by returning null.
            try {
                // Prepare to fetch the file for the icon
                final ComponentName componentName = info != null
                        ? info.getComponentName() : null;
                final PackageManager packageManager = context.getPackageManager();
                // metaData on the returned ActivityInfo is filled only when GET_META_DATA is
                // passed.
                final int componentFlags =
                        PackageManager.GET_META_DATA
                                | PackageManager.MATCH_UNINSTALLED_PACKAGES;

                // Calendar app can provide meta data
                final BaseBundle metaData = packageManager
                        .getActivityInfo(
                                componentName,
                                componentFlags
                        )
                        .metaData;

                final PackageManager appPackageManager =
                        context.getPackageManager();
                final Resources res = appPackageManager.getResourcesForApplication(
                        packageName
                );

                int i = 0;
                int id = 0;

                if (metaData != null) {
                    // The meta-data entry must hold an array resource id in the calendar app's own
                    // resources; a missing key returns 0 and skips the lookup.
                    id = metaData.getInt("com.google.android.calendar.dynamic_icons_nexus_round", 0);
                    if (id != 0) {
                        try {
                            final TypedArray typedArray =
                                    res.obtainTypedArray(id);
                            // The array is indexed by zero-based day, so the 1st reads index 0 and
                            // the 31st reads index 30; a missing entry or array yields 0, and no
                            // day icon is built.
                            i = typedArray.getResourceId(currentDate.getDayOfMonth() - 1, 0);
                            typedArray.recycle();
                        } catch (Resources.NotFoundException ignored) {
                        }
                    }
                }

                // If resource is available for icon,
                // turn it into a drawable and return it
                if (i != 0) {
                    // The drawable is taken from the calendar app's resources at the requested
                    // density with no theme; if it resolves to null, the app's standard icon is
                    // returned instead.
                    final Drawable drawable =
                            ResourcesCompat.getDrawableForDensity(
                                    res,
                                    i,
                                    iconDpi,
                                    null
                            );
                    // If there is no drawable,
                    // just use the default icon
                    return drawable != null ? drawable : context.getPackageManager()
                            .getApplicationIcon(packageName);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        } else {
            // The clock icon is built only for the clock component of the current user, on API 26
            // or later, and only when a non-flattened drawable is requested.
            if (info != null && !flattenDrawable && LauncherUtilsKt.isAtLeastApi26 && Intrinsics.areEqual(
                    ClockIconManager.CLOCK_COMPONENT,
                    info.getComponentName()) && Intrinsics.areEqual(
                    Process.myUserHandle(),
                    info.getUser())) {
                final ClockIconDrawableState layers = ClockIconManager.IconStateFactory
                        .create(
                                context,
                                iconDpi,
                                false
                        ).copy();
                layers.updateLevels();
                return layers.baseDrawable;
            }
        }
        // Null covers a package that is neither in the calendar set nor the clock, a calendar
        // package without a usable meta-data entry or array item, and any swallowed lookup
        // failure.
        return null;
    }

    @Override
    public final String getState(String state) {
        Intrinsics.checkNotNullParameter(
                state,
                "state"
        );
        final Set<String> iconPackages = ContextComponent.getInstance(context)
                .getPreferences()
                .getDynamicIconPackages();
        final LinkedHashSet<String> calendarPackages =
                new LinkedHashSet<>(MapsKt.mapCapacity(iconPackages.size() + 1));
        calendarPackages.addAll(iconPackages);
        calendarPackages.add("com.google.android.calendar");
        // state is matched as a package name. On the 15th a calendar package gets mSystemState
        // followed by a space and 14; any other package gets mSystemState unchanged.
        return calendarPackages.contains(state)
                ? mSystemState + " " + (currentDate.getDayOfMonth() - 1)
                : mSystemState;
    }
}
