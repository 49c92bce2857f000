/*
 * Coroutine body that refreshes calendar-style dynamic icons after a date change. It builds the
 * set of configured icon packages plus one fixed calendar package. For every package and every
 * user profile, it asks the package updater to reload that package, and when the package has
 * shortcuts in that profile it enqueues a shortcut update task. DynamicIconProvider's date
 * receiver launches it on the main dispatcher, and create and invoke copy the captured component
 * and context into a fresh instance before invokeSuspend runs.
 */
package com.android.launcher3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import android.os.UserHandle;

import com.android.launcher3.compat.UserManagerCompat;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@DebugMetadata(
        c = "projekt.launcher.utils.DynamicIconProvider$dateChangeReceiver$1$onReceive$1",
        f = "DynamicIconProvider.kt",
        l = {},
        m = "invokeSuspend"
)
public final class DateChangeIconUpdate extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final ContextComponent contextComponent;
    public final Context appContext;

    public DateChangeIconUpdate(
            ContextComponent contextComponent,
            Context appContext,
            Continuation<? super DateChangeIconUpdate> completion
    ) {
        super(2, (Continuation) completion);
        this.contextComponent = contextComponent;
        this.appContext = appContext;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new DateChangeIconUpdate(contextComponent, appContext, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is cast but not otherwise used; invokeSuspend always receives Unit,
        // so throwOnFailure does not throw on this path.
        return ((DateChangeIconUpdate) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        ContextComponent component = this.contextComponent;
        // Packages set for calendar icons, always including Google Calendar
        Set<String> iconPackages = component.getPreferences().getDynamicIconPackages();
        // Capacity allows for the preference entries plus the extra package; if the user already
        // listed that package, the set keeps a single copy.
        LinkedHashSet<String> calendarPackages =
                new LinkedHashSet<>(MapsKt.mapCapacity(iconPackages.size() + 1));
        calendarPackages.addAll(iconPackages);
        calendarPackages.add("com.google.android.calendar");
        for (String packageName : calendarPackages) {
            // Profiles are fetched again for each package, so each package and profile pair gets
            // its own onPackageChanged call before its shortcuts are queried.
            for (UserHandle userProfile : UserManagerCompat.getInstance(appContext).getUserProfiles()) {
                LauncherModel shortcutUpdater = component.getPackageUpdater();
                shortcutUpdater.onPackageChanged(packageName, userProfile);
                List<ShortcutInfo> shortcuts = ShortcutRepository.getInstance(appContext)
                        .getShortcuts(packageName, null, userProfile);
                Intrinsics.checkNotNullExpressionValue(shortcuts, "shortcuts");
                // An empty shortcut list enqueues nothing, so only packages that currently publish
                // shortcuts in that profile get an update task.
                if (!shortcuts.isEmpty()) {
                    // Enqueue an update task for the package with current shortcut info
                    shortcutUpdater.enqueueUpdate(
                            new ShortcutUpdateTask(packageName, shortcuts, userProfile, false));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
