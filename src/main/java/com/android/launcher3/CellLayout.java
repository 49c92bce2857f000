package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the desktop or the dock: a grid of equal cells, one item a cell. A child added to a
 * cell stands there; other children fill the cells row by row in the order they were added.
 */
public class CellLayout extends ViewGroup {
    private int countX = 1;
    private int countY = 1;
    /** True while an item is being put in a cell after a layout pass; DeferredCellUpdate clears it. */
    public boolean updating;
    /** The items a drag moved onto this page. */
    public final java.util.List<WorkspaceItem> attachedItems = new java.util.ArrayList<>();
    /** Alpha of each drag outline drawn on the page, and the area each one redraws when it changes. */
    public final float[] values = new float[4];
    public final android.graphics.Rect[] dirtyRects = {new android.graphics.Rect(), new android.graphics.Rect(),
            new android.graphics.Rect(), new android.graphics.Rect()};

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Runs the page's repeating reorder-hint animation; told each time a round of it repeats. */
    public static class AnimationHost {
        /** Set once the animation has come round at least once. */
        public boolean animationRepeated;
        /** True while the animation keeps coming round. */
        public boolean repeating;

        public void setRepeating(boolean repeating) {
            this.repeating = repeating;
        }
    }

    /** Where a child stands: its cell, or -1 to stand in the order of adding. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;

        public LayoutParams(int cellX, int cellY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
        }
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

    /** Adds the child in the given cell, among the children in row-by-row order of their cells. */
    public void addViewToCell(View child, int cellX, int cellY) {
        int index = 0;
        while (index < getChildCount()) {
            int[] cell = getCellOf(getChildAt(index));
            if (cell[1] > cellY || (cell[1] == cellY && cell[0] > cellX)) {
                break;
            }
            index++;
        }
        addView(child, index, new LayoutParams(cellX, cellY));
    }

    /** The cell a child stands in, as {x, y}. */
    public int[] getCellOf(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof LayoutParams && ((LayoutParams) lp).cellX >= 0) {
            return new int[] {((LayoutParams) lp).cellX, ((LayoutParams) lp).cellY};
        }
        int index = indexOfChild(child);
        return new int[] {index % countX, index / countX};
    }

    /** The child standing in the cell, or null when the cell is empty. */
    public View getChildAt(int cellX, int cellY) {
        for (int i = 0; i < getChildCount(); i++) {
            int[] cell = getCellOf(getChildAt(i));
            if (cell[0] == cellX && cell[1] == cellY) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** The first empty cell row by row, or null when every cell is taken. */
    public int[] findFirstEmptyCell() {
        for (int y = 0; y < countY; y++) {
            for (int x = 0; x < countX; x++) {
                if (getChildAt(x, y) == null) {
                    return new int[] {x, y};
                }
            }
        }
        return null;
    }

    /** The cell under a point given in this page's coordinates, kept within the grid. */
    public int[] pointToCell(float x, float y) {
        int cellWidth = Math.max(1, (getWidth() - getPaddingLeft() - getPaddingRight()) / countX);
        int cellHeight = Math.max(1, (getHeight() - getPaddingTop() - getPaddingBottom()) / countY);
        int cellX = (int) ((x - getPaddingLeft()) / cellWidth);
        int cellY = (int) ((y - getPaddingTop()) / cellHeight);
        return new int[] {Math.max(0, Math.min(cellX, countX - 1)), Math.max(0, Math.min(cellY, countY - 1))};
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
            int[] cell = getCellOf(child);
            int x = getPaddingLeft() + cell[0] * cellWidth;
            int y = getPaddingTop() + cell[1] * cellHeight;
            child.layout(x, y, x + cellWidth, y + cellHeight);
        }
    }
}
