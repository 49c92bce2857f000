/*
 * Shows a searchable five-column grid of icons that a user can pick for a launcher item, taken
 * either from an icon pack or, when no pack is given, from app packages passed in the intent.
 * onCreate reads the intent extras, builds the toolbar search bar and the grid, then either calls
 * showIcons at once (default mode) or starts LoadIconsTask. That task loads the pack's icon names
 * off the main thread, picks the names resembling the app's label, copies both lists into the
 * activity and calls showIcons. showIcons hands the lists to IconAdapter, whose view types lay out
 * header rows and icon cells, and updateIcons later swaps in search results. The grid and toolbar
 * stay hidden until showIcons runs.
 */
package projekt.launcher.activities;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.ContextComponent;
import com.android.launcher3.ActivityThemeController;
import com.android.launcher3.MainActivity;
import com.android.launcher3.DispatchListener;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.IconCache;
import com.android.launcher3.ClickHandler;
import com.android.launcher3.ClickHandler2;
import com.android.launcher3.KindDispatcher;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.ClickAction;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import projekt.launcher.R;

public class ChooseIconActivity extends MainActivity {

    /**
     * Static, so it outlives any single instance; onDestroy clears it so a finished activity does
     * not keep the item reachable through this field.
     */
    public static WeakReference<ItemInfo> itemInfoRef;

    /**
     * Pack icon names without header slots, filled by LoadIconsTask.onPostExecute before showIcons
     * copies them into the adapter.
     */
    public final ArrayList allIcons = new ArrayList<>();
    /**
     * Pack names whose letters overlap the app label, as picked in LoadIconsTask.doInBackground.
     */
    public final ArrayList similarIcons = new ArrayList<>();
    /**
     * Used only in default mode: index 0 holds null, which the adapter turns into the header row,
     * followed by the package names from the intent.
     */
    public final ArrayList defaultApps = new ArrayList<>();
    public IconCache iconCache;
    /**
     * Set in onCreate when no icon pack package is passed; switches the adapter between installed
     * app icons and pack icons.
     */
    public boolean useDefaultIcons;
    public String appPackage;
    public String iconPackPackage;
    public int iconPackIconSize;
    public boolean isShortcut;

    public ActionBar toolbarController;
    public ProgressBar progressBar;
    public SearchView searchView;
    public RecyclerView iconsGrid;
    public IconAdapter iconAdapter;
    public GridLayoutManager gridLayoutManager;

    public View notFoundContainer;
    public TextView notFoundText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActivityThemeController themeController = new ActivityThemeController(this);
        themeController.applyActivityTheme();
        themeController.applySystemBarTheme();
        themeController.makeLayoutFullscreen();
        setContentView(R.layout.all_icons_view);

        toolbarController = getSupportActionBar();
        if (toolbarController != null) {
            // Keep the toolbar hidden until the icons are shown
            if (toolbarController.isShowing()) {
                toolbarController.hide();
            }
            LauncherUtilsKt.applyToolbarTheme(this, toolbarController);

            // Inflated against the action bar container for its layout params but not attached;
            // setCustomView attaches it.
            View searchBar = getLayoutInflater().inflate(R.layout.settings_toolbar_searchview, findViewById(R.id.action_bar_container), false);

            toolbarController.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            toolbarController.setCustomView(searchBar);
        }

        appPackage = getIntent().getStringExtra("app_package");
        iconPackPackage = getIntent().getStringExtra("icon_pack_package");
        isShortcut = getIntent().getBooleanExtra("app_is_shortcut", false);
        String appLabel = getIntent().getStringExtra("app_label");

        // An empty or missing pack name selects default mode, where iconPackPackage becomes the
        // literal "Default" that is shown as the subtitle.
        if (TextUtils.isEmpty(iconPackPackage)) {
            iconPackPackage = "Default";
            defaultApps.add(0, null);
            defaultApps.addAll(getIntent().getStringArrayListExtra("default_apps_infos"));
            useDefaultIcons = true;
        }

        CharSequence packageLabel = null;
        PackageManager pm = getPackageManager();

        // In pack mode the subtitle is the pack app's label; if that package is not installed, the
        // exception is only logged and the subtitle stays null.
        try {
            packageLabel = useDefaultIcons ? iconPackPackage
                    : pm.getApplicationLabel(pm.getApplicationInfo(iconPackPackage, 0));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (toolbarController != null) {
            View customView = toolbarController.getCustomView();
            TextView title = customView.findViewById(R.id.title);
            TextView description = customView.findViewById(R.id.subtitle);
            title.setText(appLabel);
            description.setText(packageLabel);
            description.setVisibility(View.VISIBLE);

            customView.findViewById(R.id.back).setOnClickListener(new ClickAction(4, this));

            searchView = customView.findViewById(R.id.search_view);
            searchView.setVisibility(View.VISIBLE);
            searchView.setOnSearchClickListener(new ClickHandler2(4, this));
            searchView.setOnCloseListener(new DispatchListener(8, this));
            searchView.setOnQueryTextListener(new ChooseIconSearchListener(this));
        }

        iconCache = ContextComponent.getInstance(getApplicationContext()).getIconCache();
        int iconsSpacing = getResources().getDimensionPixelSize(R.dimen.grid_item_spacing);

        // Five columns; the span lookup in IconAdapter makes header rows take all five.
        gridLayoutManager = new GridLayoutManager(this, 5);
        iconsGrid = findViewById(R.id.icons_grid);
        iconsGrid.setHasFixedSize(true);
        iconsGrid.addItemDecoration(new SpacingItemDecoration(iconsSpacing));
        iconsGrid.setLayoutManager(gridLayoutManager);
        // Starts transparent and fades to full opacity in showIcons, so the empty grid is not seen
        // while icons load.
        iconsGrid.setAlpha(0.f);
        iconsGrid.setDrawingCacheEnabled(true);
        iconsGrid.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        ViewCompat.setOnApplyWindowInsetsListener(iconsGrid, new KindDispatcher(10));

        progressBar = findViewById(R.id.icons_grid_progress);
        notFoundContainer = findViewById(R.id.icon_search_not_found_container);
        notFoundText = findViewById(R.id.icon_search_not_found);

        iconPackIconSize = getResources().getDimensionPixelSize(R.dimen.icon_pack_icon_size);

        // Default mode already has its data from the intent, so it skips the background load.
        if (useDefaultIcons) {
            showIcons();
        } else {
            new LoadIconsTask(this).execute();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        itemInfoRef = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Finishing on every pause means the picker is never returned to; opening it again goes
        // through onCreate with fresh intent data.
        finish();
    }

    /**
     * Must run on the main thread once the activity's lists are final, because the adapter copies
     * them when it is built and later changes to these fields do not reach it.
     */
    public final void showIcons() {
        progressBar.setVisibility(View.GONE);

        iconAdapter = new IconAdapter(allIcons, similarIcons, defaultApps);
        iconsGrid.setVisibility(View.VISIBLE);
        iconsGrid.setAdapter(iconAdapter);
        // Caches as many item views as there are items, so scrolling back reuses bound cells
        // instead of loading each icon again.
        iconsGrid.setItemViewCacheSize(iconAdapter.getItemCount());
        iconsGrid.animate().alpha(1.f);

        if (toolbarController != null) {
            if (!toolbarController.isShowing()) {
                toolbarController.show();
            }
        }
    }

    /**
     * Holds the activity only weakly so a running load does not keep a destroyed activity alive;
     * its inputs are copied in the constructor, on the main thread.
     */
    public static final class LoadIconsTask extends AsyncTask {

        public ArrayList allIcons;
        public ArrayList similarIcons;
        public final WeakReference<ChooseIconActivity> activityRef;
        public final String iconPackPackage;
        public final String appPackage;
        public final IconCache iconCache;

        public LoadIconsTask(ChooseIconActivity activity) {
            activityRef = new WeakReference<>(activity);
            iconCache = ContextComponent.getInstance(activity).getIconCache();
            iconPackPackage = activity.iconPackPackage;
            appPackage = activity.appPackage;
        }

        @Override
        public final Object doInBackground(Object[] params) {
            allIcons = iconCache.loadIconPackIcons(iconPackPackage);

            ArrayList similarIcons = new ArrayList<>();
            ApplicationInfo appInfo = null;

            PackageManager pm = iconCache.packageManager;
            // Folder items have no package to look up, so the label falls back to appPackage
            // itself, as it does when the package is not installed.
            if (!"folder".equals(appPackage)) {
                try {
                    appInfo = pm.getApplicationInfo(appPackage, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            String appLabel = appInfo != null ? pm.getApplicationLabel(appInfo).toString() : appPackage;
            // Keeps only ASCII letters in lower case, e.g. "Google Maps 2" becomes "googlemaps".
            appLabel = appLabel.replaceAll("[^a-zA-Z]", "").toLowerCase().trim();

            ArrayList iconNames = iconCache.iconNames;

            for (int i = 0, size = iconNames.size(); i < size; i++) {
                String iconName = (String) iconNames.get(i);
                if (iconName != null) {
                    iconName = iconName.replaceAll("[^a-zA-Z]", "").toLowerCase().trim();

                    // Names of one or two letters after normalizing are skipped so they cannot
                    // match as substrings of unrelated labels.
                    if (iconName.length() <= 2) {
                        continue;
                    }

                    // Matches if either normalized string contains the other: with label
                    // "googlemaps", both "maps" and "google_maps_alt" (normalized to
                    // "googlemapsalt") match, and the unnormalized name is what gets stored.
                    if (appLabel.contains(iconName) || iconName.contains(appLabel)) {
                        similarIcons.add((String) iconNames.get(i));
                    }
                }
            }

            this.similarIcons = similarIcons;
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            // Runs on the main thread; if the activity has already been collected, the results are
            // dropped.
            final ChooseIconActivity activity = activityRef.get();
            if (activity != null) {
                ArrayList allIcons = this.allIcons;
                ArrayList similarIcons = this.similarIcons;

                // Clearing and refilling keeps the activity's final list instances instead of
                // replacing them.
                ArrayList list = activity.allIcons;
                list.clear();
                list.addAll(allIcons);

                list = activity.similarIcons;
                list.clear();
                list.addAll(similarIcons);

                activity.showIcons();
            }
        }
    }

    /**
     * View types: -1 is a blank cell, 0 the similar-icons header, 1 a similar icon, 2 the
     * all-icons header and 3 an icon cell. In pack mode both lists get a null at index 0 that
     * stands for their header, so a position maps onto a list index plus an offset.
     */
    public final class IconAdapter extends RecyclerView.Adapter implements Filterable {

        public final ArrayList allIcons = new ArrayList<>();
        public final ArrayList defaultApps = new ArrayList<>();
        public final ArrayList similarIcons = new ArrayList<>();

        /**
         * True when the pack had no similar icons; the similar section then has no rows, not even
         * a header.
         */
        public boolean noSimilarIcons;
        /** The activity this adapter shows icons for, for the click handler. */
        public final ChooseIconActivity outer = ChooseIconActivity.this;

        public IconAdapter(ArrayList allIcons, ArrayList similarIcons, ArrayList defaultIcons) {
            GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public final int getSpanSize(int position) {
                    // Headers (types 0 and 2) fill the whole five-column row; every other type
                    // takes one column.
                    return getItemViewType(position) == 0 || getItemViewType(position) == 2 ? 5 : 1;
                }
            };

            if (!useDefaultIcons) {
                this.allIcons.add(null);
                this.allIcons.addAll(allIcons);

                this.similarIcons.add(null);
                this.similarIcons.addAll(similarIcons);

                // Assigns and tests in one step; clearing also removes the header slot, so the
                // section takes zero positions.
                if (noSimilarIcons = similarIcons.isEmpty()) {
                    this.similarIcons.clear();
                }
            } else {
                // The unqualified defaultApps is the adapter's own field, which shadows the
                // activity's; the incoming list already starts with the null header slot.
                defaultApps.addAll(defaultIcons);
            }

            gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            IconViewHolder itemHolder = (IconViewHolder) holder;
            int itemViewType = itemHolder.getItemViewType();
            // Headers and the blank placeholder are fully set up in onCreateViewHolder and need no
            // binding.
            if (itemViewType == 0 || itemViewType == 2 || itemViewType == -1) {
                return;
            }

            // Similar icons (type 1) are read from similarIcons; everything else is read from
            // allIcons at the position after the similar section.
            ArrayList icons = (itemViewType != 1 ? 0 : 1) != 0 ? similarIcons : allIcons;
            int index = getIconIndex(position);
            // Positions past the end of the chosen list are left unbound.
            if (!useDefaultIcons && index >= icons.size()) {
                return;
            }

            View.OnClickListener onClickListener = new ClickHandler(this, itemHolder, icons, 0);
            ImageView iconView = (ImageView) itemHolder.itemView;
            iconView.setOnClickListener(onClickListener);

            Drawable drawable = null;
            if (useDefaultIcons) {
                // In default mode the position indexes defaultApps directly; a package that is not
                // installed leaves the cell with no image and no tag.
                String packageName = (String) defaultApps.get(position);

                try {
                    drawable = getPackageManager().getApplicationIcon(packageName);
                    iconView.setTag(packageName);
                } catch (PackageManager.NameNotFoundException ignored) {

                }
            } else {
                final String icon = (String) icons.get(index);
                try {
                    // An OutOfMemoryError while loading is logged and the cell is left without an
                    // image instead of the app crashing.
                    drawable = iconCache.loadIcon(iconPackPackage, icon);
                    iconView.setTag(icon);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }

            iconView.setImageDrawable(drawable);
            // Cells are created transparent in onCreateViewHolder and fade in once bound.
            iconView.animate().alpha(1.f);
        }

        /**
         * With update true, only the default-mode package list is replaced and similarIcons is
         * ignored. With false, both pack lists are replaced, and the not-found message with
         * searchTerm is shown when both are empty and hidden otherwise.
         */
        public final void updateIcons(ArrayList allIcons, ArrayList similarIcons, boolean update, String searchTerm) {
            if (update) {
                ArrayList list = this.defaultApps;
                list.clear();
                list.addAll(allIcons);
            } else {
                ArrayList list = this.allIcons;
                list.clear();
                list.addAll(allIcons);

                list = this.similarIcons;
                list.clear();
                list.addAll(similarIcons);

                if (this.allIcons.isEmpty() && this.similarIcons.isEmpty()) {
                    if (!notFoundContainer.isShown()) {
                        notFoundContainer.setVisibility(View.VISIBLE);
                    }

                    notFoundText.setText(getString(R.string.icon_search_not_found, searchTerm));
                } else if (notFoundContainer.isShown()) {
                    notFoundContainer.setVisibility(View.GONE);
                }
            }

            // Rebinds everything, since positions and view types all shift with the new lists.
            notifyDataSetChanged();
        }

        @Override
        public final int getItemViewType(int position) {
            if (useDefaultIcons) {
                // In default mode only position 0 holding null is a header; every other row is a
                // package cell.
                return position == 0 && defaultApps.get(0) == null ? 2 : 3;
            }

            // itemsCount includes the similar header slot. Example: similar [null,a,b] and all
            // [null plus 10 names] give 0 as type 0, 1–2 as type 1, 3 as type 2 and 4–13 as type
            // 3, for 14 items.
            int itemsCount = similarIcons.size();
            if (!noSimilarIcons && position < itemsCount && similarIcons.get(position) == null) {
                return 0;
            }
            if (!noSimilarIcons && position > 0 && position < itemsCount) {
                return 1;
            }
            if (!allIcons.isEmpty()) {
                return position == itemsCount ? 2 : 3;
            }
            // Reached only when allIcons is empty and the position lies outside the similar
            // section.
            return -1;
        }

        /** Where a cell's icon stands in its list: all icons come after the similar section. */
        public final int getIconIndex(int position) {
            // Continuing the example, position 4 maps to 4 − 3 = 1, the first real name after the
            // header slot of allIcons.
            return useDefaultIcons || getItemViewType(position) == 1 ? position : position - similarIcons.size();
        }

        @Override
        public final int getItemCount() {
            // Both pack lists include their header slots, so the header rows are counted here.
            return useDefaultIcons ? defaultApps.size() : similarIcons.size() + allIcons.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            IconViewHolder holder;

            if (viewType == -1) {
                // Type -1 still needs a holder, but it shows nothing.
                View dummyView = new View(parent.getContext());
                return new IconViewHolder(dummyView);
            }

            if (viewType == 0) {
                // Inflated with no parent, so the layout root's own layout params are not applied
                // and the grid supplies defaults.
                TextView similarIconsHeader = (TextView) getLayoutInflater().inflate(R.layout.all_icons_view_header, null);
                similarIconsHeader.setText(R.string.similar_icons);
                holder = new IconViewHolder(similarIconsHeader);
            } else if (viewType == 2) {
                TextView allIconsHeader = (TextView) getLayoutInflater().inflate(R.layout.all_icons_view_header, null);
                allIconsHeader.setText(R.string.all_icons);
                holder = new IconViewHolder(allIconsHeader);
            } else {
                ImageView iconView = new ImageView(ChooseIconActivity.this);
                iconView.setAlpha(0f);
                // Full column width and a fixed height from icon_pack_icon_size; it starts
                // transparent until bound.
                iconView.setLayoutParams(new RecyclerView.LayoutParams(-1, iconPackIconSize));

                holder = new IconViewHolder(iconView);
            }

            return holder;
        }

        @Override
        public final Filter getFilter() {
            // Builds a new filter on each call; that filter yields empty results and publishes
            // nothing.
            return new IconSearchFilter();
        }
    }

    /**
     * Adds spacing above and below each item and none at the sides, so rows end up 2 × spacing
     * apart while columns get no gap.
     */
    public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        public final int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = outRect.top = spacing;
        }
    }

    /**
     * A plain holder: each cell's kind comes from getItemViewType, not from the holder.
     */
    public static final class IconViewHolder extends RecyclerView.ViewHolder {

        public IconViewHolder(View itemView) {
            super(itemView);
        }
    }
}
