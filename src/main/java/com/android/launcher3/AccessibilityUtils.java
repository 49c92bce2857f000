/*
 * Static helper that forwards to AccessibilityRecord.setSource, marking the virtual descendant of
 * root with the given id as the record's source.
 */
package com.android.launcher3;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public final class AccessibilityUtils {
   public static void setSource(AccessibilityRecord record, View root, int virtualDescendantId) {
      record.setSource(root, virtualDescendantId);
   }
}
