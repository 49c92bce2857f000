/*
 * Holds the content URI of the workspace screens table under the launcher provider's authority.
 */
package com.android.launcher3;

import android.net.Uri;
import android.provider.BaseColumns;

public final class WorkspaceScreens implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY + "/workspaceScreens");

}
