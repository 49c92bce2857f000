package com.android.launcher3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.FastScrollListener;
import com.android.launcher3.allapps.AllAppsRecyclerView;

import projekt.launcher.App;

/**
 * The drag handle beside the all-apps list: its thumb follows the list's scroll, and dragging it
 * scrolls the list while popupView shows the section (first letter) under the thumb. The thumb
 * takes the scroll indicator colour of the settings.
 */
public class RecyclerViewFastScroller extends View {
    public TextView popupView;
    /** The list this scroller moves; its scroll listener (FastScrollListener) moves the thumb. */
    public AllAppsRecyclerView recyclerView;
    /** The last vertical scroll step of the list. */
    public int scrollDy;
    /** Top of the thumb in this view. */
    public int thumbOffsetY;
    public final int thumbWidth;
    public final int thumbHeight;
    /** Set while the thumb is dragged. */
    public boolean dragging;
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbWidth = Math.round(4 * density);
        thumbHeight = Math.round(48 * density);
    }

    /** Joins the scroller to the list and to the popup that names the section while dragging. */
    public void setRecyclerView(AllAppsRecyclerView list, TextView popup) {
        recyclerView = list;
        popupView = popup;
        popupView.setVisibility(GONE);
        list.scrollbar = this;
        list.addOnScrollListener(new FastScrollListener(this));
    }

    /** Whether the thumb fades out a second after the list stops; off (the default), it stays shown. */
    private boolean autoHide;
    private final Runnable hideThumb = () -> animate().alpha(0f).setDuration(150);

    /** Lets the thumb fade out once the list stops (true), or keeps it shown (false), e.g. while an item is dragged. */
    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        removeCallbacks(hideThumb);
        if (autoHide) {
            postDelayed(hideThumb, 1000);
        } else {
            animate().cancel();
            setAlpha(1f);
        }
    }

    public void setThumbOffsetY(int offsetY) {
        if (autoHide) {
            // the thumb shows while the list moves and fades again once it stops
            removeCallbacks(hideThumb);
            animate().cancel();
            setAlpha(1f);
            postDelayed(hideThumb, 1000);
        }
        if (thumbOffsetY != offsetY) {
            thumbOffsetY = offsetY;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (recyclerView == null || !(recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1))) {
            return;
        }
        thumbPaint.setColor(App.ServiceLocatorKt.getPrefsManager().getScrollIndicatorColor());
        float radius = thumbWidth / 2f;
        canvas.drawRoundRect(getWidth() - thumbWidth, thumbOffsetY, getWidth(), thumbOffsetY + thumbHeight,
                radius, radius, thumbPaint);
    }

    /** A press on the thumb drags it; any other touch goes on to the list under this view. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (recyclerView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = ev.getY() >= thumbOffsetY - thumbHeight / 2f
                        && ev.getY() <= thumbOffsetY + thumbHeight * 1.5f;
                if (dragging) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float range = Math.max(1, getHeight() - thumbHeight);
                    float progress = Math.max(0f, Math.min(1f, (ev.getY() - thumbHeight / 2f) / range));
                    String section = recyclerView.scrollToPositionAtProgress(progress);
                    popupView.setText(section);
                    popupView.setVisibility(section.isEmpty() ? GONE : VISIBLE);
                    setThumbOffsetY(Math.round(progress * range));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                popupView.setVisibility(GONE);
                return wasDragging;
            default:
                return dragging;
        }
    }
}
