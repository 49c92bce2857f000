/*
 * Holds the arguments of one widget click's launch, so the launch can be handed on as a Runnable
 * and run later, when run passes them unchanged to the interaction handler's launchPendingIntent.
 */
package com.android.launcher3;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Pair;

import projekt.launcher.LauncherInteractionHandler;

/** Starts a widget's pending intent once the app lock lets its component open. */
public final class LaunchCallback implements Runnable {
    private final LauncherInteractionHandler handler;
    private final ItemView widgetView;
    private final PendingIntent pendingIntent;
    /**
     * The launch's fill-in intent and activity options, passed through as given.
     */
    private final Pair<Intent, ActivityOptions> launchOptions;
    /**
     * The component the launch targets, also passed to the handler.
     */
    private final ComponentName component;

    public LaunchCallback(LauncherInteractionHandler handler, ItemView widgetView, PendingIntent pendingIntent,
            Pair<Intent, ActivityOptions> launchOptions, ComponentName component) {
        this.handler = handler;
        this.widgetView = widgetView;
        this.pendingIntent = pendingIntent;
        this.launchOptions = launchOptions;
        this.component = component;
    }

    @Override
    public void run() {
        handler.launchPendingIntent(widgetView, pendingIntent, launchOptions, component);
    }
}
