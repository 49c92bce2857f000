package com.android.launcher3.pageindicators;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/** The desktop's page indicator: a line along the bottom that shows while pages scroll and then fades out. */
public class WorkspacePageIndicator extends View {
    /** How long the line stays after the pages stop, in milliseconds, before it fades. */
    public static final int LINE_FADE_DELAY = 1000;
    private static final int LINE_FADE_DURATION = 150;

    /** The drawn alpha of the line (0 to 255). */
    public static final Property<WorkspacePageIndicator, Integer> LINE_ALPHA =
            new Property<WorkspacePageIndicator, Integer>(Integer.class, "lineAlpha") {
                @Override
                public Integer get(WorkspacePageIndicator indicator) {
                    return indicator.linePaint.getAlpha();
                }

                @Override
                public void set(WorkspacePageIndicator indicator, Integer alpha) {
                    indicator.linePaint.setAlpha(alpha);
                    indicator.invalidate();
                }
            };

    /** The alpha the line is shown at or heading to; 0 once it fades. */
    public int lineAlpha = 255;

    private final Paint linePaint = new Paint();
    /** The running animator of each slot (0: the line's alpha), or null. */
    private final ObjectAnimator[] animators = new ObjectAnimator[1];

    public WorkspacePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
    }

    /** Starts the animator in the given slot, in place of the one running there. */
    public void runAnimator(ObjectAnimator animator, int slot) {
        if (animators[slot] != null) {
            animators[slot].cancel();
        }
        animators[slot] = animator;
        animator.setDuration(LINE_FADE_DURATION);
        animator.start();
    }

    /** Whether the line fades out LINE_FADE_DELAY after the pages stop; off, it stays shown. */
    private boolean autoHide;
    private final Runnable hideLine = () -> {
        lineAlpha = 0;
        runAnimator(ObjectAnimator.ofInt(this, LINE_ALPHA, 0), 0);
    };

    /** Lets the line fade out once the pages stop (true), or keeps it shown (false), e.g. while an item is dragged. */
    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        removeCallbacks(hideLine);
        if (autoHide) {
            postDelayed(hideLine, LINE_FADE_DELAY);
        } else {
            lineAlpha = 255;
            runAnimator(ObjectAnimator.ofInt(this, LINE_ALPHA, 255), 0);
        }
    }

    private int scroll;
    private int totalScroll;
    private int pageCount = 1;

    /** Moves the line to the pages' scroll position: scroll of totalScroll, over the given number of pages. */
    public void setScroll(int scroll, int totalScroll, int pageCount) {
        this.scroll = scroll;
        this.totalScroll = totalScroll;
        this.pageCount = Math.max(1, pageCount);
        if (autoHide) {
            // the line shows while the pages move and fades again once they stop
            removeCallbacks(hideLine);
            lineAlpha = 255;
            linePaint.setAlpha(255);
            postDelayed(hideLine, LINE_FADE_DELAY);
        }
        invalidate();
    }

    /** Draws a line a page's share of the width long, at the scroll position along the bottom. */
    @Override
    protected void onDraw(Canvas canvas) {
        float lineHeight = getResources().getDisplayMetrics().density;
        float lineWidth = (float) getWidth() / pageCount;
        float left = totalScroll > 0 ? (getWidth() - lineWidth) * scroll / totalScroll : 0;
        canvas.drawRect(left, getHeight() - lineHeight, left + lineWidth, getHeight(), linePaint);
    }
}
