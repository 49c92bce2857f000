/*
 * Runs the gesture action named in a START_ACTION intent, then finishes. Six actions are wrapped
 * in an ActionStateHandler that travels as a binder extra on a home intent addressed to this
 * package. When applyState is called with a Launcher, it runs the action with that Launcher as
 * context. Every other action runs here through ActionLauncher, which passes the action, the
 * package (empty if absent) and the screen centre to GestureActionLauncher.performAction and shows
 * a toast when that returns false.
 */
package projekt.launcher.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.widget.Toast;

import com.android.launcher3.ContextComponent;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.GestureActionLauncher;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.StateHandler;
import com.android.launcher3.Launcher;
import com.android.launcher3.MainActivity;

import projekt.launcher.R;

public final class ActionHandlerActivity extends MainActivity {

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!Intrinsics.areEqual(getIntent().getAction(), "projekt.launcher.action.START_ACTION")) {
      finish();
      return;
    }

    // Without an action extra nothing runs and the activity only finishes.
    final String stringExtra = getIntent().getStringExtra("action");
    if (stringExtra != null) {
      switch (stringExtra) {
        case "show_overview":
        case "show_iconpack":
        case "app_search":
        case "all_apps":
        case "default_page":
        case "hide_content": {
          final Bundle extras = getIntent().getExtras();
          // The action extra was read successfully, so the extras bundle exists here.
          Intrinsics.checkNotNull(extras);
          final ActionStateHandler handler = new ActionStateHandler(extras);
          final Intent launcherIntent = new Intent("android.intent.action.MAIN")
              .addCategory("android.intent.category.HOME")
              .setPackage("projekt.launcher")
              .setFlags(268435456);
          final Bundle bundle = new Bundle();
          // putBinder takes an IBinder, so the handler object itself is carried in the bundle
          // rather than a copy of its data.
          bundle.putBinder("launcher.state_handler", handler);
          launcherIntent.putExtras(bundle);
          startActivity(launcherIntent);
          break;
        }

        default: {
          final Bundle extras = getIntent().getExtras();
          Intrinsics.checkNotNull(extras);
          ActionLauncher.launchAction(this, extras);
          break;
        }
      }
    }

    // Finish this activity
    finish();
  }

  public static final class ActionStateHandler extends StateHandler {

    public final Bundle extras;

    @Override
    public final boolean applyState(final Launcher launcher, boolean z) {
      Intrinsics.checkNotNullParameter(launcher, "launcher");
      ActionLauncher.launchAction(launcher, extras);
      return true;
    }
    public ActionStateHandler(final Bundle extras) {
      this.extras = extras;
    }
  }

  public static final class ActionLauncher {
    public static void launchAction(final Context context, final Bundle bundle) {
      final String action = bundle.getString("action");
      // Throws when the bundle has no action, which is the only required entry.
      Intrinsics.checkNotNull(action);
      String packageName = bundle.getString("package");
      if (packageName == null) {
        packageName = "";
      }
      // Use the center of the screen as the gesture origin
      final DeviceProfile deviceProfile = new DeviceProfile(context, ContextComponent.getInstance(context).getInvariantDeviceProfile());
      // The point is the centre of the current device profile: a 1080 by 2340 pixel profile gives
      // (540.0, 1170.0).
      if (!GestureActionLauncher.performAction(context, action, packageName, false, new PointF(deviceProfile.widthPx / 2.0f, deviceProfile.heightPx / 2.0f), true)) {
        Toast.makeText(context, R.string.activity_not_found, 0).show();
      }
    }
  }

  public static final int defaultFlags = 0;
}
