package com.android.launcher3.allapps;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.FloatingHeaderListener;
import com.android.launcher3.PropertyAnimator;

/**
 * The header that floats over the top of the drawer's list: the list scrolls under it, starting
 * below it (its top padding follows the header's height), and tells it how far it has scrolled.
 */
public abstract class FloatingHeaderView extends LinearLayout implements FloatingHeaderListener {
    /** The view whose alpha the header's visibility animates. */
    public final View contentView;
    /** Whether the header shows (the drawer is open). */
    public boolean visible = true;
    /** The height of the header's row, 0 while it is empty. */
    public int rowHeight;
    /** The drawer's apps, as setApps last gave them; null before. */
    public AppInfo[] apps;
    private RecyclerView list;

    public FloatingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = this;
    }

    /** Floats the header over the list: the list starts below it and reports its scroll to it. */
    public void attachTo(RecyclerView recyclerView) {
        list = recyclerView;
        list.setClipToPadding(false);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                onScroll(-view.computeVerticalScrollOffset(), 0);
            }
        });
        setContentInsets(new Rect(list.getPaddingLeft(), 0, list.getPaddingRight(), 0));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (list != null) {
            // Posted: a view's padding must not change while the layout pass runs.
            post(() -> setListTop(getHeight()));
        }
    }

    /** Starts the list the given pixels down; a list at its top stays at its top. */
    private void setListTop(int top) {
        if (list.getPaddingTop() != top) {
            boolean atTop = !list.canScrollVertically(-1);
            list.setPadding(list.getPaddingLeft(), top, list.getPaddingRight(), list.getPaddingBottom());
            if (atTop) {
                list.scrollToPosition(0);
            }
        }
    }

    /** Whether the header's row is shown at all. */
    public abstract boolean shouldShowPredictions();

    /** Fades the header in or out with the drawer, through the state change's animator. */
    public abstract void setAnimatedVisibility(boolean isAnimatedFromAllAppsSpring, boolean isVisible,
            PropertyAnimator propertyAnimator, Interpolator interpolator);

    /** Takes the drawer's apps, shows or hides the header as its preference says and fills the row again. */
    public void setApps(AppInfo[] appInfos, boolean hasPreviousApps) {
        apps = appInfos;
        setVisibility(shouldShowPredictions() ? VISIBLE : GONE);
        if (list != null) {
            setListTop(getVisibility() == GONE ? 0 : getHeight());
        }
        updateRow();
    }

    /** Fills the row again from the drawer's apps. */
    public abstract void updateRow();

    /** Lines the row up with the list's side insets. */
    public abstract void setContentInsets(Rect insets);
}
