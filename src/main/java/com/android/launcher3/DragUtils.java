/*
 * Wraps single platform calls for drag-and-drop permission, drag start and locale list equality.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.ClipData;
import android.os.LocaleList;
import android.view.DragEvent;
import android.view.View;

import com.android.launcher3.dragndrop.AddItemActivity;

/**
 * Static helpers for drag and drop and for comparing locale lists.
 */
public final class DragUtils {

    public static void requestDragPermissions(Activity activity, DragEvent dragEvent) {
        activity.requestDragAndDropPermissions(dragEvent);
    }

    /**
     * Equality rests on newList.equals, so newList must be non-null, while a null argument simply
     * gives false.
     */
    public static boolean isSameLocaleList(Object localeList, LocaleList newList) {
        return newList.equals(localeList);
    }

    public static void startDrag(View view, ClipData data, AddItemActivity.ItemDragShadowBuilder shadowBuilder) {
        // Starts a drag with no local state object and a fixed flags value of 256.
        view.startDragAndDrop(data, shadowBuilder, null, 256);
    }
}
