package com.android.launcher3;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.views.HotseatPagedView;

/**
 * Moves a home-screen icon with the finger after a long press, and on release drops it in the
 * desktop or dock cell under the finger; the new place is written to the home-screen database.
 * A drop on a taken cell or outside the pages leaves the icon where it was; a drop on Remove
 * takes it off the home screen.
 */
public final class DragController extends DragTarget {
    /** Told when a drag starts and ends. */
    public interface DragListener {
        void onDragStart(View dragged);

        void onDragEnd();
    }

    private final Launcher launcher;
    private final List<DragListener> listeners = new ArrayList<>();
    private View dragged;
    private float startX;
    private float startY;

    public DragController(Launcher launcher) {
        this.launcher = launcher;
    }

    public boolean isDragging() {
        return dragged != null;
    }

    public void addDragListener(DragListener listener) {
        listeners.add(listener);
    }

    public void removeDragListener(DragListener listener) {
        listeners.remove(listener);
    }

    /** Starts moving the view, an icon of the source page, from the last touch-down point. */
    public void startDrag(View view, CellLayout source, DragOptions options) {
        dragged = view;
        dragInfo = launcher.dragInfo;
        startX = launcher.dragInfo.position.x;
        startY = launcher.dragInfo.position.y;
        view.setAlpha(0.6f);
        view.setScaleX(options.iconScaleFactor);
        view.setScaleY(options.iconScaleFactor);
        // the desktop shrinks while the item is dragged over it
        launcher.stateManager.goToState(LauncherState.SPRING_LOADED);
        View bar = launcher.findViewById(projekt.launcher.R.id.drop_target_bar);
        if (bar != null && view.getTag() instanceof ItemInfo) {
            bar.setVisibility(View.VISIBLE);
        }
        for (DragListener listener : new ArrayList<>(listeners)) {
            listener.onDragStart(view);
        }
    }

    /**
     * Takes the touches while a drag runs (coordinates of the drag layer): the icon follows the
     * finger and is dropped on release. False when no drag runs.
     */
    public boolean onControllerTouchEvent(MotionEvent ev) {
        if (dragged == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                onDragLocation(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                onDrop(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                onDragEnd();
                break;
            default:
                break;
        }
        return true;
    }

    /** The icon follows the point. */
    @Override
    public void onDragLocation(float x, float y) {
        if (dragged != null) {
            dragged.setTranslationX(x - startX);
            dragged.setTranslationY(y - startY);
        }
    }

    /** The icon is dropped at the point, and the drag ends. */
    @Override
    public void onDrop(float x, float y) {
        if (dragged != null) {
            drop(x, y);
            endDrag();
        }
    }

    @Override
    public void onDragEnd() {
        cancelDrag();
    }

    /** Ends the drag without a drop. */
    public void cancelDrag() {
        if (dragged != null) {
            endDrag();
        }
    }

    private void endDrag() {
        dragged.setAlpha(1f);
        dragged.setScaleX(1f);
        dragged.setScaleY(1f);
        dragged.setTranslationX(0);
        dragged.setTranslationY(0);
        dragged = null;
        launcher.stateManager.goToState(LauncherState.NORMAL);
        View bar = launcher.findViewById(projekt.launcher.R.id.drop_target_bar);
        if (bar instanceof DropTargetBar) {
            ((DropTargetBar) bar).onDragEnd();
        }
        for (DragListener listener : new ArrayList<>(listeners)) {
            listener.onDragEnd();
        }
    }

    /**
     * The page in view under the point of the drag layer, the dock's first, else the desktop's;
     * point becomes the point in that page, through the scale and shift of the views between.
     */
    private CellLayout pageUnder(float[] point) {
        List<CellLayout> pages = new ArrayList<>();
        View dock = launcher.hotseat.getParent() instanceof HotseatPagedView
                ? ((HotseatPagedView) launcher.hotseat.getParent()).getPageAt(
                        ((HotseatPagedView) launcher.hotseat.getParent()).currentPage)
                : launcher.hotseat;
        if (dock instanceof CellLayout) {
            pages.add((CellLayout) dock);
        }
        if (launcher.workspace.currentPage < launcher.workspace.getChildCount()) {
            pages.add((CellLayout) launcher.workspace.getChildAt(launcher.workspace.currentPage));
        }
        for (CellLayout page : pages) {
            Matrix pageToWindow = new Matrix();
            page.transformMatrixToGlobal(pageToWindow);
            Matrix toPage = new Matrix();
            pageToWindow.invert(toPage);
            Matrix fromLayer = new Matrix();
            launcher.dragLayer.transformMatrixToGlobal(fromLayer);
            toPage.preConcat(fromLayer);
            float[] local = point.clone();
            toPage.mapPoints(local);
            if (local[0] >= 0 && local[1] >= 0 && local[0] < page.getWidth() && local[1] < page.getHeight()) {
                point[0] = local[0];
                point[1] = local[1];
                return page;
            }
        }
        return null;
    }

    private void drop(float x, float y) {
        Rect bounds = new Rect();
        // an item let go over Remove leaves the home screen, and the Remove target's drop deletes its row
        View remove = launcher.findViewById(projekt.launcher.R.id.delete_target_text);
        if (remove != null && remove.isShown() && dragged.getTag() instanceof ItemInfo) {
            bounds.set(0, 0, remove.getWidth(), remove.getHeight());
            launcher.dragLayer.offsetDescendantRectToMyCoords(remove, bounds);
            if (bounds.contains((int) x, (int) y)) {
                launcher.removeItem(dragged);
                launcher.dragInfo.dragInfo = (ItemInfo) dragged.getTag();
                new TaskRunnable2(remove, 1, launcher.dragInfo).run();
                return;
            }
        }
        float[] point = {x, y};
        CellLayout target = pageUnder(point);
        if (target == null || !(dragged.getTag() instanceof ItemInfo)) {
            return;
        }
        int[] cell = target.pointToCell(point[0], point[1]);
        View occupant = target.getChildAt(cell[0], cell[1]);
        if (occupant != null && occupant != dragged) {
            return;
        }
        // the item moves into the cell of the page it was let go over, and its new place is stored
        CellLayout source = dragged.getParent() instanceof CellLayout ? (CellLayout) dragged.getParent() : null;
        new ItemPlacementTask(new WorkspaceItem(dragged, (ItemInfo) dragged.getTag(), source), target, cell[0], cell[1]).run();
    }
}
