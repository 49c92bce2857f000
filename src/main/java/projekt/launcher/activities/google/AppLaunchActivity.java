/*
 * Launches an app picked from search results and then closes. Without intent data, a non-empty
 * "query" extra starts the intent built by AppLaunchHelper, and an empty one starts nothing. With
 * data, AppSearchProvider resolves the URI to an activity. In safe mode, non-system apps are
 * refused with a toast. Otherwise the app is started in the current user or through
 * LauncherAppsCompat for another profile, and the launch is passed to a PredictionContainer with
 * its rank. Any exception in resolving or launching shows the activity_not_found toast.
 */
package projekt.launcher.activities.google;

import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.os.UserHandle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.launcher3.AppLaunchHelper;
import com.android.launcher3.BaseActivity;
import com.android.launcher3.ContextComponent;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.PredictionContainer;
import com.android.launcher3.ResolvedActivity;
import com.android.launcher3.ShortcutItem;
import com.android.launcher3.compat.LauncherAppsCompat;

import projekt.launcher.R;
import projekt.launcher.providers.google.search.AppSearchProvider;

public class AppLaunchActivity extends BaseActivity {
    @Override // com.android.launcher3.BaseActivity, android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        ResolvedActivity activityInfo;
        ShortcutItem shortcutInfo;
        super.onCreate(savedInstanceState);
        this.mDeviceProfile = new DeviceProfile(this, ContextComponent.getInstance(this).getInvariantDeviceProfile());
        Uri data = getIntent().getData();
        if (data == null) {
            String query = getIntent().getStringExtra("query");
            if (!TextUtils.isEmpty(query)) {
                startActivity(AppLaunchHelper.createIntent(this, query));
            }
        } else {
            // "break handled" skips the error toast; "break failed" or a caught exception falls
            // through to it.
            handled:
            {
                failed:
                {
                    try {
                        activityInfo = AppSearchProvider.resolve(this, data);
                    } catch (Exception e) {
                        break failed;
                    }
                    UserHandle user = activityInfo.userHandle;
                    try {
                        shortcutInfo = new ShortcutItem(activityInfo);
                        if (getPackageManager().isSafeMode() && !LauncherUtilsKt.isSystemApp(this, shortcutInfo.intent)) {
                            Toast.makeText(this, R.string.safemode_shortcut_error, 0).show();
                        } else {
                            if (user.equals(Process.myUserHandle())) {
                                startActivity(shortcutInfo.intent);
                            } else {
                                // For an activity in another user profile, the launch goes through
                                // the launcher apps service with the bounds the caller set on the
                                // intent, if any.
                                LauncherAppsCompat.getInstance(this).startActivityForProfile(activityInfo.component, user, getIntent().getSourceBounds(), null);
                            }
                            // A detached View tagged with the shortcut carries the launch to the
                            // prediction container.
                            View view = new View(this);
                            view.setTag(shortcutInfo);
                            String predictionRankString = data.getQueryParameter("predictionRank");
                            // A missing or empty predictionRank gives -1, "3" gives 3; text that
                            // is not a number throws NumberFormatException, which the catch below
                            // turns into the error toast.
                            int rank = TextUtils.isEmpty(predictionRankString) ? -1 : Integer.parseInt(predictionRankString);
                            new PredictionContainer(rank, this).addView(view);
                        }
                        break handled;
                    } catch (Exception e) {
                        // Any failure while launching falls through to the error toast.
                    }
                }
                Toast.makeText(this, R.string.activity_not_found, 0).show();
            }
        }
        // Every path ends here, toast or not, so the activity never stays on screen.
        finish();
    }
}
