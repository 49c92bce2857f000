package com.android.launcher3.allapps;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.SearchTransitionController;
import com.android.launcher3.views.RecyclerViewFastScroller;

/** The drawer's scrolling grid of apps. */
public class AllAppsRecyclerView extends RecyclerView implements SearchTransitionController {
    /** The fast scroller beside the grid; null until it is joined. */
    public RecyclerViewFastScroller scrollbar;

    public AllAppsRecyclerView(Context context) {
        this(context, null);
    }

    public AllAppsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getScrollOffset() {
        return computeVerticalScrollOffset();
    }

    /** Moves the fast scroller's thumb to the list's scroll position. */
    public void updateScrollbar(int dy) {
        if (scrollbar == null || scrollbar.dragging) {
            return;
        }
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        int travel = scrollbar.getHeight() - scrollbar.thumbHeight;
        scrollbar.setThumbOffsetY(range <= 0 ? 0
                : Math.round(travel * Math.min(1f, (float) computeVerticalScrollOffset() / range)));
    }

    /** Scrolls to the item at the given share of the list (0 top, 1 end); returns its section, its title's first letter. */
    public String scrollToPositionAtProgress(float progress) {
        AllAppsAdapter adapter = (AllAppsAdapter) getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            return "";
        }
        int position = Math.min(count - 1, (int) (progress * count));
        ((GridLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        ItemInfo item = adapter.getItem(position);
        String title = item.title == null ? "" : item.title.toString().trim();
        return title.isEmpty() ? "" : title.substring(0, 1).toUpperCase();
    }
}
