/*
 * Restarts the launcher when any one of three fixed packages is added, changed, removed or
 * replaced. App.onCreate registers it for those four actions with the package scheme; intents
 * without data are ignored.
 */
package projekt.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.MarketConstants;

public final class PackageChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");

        Uri data = intent.getData();
        if (data != null) {
            // For a package: URI the scheme-specific part is the bare package name compared below.
            String schemeSpecificPart = data.getSchemeSpecificPart();
            if (Intrinsics.areEqual("projekt.hyperion.dock", schemeSpecificPart)
                    || (Intrinsics.areEqual(MarketConstants.PACKAGE_NAME, schemeSpecificPart)) || (Intrinsics.areEqual("ninja.sesame.app.edge", schemeSpecificPart))) {
                LauncherUtilsKt.restartLauncher();
            }
        }
    }
}
