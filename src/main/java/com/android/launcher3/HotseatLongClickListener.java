/*
 * Long-click handler for the paged hotseat that opens the launcher's options popup at the position
 * stored in dragInfo, after giving haptic feedback and logging an event that carries the hotseat's
 * current page.
 */
package com.android.launcher3;

import android.graphics.PointF;
import android.view.View;

import com.android.launcher3.views.OptionsPopupView;

import projekt.launcher.views.HotseatPagedView;

public final class HotseatLongClickListener implements View.OnLongClickListener {
    public final HotseatPagedView hotseat;

    public HotseatLongClickListener(HotseatPagedView hotseatPagedView) {
        this.hotseat = hotseatPagedView;
    }

    @Override
    public final boolean onLongClick(View view) {
        HotseatPagedView hotseatPagedView = this.hotseat;
        Launcher launcher = hotseatPagedView.appState;
        boolean dragging = launcher.isDragging();
        boolean inModal = launcher.isInModal();
        boolean handled = false;
        // The popup opens only when no drag is running, no modal view is open and the launcher may
        // switch to NORMAL; otherwise false leaves the long click unhandled.
        if (!dragging && !inModal && launcher.canSwitchTo(LauncherState.NORMAL)) {
            launcher.rootView.performHapticFeedback(0, 1);
            launcher.getUserEventDispatcher().logEvent(1, 0, 2, hotseatPagedView.currentPage);
            PointF pointF = launcher.dragInfo.position;
            OptionsPopupView.show(launcher, pointF.x, pointF.y);
            handled = true;
        }
        return handled;
    }
}
