/*
 * Hosts the hotseat pages as a paged view tied to the launcher that owns its context. Scrolling
 * reports the page count and scroll position to the page indicator. Touches reach paging only
 * after the drag controller declines them. Long presses go to a HotseatLongClickListener.
 */
package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher3.CellLayout;
import com.android.launcher3.HotseatLongClickListener;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.PagedView;

/**
 * A PagedView holding the hotseat pages.
 */
public class HotseatPagedView extends PagedView<BottomInsetView> {
    public final Launcher appState;

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // In the vertical bar layout the indicator is left as it was.
        if (pageIndicator != null && !appState.getDeviceProfile().isVerticalBarLayout()) {
            pageIndicator.setContainer(getChildCount(), BottomInsetView.Container.HOTSEAT);
            pageIndicator.setSize(getScrollX(), getMaxScroll());
        }
    }

    // Touches are only handled with more than one page and in the matching launcher states.
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The drag controller sees the event first. If it consumes the event, or any later check
        // fails, this returns false and super.onTouchEvent is never reached, so paging ignores the
        // touch.
        return !appState.dragController.onControllerTouchEvent(event)
                && getChildCount() > 1
                && (appState.isInState(LauncherState.NORMAL)
                || (
                    appState.isInState(LauncherState.OVERVIEW)
                            && !appState.dragController.isDragging()
                )
        ) && super.onTouchEvent(event);
    }

    public HotseatPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appState = Launcher.getLauncher(context);
        setOnLongClickListener(new HotseatLongClickListener(this));
    }

    @Override
    public final CellLayout getPageAt(int pageIndex) {
        // A child that is not a CellLayout makes this cast throw ClassCastException.
        return (CellLayout) getChildAt(pageIndex);
    }

    // Falls back to a new, unattached view when no page listener is set.
    public final BottomInsetView getPageListener() {
        View listener = pageIndicator;
        if (listener == null) {
            return new BottomInsetView(getContext());
        } else {
            return (BottomInsetView) listener;
        }
    }
}
