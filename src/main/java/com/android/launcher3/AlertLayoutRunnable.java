/*
 * Runnable that hands a controller field and the title and message views to the static
 * scroll-indicator update on the alert controller, so the update can be posted and run later.
 */
package com.android.launcher3;

import android.view.View;

import androidx.appcompat.app.AlertController;

public final class AlertLayoutRunnable implements Runnable {
    public final AlertController controller;
    public final View titleView;
    public final View messageView;

    @Override
    public final void run() {
        AlertController.manageScrollIndicators(controller.pHCSGQt5WVjRW, titleView, messageView);
    }

    public AlertLayoutRunnable(AlertController controller, View titleView, View messageView) {
        this.controller = controller;
        this.titleView = titleView;
        this.messageView = messageView;
    }
}
