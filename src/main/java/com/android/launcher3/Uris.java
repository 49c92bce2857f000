package com.android.launcher3;

import android.content.ContentUris;
import android.net.Uri;

// Content URIs of the rows of the launcher's settings provider.
public final class Uris {
    /** The row of one home-screen item in the favorites table. */
    public static Uri forItem(long id) {
        return ContentUris.withAppendedId(Uri.parse("content://" + LauncherSettingsConstants.AUTHORITY + "/favorites"), id);
    }
}
