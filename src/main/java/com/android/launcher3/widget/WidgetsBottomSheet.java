package com.android.launcher3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;

/** A sheet about one item that slides up over the bottom of the launcher's drag layer. */
public class WidgetsBottomSheet extends LinearLayout {
    private static final long SLIDE_DURATION = 250;

    public final Launcher mLauncher;
    /** The item the sheet was last bound to. */
    protected ItemInfo mItemInfo;
    private boolean mIsOpen;

    public WidgetsBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLauncher = Launcher.getLauncher(context);
    }

    /** Binds the item, adds the sheet to the bottom of the drag layer and slides it in. */
    public void populateAndShow(ItemInfo itemInfo) {
        bindItem(itemInfo);
        if (getParent() == null) {
            mLauncher.dragLayer.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        setSheetVisible(true);
    }

    /** Remembers the item; subclasses fill their views from it. */
    public void bindItem(ItemInfo itemInfo) {
        mItemInfo = itemInfo;
    }

    /** Slides the sheet in, or out and then dismisses it. Asking for the current state does nothing. */
    public void setSheetVisible(boolean visible) {
        if (visible == mIsOpen) {
            return;
        }
        mIsOpen = visible;
        animate().cancel();
        if (visible) {
            // Before its first layout the sheet has no height, so it starts a screen's height down.
            setTranslationY(getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels);
            animate().translationY(0).setDuration(SLIDE_DURATION)
                    .setInterpolator(new DecelerateInterpolator()).withEndAction(this::onAnimationEnd).start();
        } else {
            animate().translationY(getHeight()).setDuration(SLIDE_DURATION)
                    .setInterpolator(new AccelerateInterpolator()).withEndAction(this::onSheetDismissed).start();
        }
    }

    /** Closes the sheet, sliding it out when animate is true, else removing it at once. */
    public void dismiss(boolean animate) {
        if (animate) {
            setSheetVisible(false);
        } else {
            animate().cancel();
            mIsOpen = false;
            onSheetDismissed();
        }
    }

    /** Closes, sliding them out, all sheets open over the launcher's drag layer. */
    public static void closeOpenSheets(Launcher launcher) {
        ViewGroup dragLayer = launcher.dragLayer;
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            if (dragLayer.getChildAt(i) instanceof WidgetsBottomSheet) {
                ((WidgetsBottomSheet) dragLayer.getChildAt(i)).dismiss(true);
            }
        }
    }

    /** Called once the sheet is closed: removes it from the drag layer. */
    protected void onSheetDismissed() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** End of the slide-in: accessibility services are told that the sheet is now shown. */
    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        if (mIsOpen) {
            sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        }
    }
}
