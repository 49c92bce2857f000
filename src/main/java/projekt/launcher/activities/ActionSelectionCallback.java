/*
 * Runs when a shortcut action is chosen in ActionChooserActivity, which is the receiver this
 * function reference was built with. For custom_app it replaces any open progress dialog with a
 * new non-cancelable one and posts the follow-up work to the activity's background handler. For
 * other actions it builds a START_ACTION intent for this package naming the action, takes the
 * label from the gesture entries at the action's index in the gesture values, picks an icon and
 * returns the shortcut through returnShortcutResult.
 */
package projekt.launcher.activities;

import android.app.ProgressDialog;
import android.content.Intent;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import com.android.launcher3.LauncherActionRunnable;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.R;

public final class ActionSelectionCallback extends FunctionReference implements Function1 {
  @Override
  public final Object invoke(final Object p0) {
    final String action = (String) p0;
    Intrinsics.checkNotNullParameter(action, "p0");
    // receiver is the target given to the constructor; the cast throws if that target is not an
    // ActionChooserActivity.
    final ActionChooserActivity activity = (ActionChooserActivity) receiver;

    if (Intrinsics.areEqual(action, "custom_app")) {
      // Dismissing the earlier dialog first keeps repeated selections from stacking dialogs.
      if (activity.progressDialog != null) {
        activity.progressDialog.dismiss();
      }

      // Setup the progress dialog
      final ProgressDialog progressDialog = new ProgressDialog(activity);
      progressDialog.setMessage(activity.getString(R.string.backgrounded_dialog_loading));
      progressDialog.setIndeterminate(true);
      // Not cancelable, so the back key cannot dismiss it.
      progressDialog.setCancelable(false);

      // Show the dialog
      progressDialog.show();
      activity.progressDialog = progressDialog;

      // Continue on the background handler
      activity.backgroundHandler.post(new LauncherActionRunnable(15, activity));
    } else {
      // Return the shortcut result to the caller
      final Intent launchIntent = new Intent("projekt.launcher.action.START_ACTION")
          .setPackage("projekt.launcher")
          .putExtra("action", action)
          .putExtra("package", (String) null);
      Intrinsics.checkNotNullExpressionValue(launchIntent, "Intent(ACTION)\n         \u2026A_PACKAGE, launchPackage)");

      final String[] actionsValues = activity.getResources().getStringArray(R.array.gesture_actions_values);
      Intrinsics.checkNotNullExpressionValue(actionsValues, "context.resources.getStr\u2026y.gesture_actions_values)");
      // The two arrays are matched by position: an action at index 3 of the values takes entry 3
      // as its label, while an action not listed gives -1 and no lookup.
      int indexOf = ArraysKt.indexOf(actionsValues, action);
      String label = null;
      if (indexOf > -1) {
        final String[] actionsEntries = activity.getResources().getStringArray(R.array.gesture_actions_entries);
        // Requires the entries array to be at least as long as the values array, or this index
        // throws.
        label = actionsEntries[indexOf];
      }
      if (label == null) {
        label = "null";
      }

      Intent.ShortcutIconResource iconResource = null;
      // Only all_apps gets its own icon; every other action falls back to the app icon below.
      if (Intrinsics.areEqual(action, "all_apps")) {
        iconResource = Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_allapps);
      }
      if (iconResource == null) {
        iconResource = Intent.ShortcutIconResource.fromContext(activity, R.mipmap.ic_launcher);
        Intrinsics.checkNotNullExpressionValue(iconResource, "fromContext(this, R.mipmap.ic_launcher)");
      }

      activity.returnShortcutResult(launchIntent, label, iconResource);
    }

    return Unit.INSTANCE;
  }

  /**
   * Arity 1 matches the single String argument that invoke takes.
   */
  public ActionSelectionCallback(final Object target) {
    super(1, target);
  }
}
