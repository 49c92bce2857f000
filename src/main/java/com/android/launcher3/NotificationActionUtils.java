/*
 * Static helper that sets on the given builder whether the notification action it builds is
 * contextual.
 */
package com.android.launcher3;

import android.app.Notification;

public final class NotificationActionUtils {
   public static void setActionContextual(Notification.Action.Builder builder, boolean contextual) {
      builder.setContextual(contextual);
   }
}
