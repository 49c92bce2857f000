/*
 * Lets the user choose and order the actions of the launcher's overview menu, stored as a string
 * set under key_overview_items where each entry is an action key, a colon and its list position.
 * onCreate loads and sorts the stored entries, or seeds five defaults when none exist, and works
 * out which actions are still unused. onCreateView binds the list to a RecyclerView whose
 * ItemTouchHelper routes drags and swipes to ReorderCallback, and each of those edits renumbers
 * the entries and saves at once. The create button opens a dialog listing only the unused actions,
 * and every part reads and writes the shared overviewItems list.
 */
package projekt.launcher.fragments.layout;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.ActionClickListener2;
import com.android.launcher3.DispatchingListener;
import com.android.launcher3.DragTouchListener;
import com.android.launcher3.ItemOrderComparator;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.ClickAction;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;

public class OverviewCustomizationFragment extends Fragment {
    /**
     * Prefixes for the seed list; onCreate appends each one's index, so they become wallpaper:0
     * through settings:4.
     */
    public static final String[] DEFAULT_ITEMS = {"wallpaper:", "widgets:", "iconpack:", "edit_page:", "settings:"};
    /**
     * Each entry is "action:position"; the part before the colon picks label, icon and view type,
     * and the suffix records order.
     */
    public final ArrayList<String> overviewItems = new ArrayList<>();
    /**
     * Action values from overview_actions_values that no entry in overviewItems uses yet; rebuilt
     * by updateAvailableActions after loads and removals.
     */
    public String[] availableActions;
    public RecyclerView recyclerView;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Set when a row is picked in the add dialog, as the value paired with the chosen label.
     */
    public String selectedKey;
    public FloatingActionButton createButton;

    /**
     * A HashSet keeps no order, so the ":position" suffix is the only record of ordering once
     * saved; commit writes synchronously before returning.
     */
    public final void saveOverviewItems() {
        LauncherPrefs prefs = App.ServiceLocatorKt.getPrefsManager();
        HashSet<String> items = new HashSet<>(this.overviewItems);
        SharedPreferences.Editor editor = prefs.getSharedPreferences().edit();
        editor.putStringSet("key_overview_items", items);
        editor.commit();
    }

    /**
     * createButton and recyclerView are assigned before applyWindowInsets runs, because that
     * method reads both fields.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.overview_customize_fragment, null, false);
        this.createButton = root.findViewById(R.id.create_button);
        this.createButton.setOnClickListener(new CreateButtonListener());
        ItemAdapter itemAdapter = new ItemAdapter();
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.recyclerView.setAdapter(itemAdapter);
        // Applies zero insets first so margins and padding are set before the inset listener below
        // reports real values.
        applyWindowInsets(LauncherPreferenceFragment.zeroPadding);
        ViewCompat.setOnApplyWindowInsetsListener(this.recyclerView, new DispatchingListener(14, this));
        // The touch helper is stored in a field because ItemAdapter.startDrag reads
        // itemTouchHelper when a drag begins.
        this.itemTouchHelper = new ItemTouchHelper(new ReorderCallback(itemAdapter));
        this.itemTouchHelper.attachToRecyclerView(this.recyclerView);
        return root;
    }

    /**
     * Runs before onCreateView, so overviewItems and availableActions are ready when the adapter
     * and dialog first read them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherPrefs prefs = App.ServiceLocatorKt.getPrefsManager();
        Set<String> storedItems = prefs.getSharedPreferences().getStringSet("key_overview_items", new LinkedHashSet<>());
        this.overviewItems.addAll(storedItems);
        // Nothing stored (or an empty set) seeds the defaults and saves them at once, so the next
        // load takes the sorting branch instead.
        if (this.overviewItems.isEmpty()) {
            for (int i = 0; i < 5; i++) {
                this.overviewItems.add(DEFAULT_ITEMS[i] + i);
            }
            saveOverviewItems();
        } else {
            // Stored entries come back from an unordered set, so they must be sorted before
            // display.
            Collections.sort(this.overviewItems, new ItemOrderComparator(3));
        }
        updateAvailableActions();
    }

    /**
     * Gives the floating button a right and bottom margin of inset plus fab_padding, and gives the
     * list its side insets plus 88dp of extra bottom padding.
     */
    public final void applyWindowInsets(Insets insets) {
        int margin = getResources().getDimensionPixelSize(R.dimen.fab_padding);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) this.createButton.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, insets.right + margin, insets.bottom + margin);
        this.createButton.setLayoutParams(params);
        this.recyclerView.setPadding(insets.left, insets.top, insets.right, Math.round(LauncherUtilsKt.dipToPxSystem(88.0f)) + insets.bottom);
    }

    /**
     * Builds the complement of the used actions in resource order; with the defaults in place,
     * wallpaper, widgets, iconpack, edit_page and settings are left out.
     */
    public final void updateAvailableActions() {
        String[] allActions = getResources().getStringArray(R.array.overview_actions_values);
        List<String> usedActions = new ArrayList<>();
        for (String item : this.overviewItems) {
            // Only the key before the colon counts, so "widgets:1" marks widgets as used whatever
            // its position.
            usedActions.add(item.split(":")[0]);
        }
        List<String> available = new ArrayList<>();
        for (String action : allActions) {
            if (!usedActions.contains(action)) {
                available.add(action);
            }
        }
        this.availableActions = available.toArray(new String[0]);
    }

    /** Create button: offers the actions not yet in the menu; OK adds the chosen one. */
    public final class CreateButtonListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            // Built on each click, so the dialog reflects availableActions as it stands now; -1
            // below leaves no row checked at first.
            ActionAdapter adapter = new ActionAdapter();
            String[] allEntries = getResources().getStringArray(R.array.overview_actions_entries);
            String[] allValues = getResources().getStringArray(R.array.overview_actions_values);
            new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.overview_customize_add_title)
                    // The chosen row is found by its label, since the list skips actions in use.
                    .setSingleChoiceItems(adapter, -1, (dialog, which) ->
                            selectedKey = allValues[Arrays.asList(allEntries).indexOf(adapter.entries[which])])
                    .setPositiveButton(android.R.string.ok, new ActionClickListener2(3, OverviewCustomizationFragment.this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    /**
     * Lists the labels of unused actions, reading overview_actions_entries and
     * overview_actions_values as index-paired arrays so entries[i] lines up with the i-th
     * available value.
     */
    public final class ActionAdapter extends BaseAdapter {
        public final String[] entries;

        public ActionAdapter() {
            List<String> filteredEntries = new ArrayList<>();
            String[] allEntries = getResources().getStringArray(R.array.overview_actions_entries);
            String[] allValues = getResources().getStringArray(R.array.overview_actions_values);

            // The first entry is kept only while its value is available.
            if (Arrays.asList(availableActions).contains(allValues[0])) {
                filteredEntries.add(allEntries[0]);
            }

            for (int i = 1; i < allEntries.length; i++) {
                if (Arrays.asList(availableActions).contains(allValues[i])) {
                    filteredEntries.add(allEntries[i]);
                }
            }

            this.entries = filteredEntries.toArray(new String[0]);
        }

        /**
         * Matches entries.length because availableActions holds only values drawn from the same
         * values array, each filtered in the same order.
         */
        @Override
        public final int getCount() {
            return availableActions.length;
        }

        @Override
        public final Object getItem(int position) {
            return position;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row through the holder stored in its tag; the row layout's root must
         * be a TextView, since the holder's view is cast to one.
         */
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ActionViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.select_custom_action_dialog_item, parent, false);
                holder = new ActionViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ActionViewHolder) convertView.getTag();
            }
            ((TextView) holder.itemView).setText(entries[position]);
            return convertView;
        }

        public final class ActionViewHolder {
            public final View itemView;

            public ActionViewHolder(View itemView) {
                this.itemView = itemView;
            }
        }
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Binds each overviewItems entry to a row showing its label, icon, delete checkbox and drag
     * handle.
     */
    public final class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        /** Lets the row's handle start a drag of that row. */
        public final void startDrag(RecyclerView.ViewHolder holder) {
            itemTouchHelper.startDrag(holder);
        }

        @Override
        public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.overview_customize_item, parent, false);
            return new ItemViewHolder(itemView);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final void onBindViewHolder(ItemViewHolder holder, int position) {
            String action = overviewItems.get(position).split(":")[0];
            View itemView = holder.itemView;
            TextView title = itemView.findViewById(R.id.title);
            ImageView handle = itemView.findViewById(R.id.handle);
            CheckBox delete = itemView.findViewById(R.id.delete);
            ImageView overview_icon = itemView.findViewById(R.id.overview_icon);

            // Prefixes not listed below show the none label; in the icon switch they leave the
            // ImageView's drawable unchanged.
            int actionRes = R.string.none;
            switch (action) {
                case "default_page": actionRes = R.string.gesture_action_default_page; break;
                case "qs_expand": actionRes = R.string.gesture_action_qs_expand; break;
                case "qs_pulldown": actionRes = R.string.gesture_action_qs_pulldown; break;
                case "assistant": actionRes = R.string.gesture_action_open_assistant; break;
                case "lock_screen": actionRes = R.string.gesture_action_lock_screen_admin; break;
                case "google_search": actionRes = R.string.gesture_action_google_search; break;
                case "google_page": actionRes = R.string.gesture_action_google_page; break;
                case "edit_page": actionRes = R.string.gesture_action_edit_page; break;
                case "system_settings": actionRes = R.string.system_settings_button_text; break;
                case "wallpaper": actionRes = R.string.wallpaper_button_text; break;
                case "widgets": actionRes = R.string.widget_button_text; break;
                case "iconpack": actionRes = R.string.icon_pack_button_text; break;
                case "settings": actionRes = R.string.settings_button_text; break;


            }
            title.setText(getString(actionRes));
            switch (action) {
                case "default_page": overview_icon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_default_page_overview)); break;
                case "qs_expand": overview_icon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_quicksettings)); break;
                case "qs_pulldown": overview_icon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_notifications)); break;
                case "assistant": overview_icon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_assistant)); break;
                case "lock_screen": overview_icon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_lock)); break;
                case "google_search": overview_icon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_search)); break;
                case "google_page": overview_icon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_google)); break;
                case "edit_page": overview_icon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_edit_page)); break;
                case "system_settings": overview_icon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_system_settings)); break;
                case "widgets": overview_icon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_widget)); break;
                case "iconpack": overview_icon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_icon_pack)); break;
                case "settings": overview_icon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_setting)); break;
                case "wallpaper": overview_icon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_wallpaper)); break;

            }
            // The delete box is enabled only for view type 1, the same rows ReorderCallback lets
            // the user swipe away.
            delete.setEnabled(getItemViewType(position) == 1);
            handle.setOnTouchListener(new DragTouchListener(this, holder, 0));
            itemView.setOnClickListener(new ClickAction(7, delete));
        }

        @Override
        public final int getItemCount() {
            return overviewItems.size();
        }

        // 2 for built-in default items (except icon pack and edit page), 1 for removable ones
        @Override
        public final int getItemViewType(int position) {
            // Example: "widgets:1" fails against wallpaper, then matches widgets and returns 2;
            // "iconpack:2" returns 1 on the first pass, before any match.
            String action = overviewItems.get(position).split(":")[0];
            // The iconpack and edit_page check sits inside the loop, so it relies on DEFAULT_ITEMS
            // being non-empty to run at all.
            for (String item : DEFAULT_ITEMS) {
                if (action.equals("iconpack") || action.equals("edit_page")) {
                    return 1;
                }
                if (item.split(":")[0].equals(action)) {
                    return 2;
                }
            }
            return 1;
        }
    }

    /**
     * Turns drags into swaps and swipes into removals, keeping every suffix equal to the entry's
     * list position and saving after each change.
     */
    public final class ReorderCallback extends ItemTouchHelper.Callback {
        private final ItemAdapter itemAdapter;

        public ReorderCallback(ItemAdapter itemAdapter) {
            this.itemAdapter = itemAdapter;
        }

        /**
         * Example: wallpaper:0, assistant:1, widgets:2 with assistant swiped gives wallpaper:0,
         * widgets:1.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            int position = viewHolder.getAdapterPosition();
            overviewItems.remove(position);
            this.itemAdapter.notifyItemRemoved(position);
            // Renumber the remaining items so their stored order stays contiguous
            ArrayList<String> list = new ArrayList<>(OverviewCustomizationFragment.this.overviewItems);
            int size = list.size();
            OverviewCustomizationFragment.this.overviewItems.clear();
            for (int i2 = 0; i2 < size; i2++) {
                String str = list.get(i2);
                // Null entries are dropped, but i2 still advances, so a null would leave a gap in
                // the numbering.
                if (str != null) {
                    OverviewCustomizationFragment.this.overviewItems.add(str.split(":")[0] + ":" + i2);
                }
            }
            OverviewCustomizationFragment.this.saveOverviewItems();
            // Recomputed after removal so the swiped action reappears in the create dialog.
            updateAvailableActions();
        }

        /**
         * Each move step swaps two adjacent entries and saves straight away, so a long drag writes
         * preferences once per step.
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
            int adapterPosition = viewHolder.getAdapterPosition();
            int adapterPosition2 = viewHolder2.getAdapterPosition();
            // The first entry is split before its slot is overwritten; otherwise its key would be
            // lost. Example: widgets:1 and iconpack:2 become iconpack:1 and widgets:2.
            String[] split = overviewItems.get(adapterPosition).split(":");
            overviewItems.set(adapterPosition, overviewItems.get(adapterPosition2).split(":")[0] + ":" + adapterPosition);
            overviewItems.set(adapterPosition2, split[0] + ":" + adapterPosition2);
            this.itemAdapter.notifyItemMoved(adapterPosition, adapterPosition2);
            OverviewCustomizationFragment.this.saveOverviewItems();
            return true;
        }

        // Drag up/down always; swipe sideways only for removable items
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // 48 is START|END, the horizontal swipe directions, and it is granted only to
            // removable rows.
            int i = viewHolder.getItemViewType() == 1 ? 48 : 0;
            // Packs the ItemTouchHelper flag layout by hand: swipe directions in the second byte,
            // swipe plus UP|DOWN in the idle byte, and 196608 (3 << 16) as UP|DOWN drag. The
            // result equals makeMovementFlags(UP|DOWN, i).
            return (i << 8) | ((i | 3) << 0) | 196608;
        }
    }
}
