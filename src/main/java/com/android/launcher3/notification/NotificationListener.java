package com.android.launcher3.notification;

import android.service.notification.NotificationListenerService;

/** The launcher's notification listener: the component the user grants notification access to for badges. */
public final class NotificationListener extends NotificationListenerService {
}
