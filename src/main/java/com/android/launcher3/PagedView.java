package com.android.launcher3;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;

/**
 * Full-size pages side by side, scrolled sideways so that one page shows at a time; T is the type
 * of the page indicator its subclasses attach.
 */
public class PagedView<T extends View> extends ViewGroup {
    /** Tells which children take part as pages: every child that is not GONE. */
    public static final TaggedHandler HANDLER = new TaggedHandler(0);

    /** The page in view. */
    public int currentPage;
    /** The view that shows which page is in view (dots or a line); null while none is attached. */
    public T pageIndicator;
    /** Where the finger went down in a sideways swipe; NaN while no swipe runs. */
    private float downX = Float.NaN;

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
        currentPage = Math.max(0, Math.min(currentPage, getShownPageCount() - 1));
    }

    /** The pages that are laid out: the children that are not gone. */
    private int getShownPageCount() {
        int pages = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (HANDLER.test(getChildAt(i))) {
                pages++;
            }
        }
        return pages;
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

    /** The page at the given index among the children. */
    public View getPageAt(int index) {
        return getChildAt(index);
    }

    /** How far the pages scroll: the width of every page but the last. */
    public int getMaxScroll() {
        return Math.max(0, (getShownPageCount() - 1) * getWidth());
    }

    /** Makes the given page the current one and slides it into view. */
    public void snapToPage(int page) {
        currentPage = page;
        updatePageState();
        applyScrollState(false);
    }

    /** Takes over a touch that moves sideways past the touch slop, so a swipe that starts on an icon turns the page. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !Float.isNaN(downX)) {
            return Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        return false;
    }

    /**
     * A sideways swipe of more than the touch slop goes to the next or the previous page; a press
     * that stays in place is left to the view's own click and long-click handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        boolean swiped = !Float.isNaN(downX)
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (swiped) {
                    cancelLongPress();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swiped) {
                    snapToPage(currentPage + (event.getX() < downX ? 1 : -1));
                }
                downX = Float.NaN;
                break;
            case MotionEvent.ACTION_CANCEL:
                downX = Float.NaN;
                break;
            default:
                break;
        }
        return true;
    }
}
