package com.android.launcher3;

import android.graphics.PointF;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.android.launcher3.views.OptionsPopupView;

/** The long press on an empty spot of a desktop page: opens the options popup where the finger went down. */
public final class LongClickHandler implements View.OnLongClickListener {
    public static final LongClickHandler INSTANCE = new LongClickHandler();

    private LongClickHandler() {
    }

    @Override
    public boolean onLongClick(View page) {
        if (page == null) {
            return false;
        }
        Launcher launcher = Launcher.getLauncher(page.getContext());
        if (launcher.isDragging() || launcher.isInModal()) {
            return false;
        }
        launcher.rootView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        PointF point = launcher.dragInfo.position;
        OptionsPopupView.show(launcher, point.x, point.y);
        return true;
    }
}
