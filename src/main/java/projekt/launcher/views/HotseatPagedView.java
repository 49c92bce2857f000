package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher3.CellLayout;
import com.android.launcher3.ImCynFpkdILokviMH3PRaCO;
import com.android.launcher3.Jwc8ST2tFfQUypVEabc3qBjuhe;
import com.android.launcher3.NKmGfwU34D5yRFSZ;
import com.android.launcher3.PagedView;

/**
 * A PagedView holding the hotseat pages.
 */
public class HotseatPagedView extends PagedView<BottomInsetView> {
    public final NKmGfwU34D5yRFSZ appState;

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Skipped when no page listener is attached or the device profile check returns true.
        // Otherwise the listener gets the page count, the current horizontal scroll and the second
        // value.
        if (zHWwUBSPOlouPZJRRJWrJfdg != null && !appState.getDeviceProfile().EJgpRJzQVJ6wnCsjWQuQHp()) {
            zHWwUBSPOlouPZJRRJWrJfdg.setContainer(getChildCount(), BottomInsetView.Container.HOTSEAT);
            zHWwUBSPOlouPZJRRJWrJfdg.setSize(getScrollX(), xLJTRvsWJXjo());
        }
    }

    // Touches are only handled with more than one page and in the matching launcher states.
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The && chain short-circuits, so super.onTouchEvent only sees events that pass every
        // check. A rejected event is reported as unhandled.
        return !appState.rmZ8UhoykbLz0tfrjUECh5XEDf.jzYRO0HDtQJ1tto5NqBUZ(event)
                && getChildCount() > 1
                && (appState.BAwtIzNQbk(ImCynFpkdILokviMH3PRaCO.YkYGqGXNOCV)
                || (
                    appState.BAwtIzNQbk(ImCynFpkdILokviMH3PRaCO.jzYRO0HDtQJ1tto5NqBUZ)
                            && !appState.XHtvXjfW1p0yg0BZGzd3LoE2MbOS.o8snx9UGjcFCBJdL.RMrdetowljRvhTk()
                )
        ) && super.onTouchEvent(event);
    }

    public HotseatPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Resolved once here. onScrollChanged and onTouchEvent use it with no null check.
        appState = NKmGfwU34D5yRFSZ.ccSkYbNspVb9jQtCEAm(context);
        setOnLongClickListener(new Jwc8ST2tFfQUypVEabc3qBjuhe(this));
    }

    @Override
    public final CellLayout cxCozOULwzhg1WoAAHKkQwUkT(int pageIndex) {
        // Assumes every page child is a CellLayout. Any other child type throws
        // ClassCastException.
        return (CellLayout) getChildAt(pageIndex);
    }

    // Falls back to a new, unattached view when no page listener is set.
    public final BottomInsetView getPageListener() {
        View listener = zHWwUBSPOlouPZJRRJWrJfdg;
        if (listener == null) {
            // A new view is built on each call, so anything set on it is not kept.
            return new BottomInsetView(getContext());
        } else {
            return (BottomInsetView) listener;
        }
    }
}
