/*
 * Launcher state that shrinks the workspace. onPrepare shows the page indicators with auto-hide
 * off, sets bit 4 in InstallShortcutReceiver's queue flags and requests transition state 2.
 * onFinish turns auto-hide back on and clears that bit. computeTransform returns the scale, with a
 * vertical offset in the third slot that centres the first page between the top and bottom bars.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;

public final class WorkspaceTransition extends LauncherState {
    @Override
    public final void onFinish(Launcher launcher) {
        Workspace workspace = launcher.workspace;
        workspace.getPageIndicator().setAutoHide(true);
        launcher.allAppsController.appsView.getIndicator().setAutoHide(true);
        // Flush the queued shortcut installs once no other flag holds the queue
        if ((InstallShortcutReceiver.queueDisabledFlags &= ~4) == 0) {
            Context context = launcher.getApplicationContext();
            Message.obtain(InstallShortcutReceiver.handler, 2, context).sendToTarget();
        }
    }

    @Override
    public float getThreshold() {
        return 0.3f;
    }

    @Override
    public void onPrepare(Launcher launcher) {
        Workspace workspace = launcher.workspace;
        workspace.showPageIndicator();
        workspace.getPageIndicator().setAutoHide(false);
        launcher.allAppsController.appsView.getIndicator().setAutoHide(false);
        InstallShortcutReceiver.queueDisabledFlags |= 4;
        TransitionState transitionState = launcher.transitionState;
        // apply runs only when the requested state changes, so a repeated prepare does not reapply
        // it.
        if (transitionState.requestedState != 2) {
            transitionState.requestedState = 2;
            transitionState.apply();
        }
    }

    @Override
    public float[] computeTransform(Launcher launcher) {
        DeviceProfile deviceProfile = launcher.getDeviceProfile();
        Workspace workspace = launcher.workspace;
        // With no pages there is no first child to measure, so the base transform is used.
        if (workspace.getChildCount() == 0) {
            return super.computeTransform(launcher);
        }
        if (deviceProfile.isVerticalBarLayout()) {
            return new float[]{deviceProfile.springLoadedScale, 0.0f, 0.0f};
        }
        float f = deviceProfile.springLoadedScale;
        Rect rect = launcher.dragLayer.insets;
        // Usable page height, later scaled: for a child height of 1000, paddings of 20 and 20 and
        // page padding of 40 and 40, the result is 880, and times a scale of 0.8 it is 704.
        int i = workspace.getNormalChildHeight() - workspace.getPaddingTop() - workspace.getPaddingBottom();
        Rect rect2 = workspace.pagePadding;
        float f3 = (i - rect2.top - rect2.bottom) * f;
        float f4 = rect.top + deviceProfile.topBarSize;
        // f5 is the target top of the scaled page. The free space below the top edge f4, less the
        // bottom inset, padding and bar, is halved and added to f4, which centres the page.
        float f5 = (workspace.getMeasuredHeight() - rect.bottom - deviceProfile.workspacePadding.bottom - deviceProfile.bottomBarSize - f4 - f3) / 2.0f + f4;
        float f2 = workspace.getHeight() / 2;
        // The gap between that target and where the first child's top lands after scaling about
        // the workspace centre, divided by the scale.
        float f6 = (f5 - (workspace.getTop() + f2 - (f2 - workspace.getChildAt(0).getTop()) * f)) / f;
        return new float[]{f, 0.0f, f6};
    }

    public WorkspaceTransition() {
        super(1, 6, 150, 319);
    }
}
