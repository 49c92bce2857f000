package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** One page of the desktop or the dock: a grid of equal cells, one item a cell, row by row. */
public class CellLayout extends ViewGroup {
    private int countX = 1;
    private int countY = 1;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        requestLayout();
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    /** The view holding the page's items: the page itself, which lays out its icons directly. */
    public View getContents() {
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / countX;
        int cellHeight = (height - getPaddingTop() - getPaddingBottom()) / countY;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / countX;
        int cellHeight = (b - t - getPaddingTop() - getPaddingBottom()) / countY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int x = getPaddingLeft() + (i % countX) * cellWidth;
            int y = getPaddingTop() + (i / countX) * cellHeight;
            child.layout(x, y, x + cellWidth, y + cellHeight);
        }
    }
}
