/*
 * Static pass-throughs that call, unchanged, the link URI setter on a ContentInfo builder and the
 * authentication-required setter on a notification action builder.
 */
package com.android.launcher3;

import android.app.Notification;
import android.net.Uri;
import android.view.ContentInfo;

public final class BuilderCompat {
    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setAuthenticationRequired(Notification.Action.Builder builder, boolean authenticationRequired) {
        builder.setAuthenticationRequired(authenticationRequired);
    }
}
