package com.android.launcher3.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Launcher;
import com.android.launcher3.SwitchRunnable;
import com.android.launcher3.TaskRunnable;
import com.android.launcher3.WidgetInfoItem;
import com.android.launcher3.WidgetSource;
import com.android.launcher3.CellLayout;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.PendingItemInfo;
import com.android.launcher3.Workspace;
import com.android.launcher3.WorkspaceItemPlacementTask;

import java.util.ArrayList;
import java.util.List;

/** The full-height sheet listing the widgets that installed apps offer; it slides up over the launcher, a tap on a row adds that widget, and a tap closes it. */
public final class WidgetsFullSheet extends FrameLayout {
    private static final long SLIDE_DURATION = 267;

    /** The state a new sheet starts in: 0, closed. */
    public static int defaultState = 0;

    public final RecyclerView recyclerView;
    /** Slides the sheet up from below the screen. */
    public final Animator openAnimator;
    /** The list, faded in while the sheet opens. */
    public final View fadeInView;

    public WidgetsFullSheet(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0xF2, 0x20, 0x21, 0x24));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new WidgetListAdapter(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fadeInView = recyclerView;
        openAnimator = ObjectAnimator.ofFloat(this, TRANSLATION_Y, 0f);
        openAnimator.setDuration(SLIDE_DURATION);
        openAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The list was frozen while the sheet moved.
                recyclerView.setLayoutFrozen(false);
            }
        });
        setOnClickListener(v -> close());
    }

    /** Adds a sheet to the launcher's drag layer and opens it, sliding up when animate is true. */
    public static WidgetsFullSheet show(Launcher launcher, boolean animate) {
        WidgetsFullSheet sheet = new WidgetsFullSheet(launcher);
        launcher.dragLayer.addView(sheet, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (animate) {
            sheet.setTranslationY(launcher.getResources().getDisplayMetrics().heightPixels);
            sheet.fadeInView.setAlpha(0f);
            sheet.post(new SwitchRunnable(8, sheet));
        }
        return sheet;
    }

    /** Reads the installed widgets again, e.g. after a package's widgets changed. */
    public void reload() {
        recyclerView.setAdapter(new WidgetListAdapter(getContext()));
    }

    /** Slides the sheet down, then takes it away. */
    public void close() {
        animate().cancel();
        animate().translationY(getHeight()).setDuration(SLIDE_DURATION)
                .withEndAction(new TaskRunnable(11, this)).start();
    }

    /** Ends a close: takes the sheet off the drag layer. */
    public void closeComplete() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** One row per widget: its label; a tap on a row closes the sheet. */
    private final class WidgetListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<CharSequence> labels = new ArrayList<>();
        private final List<AppWidgetProviderInfo> providers = new ArrayList<>();

        WidgetListAdapter(Context context) {
            PackageManager pm = context.getPackageManager();
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            if (manager != null) {
                // the own user's widgets first, then by label, then the smaller ones first
                Launcher launcher = Launcher.getLauncher(context);
                List<WidgetInfoItem> items = new ArrayList<>();
                for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
                    items.add(new WidgetInfoItem(new WidgetSource(info, launcher.getDeviceProfile()), pm,
                            launcher.getDeviceProfile().inv));
                }
                java.util.Collections.sort(items);
                for (WidgetInfoItem item : items) {
                    labels.add(item.label);
                    providers.add(item.sourceInfo.info);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    parent.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(Color.WHITE);
            // a tap adds the row's widget to the desktop
            row.setOnClickListener(v -> {
                // handed to the desktop for its first empty cell from the page in view, which binds and places it
                Workspace workspace = Launcher.getLauncher(v.getContext()).workspace;
                View page = workspace.getChildAt(workspace.currentPage);
                int[] cell = page instanceof CellLayout ? ((CellLayout) page).findFirstEmptyCell() : null;
                if (cell != null) {
                    System.arraycopy(cell, 0, workspace.targetCell, 0, 2);
                }
                PendingItemInfo pending = new PendingItemInfo(providers.get((int) v.getTag()));
                new WorkspaceItemPlacementTask(workspace, pending, ItemInfo.CONTAINER_DESKTOP, workspace.currentPage,
                        pending).run();
                close();
            });
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(labels.get(position));
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }
    }
}
