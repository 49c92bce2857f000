package com.android.launcher3.pageindicators;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.PageIndicatorDotsListener;

import projekt.launcher.views.BottomInsetView;

/**
 * Page indicator shown as a row of dots, the one of the page in view filled; fades in and out as a
 * whole. The dock's pages (HotseatPagedView) drive it: their count, then their scroll.
 */
public class PageIndicatorDots extends BottomInsetView {
    /** Length of a fade, in milliseconds. */
    public static final int ANIMATION_DURATION = 150;

    /** The running fade, or null when none runs; the end listener clears it. */
    public ObjectAnimator animator;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount = 1;
    private int activePage;

    public PageIndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /** Fades the dots from their current alpha to the given one, replacing a running fade. */
    public void animatePaginationToAlpha(float alpha) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(this, View.ALPHA, alpha);
        animator.setDuration(ANIMATION_DURATION);
        animator.addListener(new PageIndicatorDotsListener(this));
        animator.start();
    }

    /** The pages hand their count here (through setContainer, whose first value it is); one page shows no dots. */
    @Override
    public void setColor(int pageCount) {
        this.pageCount = pageCount;
        invalidate();
    }

    /** The pages' scroll of their whole scroll range picks the dot that is filled. */
    @Override
    public void setSize(int scroll, int maxScroll) {
        activePage = maxScroll > 0 ? Math.round((pageCount - 1) * (float) scroll / maxScroll) : 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount < 2) {
            return;
        }
        float radius = getHeight() / 2f;
        float step = radius * 4;
        float x = (getWidth() - step * (pageCount - 1)) / 2;
        for (int i = 0; i < pageCount; i++, x += step) {
            paint.setAlpha(i == activePage ? 255 : 100);
            canvas.drawCircle(x, radius, radius, paint);
        }
    }
}
