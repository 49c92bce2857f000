/*
 * Static one-call wrappers around platform APIs; each forwards its arguments to a single framework
 * method so callers need not touch those APIs directly. The system-service getters return Object,
 * so callers cast the result themselves.
 */
package com.android.launcher3;

import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.UserManager;
import android.security.keystore.KeyGenParameterSpec;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.ArraySet;

public final class AndroidCompatUtils {
    
    public static Object getWallpaperManager(Context context) {
        return context.getSystemService(WallpaperManager.class);
    }

    public static void setBlockModes(KeyGenParameterSpec.Builder builder, String[] blockModes) {
        builder.setBlockModes(blockModes);
    }

    public static void setLayerSize(LayerDrawable layerDrawable, int width, int height) {
        // Only the layer at index 1, the second layer, is resized.
        layerDrawable.setLayerSize(1, width, height);
    }

    public static void setTintList(Icon icon, ColorStateList colorStateList) {
        icon.setTintList(colorStateList);
    }

    public static void addItem(ArraySet arraySet, com.android.systemui.shared.recents.model.Task entry) {
        // ArraySet keeps a single copy of an element that is already present, and the boolean from
        // add is dropped, so adding a duplicate passes silently.
        arraySet.add(entry);
    }

    public static void addObject(ArraySet arraySet, Object item) {
        arraySet.add(item);
    }

    public static Object getUserManager(Context context) {
        return context.getSystemService(UserManager.class);
    }

    public static void sendPendingIntent(PendingIntent pendingIntent, Bundle bundle) throws PendingIntent.CanceledException {
        // Uses the seven-argument send with request code 0 and no fill-in intent, finish callback,
        // handler or required permission, so only the bundle is passed as send options; a
        // cancelled intent throws CanceledException.
        pendingIntent.send(null, 0, null, null, null, null, bundle);
    }

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt truncateAt) {
        builder.setEllipsize(truncateAt);
    }
}
