/*
 * Launcher state for the quick-scrub transition: it returns a scale and an alpha of 0.4 for the
 * overview, and reports the end or cancellation of the transition to the overview panel's
 * quick-scrub controller. The scale comes from task bounds that getScaleAndAlpha first writes into
 * the shared overview rect, so that write must precede the computation.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import com.android.quickstep.views.TaskContainer;

import projekt.launcher.R;

public final class QuickScrubTransitionState extends BaseScrubTransition {
    public QuickScrubTransitionState() {
        super(3, 200, 454);
    }

    @Override
    public final float[] getScaleAndAlpha(Launcher launcher) {
        // Fill the shared bounds rect with the overview task size before computing the scale.
        TaskContainer taskView = (TaskContainer) launcher.getOverviewPanel();
        taskView.updateBounds(taskView.activity.getDeviceProfile(), LauncherState.overviewBounds);

        float scale = computeQuickScrubScale(launcher, LauncherState.overviewBounds,
                launcher.getDeviceProfile());
        return new float[] { scale, 0.4f };
    }

    @Override
    public final void onTransitionEnd(Launcher launcher) {
        super.onTransitionEnd(launcher);
        TaskContainer taskView = (TaskContainer) launcher.getOverviewPanel();
        taskView.quickScrubController.onFinishedTransitionToQuickScrub();
    }

    @Override
    public final void onTransitionCancel(Launcher launcher) {
        super.onTransitionCancel(launcher);
        TaskContainer taskView = (TaskContainer) launcher.getOverviewPanel();
        taskView.quickScrubController.cancelActiveQuickscrub();
    }

    public static float computeQuickScrubScale(Context context, Rect outTaskViewSize,
            DeviceProfile dp) {
        if (dp.isTablet()) {
            return 1f;
        }

        Resources res = context.getResources();
        float expectedTopBottomSpace = outTaskViewSize.height() + res.getDimension(
                R.dimen.task_thumbnail_top_margin);
        float expectedLeftRightSpace = outTaskViewSize.width() + 2 * (res.getDimension(
                R.dimen.recents_page_spacing) + res.getDimension(
                R.dimen.quickscrub_adjacent_visible_width));
        float maxScale = 1.3f;
        // Tablets keep scale 1; otherwise each ratio is available space over needed space and the
        // smaller wins so both axes fit, capped at 1.3, e.g. 1540/(1000+100) = 1.4 and
        // 1080/(600+2*(40+20)) = 1.5 give 1.3.
        return Math.min(Math.min(
                dp.availableHeight / expectedTopBottomSpace,
                dp.availableWidth / expectedLeftRightSpace), maxScale);
    }

    @Override
    public final int getTransitionFlags(Launcher launcher) {
        return 0;
    }
}
