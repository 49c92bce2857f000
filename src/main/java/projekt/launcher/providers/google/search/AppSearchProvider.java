package projekt.launcher.providers.google.search;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import com.android.launcher3.ResolvedActivity;

/**
 * Reads the app a search result's URI names: its last path segment is the flattened component, its
 * "user" query parameter the serial number of the user profile (this user when absent).
 */
public final class AppSearchProvider {

    /** The named activity; throws IllegalArgumentException for a URI naming no component or an unknown user. */
    public static ResolvedActivity resolve(Context context, Uri uri) {
        String segment = uri.getLastPathSegment();
        ComponentName component = segment == null ? null : ComponentName.unflattenFromString(segment);
        if (component == null) {
            throw new IllegalArgumentException("No component in " + uri);
        }
        String serial = uri.getQueryParameter("user");
        UserHandle user = serial == null ? Process.myUserHandle()
                : context.getSystemService(UserManager.class).getUserForSerialNumber(Long.parseLong(serial));
        if (user == null) {
            throw new IllegalArgumentException("No user in " + uri);
        }
        return new ResolvedActivity(component, user);
    }
}
