package com.android.launcher3;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Full-size pages side by side, scrolled sideways so that one page shows at a time; T is the type
 * of the page indicator its subclasses attach.
 */
public class PagedView<T extends View> extends ViewGroup {
    /** Tells which children take part as pages: every child that is not GONE. */
    public static final TaggedHandler HANDLER = new TaggedHandler(0);

    /** The page in view. */
    public int currentPage;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (HANDLER.test(page)) {
                page.layout(left, 0, left + page.getMeasuredWidth(), page.getMeasuredHeight());
                left += page.getMeasuredWidth();
            }
        }
    }

    /** Keeps the current page within the pages there are, after pages were added or removed. */
    public void updatePageState() {
        int pages = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (HANDLER.test(getChildAt(i))) {
                pages++;
            }
        }
        currentPage = Math.max(0, Math.min(currentPage, pages - 1));
    }

    /** Scrolls the current page into view, at once or with a short slide. */
    public void applyScrollState(boolean immediate) {
        int scrollX = currentPage * getWidth();
        if (immediate) {
            scrollTo(scrollX, 0);
        } else {
            ObjectAnimator.ofInt(this, "scrollX", scrollX).start();
        }
    }
}
