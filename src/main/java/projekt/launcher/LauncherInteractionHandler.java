/*
 * Handles taps on widget content hosted in the launcher. onInteraction walks up from the tapped
 * view to the enclosing ItemView, and hands the tap back to the framework's own PendingIntent
 * launch when there is none. Otherwise it resolves the tap intent to its first matching activity.
 * When a component is found, the launcher's verifyComponent receives a LaunchCallback holding
 * every argument launchPendingIntent takes; when none is found, launchPendingIntent runs directly
 * with a null component. launchPendingIntent builds the launcher's own ActivityOptions for the
 * widget, logs a launch event and starts the PendingIntent with them.
 */
package projekt.launcher;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import kotlin.collections.CollectionsKt;
import com.android.launcher3.ItemView;
import com.android.launcher3.LaunchCallback;
import com.android.launcher3.LaunchOptionsUtils;
import com.android.launcher3.Launcher;
import com.android.launcher3.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LauncherInteractionHandler implements RemoteViews.InteractionHandler {

  public final Launcher launcher;

  public LauncherInteractionHandler(final Launcher launcher) {
    Intrinsics.checkNotNullParameter(launcher, "launcher");
    this.launcher = launcher;
  }

  @Override
  public final boolean onInteraction(final View view, final PendingIntent pendingIntent, RemoteViews.RemoteResponse response) {
    Intrinsics.checkNotNullParameter(pendingIntent, "pendingIntent");
    Intrinsics.checkNotNullParameter(response, "response");

    ItemView widgetView = null;
    // The walk ends at the first ItemView, or when a parent is not a View, such as the window
    // root, which leaves widgetView null.
    for (View singleView = view; singleView != null; ) {
      if (singleView instanceof ItemView) {
        widgetView = (ItemView) singleView;
        break;
      } else {
        final var parent = singleView.getParent();
        singleView = (parent instanceof View) ? (View) parent : null;
      }
    }
    // Otherwise, let the framework handle this by launching the PendingIntent
    if (widgetView == null) return RemoteViews.startPendingIntent(view, pendingIntent, response.getLaunchOptions(view));

    // Options are computed against the enclosing ItemView, not the tapped child, so
    // launchPendingIntent receives them relative to the widget.
    final Pair<Intent, ActivityOptions> launchOptions = response.getLaunchOptions(widgetView);
    final Intent intent = launchOptions.first;
    Intrinsics.checkNotNullExpressionValue(intent, "launchOptions.first");

    // Resolve the activity the intent points at
    List<ResolveInfo> activities = launcher.getPackageManager().queryIntentActivities(intent, 0);
    Intrinsics.checkNotNullExpressionValue(activities, "launcher.packageManager.\u2026tentActivities(intent, 0)");
    // Only the first resolved activity counts; an empty list gives a null component and the direct
    // launch below.
    final ResolveInfo resolveInfo = (ResolveInfo) CollectionsKt.firstOrNull(activities);
    final ComponentName component = (resolveInfo != null && resolveInfo.activityInfo != null) ? resolveInfo.activityInfo.getComponentName() : null;

    if (component != null) {
      // The verification outcome is handled by the LaunchCallback, so the tap is reported as
      // handled without waiting for it.
      launcher.verifyComponent(component, new LaunchCallback(this, widgetView, pendingIntent, launchOptions, component));
    } else {
      return launchPendingIntent(widgetView, pendingIntent, launchOptions, null);
    }

    return true;
  }

  /**
   * component is null when no activity resolved.
   */
  public final boolean launchPendingIntent(final ItemView widgetView, final PendingIntent pendingIntent, final Pair<Intent, ActivityOptions> launchOptions, final ComponentName component) {
    final ActivityOptions pendingIntentOptions = launcher.getActivityOptionsFactory().makeOptions(launcher, widgetView);
    // This set replaces any existing launch flags, so NEW_TASK is the base and the recents flag
    // below is ORed onto it.
    pendingIntentOptions.setPendingIntentLaunchFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    // Exclude the launched activity from recents (0x800000) when enabled for this component
    if (App.ServiceLocatorKt.getPrefsManager().shouldHideLockedAppsOnRecents() && PreferenceStore.isAllowedComponent(launcher, component)) {
      //noinspection MagicNumber
      pendingIntentOptions.setPendingIntentLaunchFlags(pendingIntentOptions.getPendingIntentLaunchFlags() | 0x800000);
    }

    LaunchOptionsUtils.applyFlags(pendingIntentOptions);

    launcher.getUserEventDispatcher().dispatchLaunchEvent(widgetView, launchOptions.first);
    // The fill-in intent from the response is kept, but its ActivityOptions are replaced by the
    // ones built here.
    return RemoteViews.startPendingIntent(widgetView, pendingIntent, Pair.create(launchOptions.first, pendingIntentOptions));
  }
}
