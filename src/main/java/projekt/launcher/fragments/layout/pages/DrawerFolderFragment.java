/*
 * Manages drawer folders: it lists them in a RecyclerView, swipes to remove them and long-clicks
 * to move a folder to another drawer tab. onCreate first gives a random free id to each stored tab
 * whose tabId is -1 and writes the tabs back. It then loads the folders and fills tabs, which
 * starts with a null slot. The adapters, row listeners and dialogs all read and rewrite the shared
 * folders and tabs lists. saveFolder persists the folders as JSON under drawer_folders, and
 * loadFolders reloads and sorts them. A child ConfigFragment shows the preference screen in the
 * config container.
 */
package projekt.launcher.fragments.layout.pages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.CancelClickHandler;
import com.android.launcher3.CaseRunnable;
import com.android.launcher3.ClickHandler;
import com.android.launcher3.ClickHandler2;
import com.android.launcher3.DialogClickHandler2;
import com.android.launcher3.DispatchListener;
import com.android.launcher3.DispatchingListener;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.SortComparator;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;
import projekt.launcher.providers.DrawerFolderInfo;

public class DrawerFolderFragment extends Fragment {

    public FloatingActionButton createButton;

    public RecyclerView recyclerView;

    public FolderListAdapter folderAdapter;

    /**
     * Folders shown by FolderListAdapter. It is cleared and refilled by loadFolders, and row
     * positions index into it.
     */
    public final ArrayList<DrawerFolderInfo> folders = new ArrayList<>();

    public static final int defaultTabIndex;

    public boolean editMode;

    public DrawerFolderInfo folderInfo;

    /**
     * Spinner entries for the move dialog. The leading null stands for the all-apps entry, and the
     * drawer tabs follow it.
     */
    public final ArrayList<DrawerFolderInfo> tabs = new ArrayList<>();

    public TextView emptyText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A working copy of the stored tabs. Ids given out here are written back before this.tabs
        // is filled.
        var tabs = new ArrayList<DrawerFolderInfo>(LauncherUtilsKt.loadDrawerTabs());
        // Collects every current id, including each -1 still waiting for one, as the set of ids to
        // avoid.
        final var tabIds = new ArrayList<Integer>();
        for (var tab : tabs) {
            tabIds.add(tab.tabId);
        }
        final var random = new Random();
        boolean needsListUpdate = false;
        for (var tab : tabs) {
            if (tab.tabId != -1) {
                continue;
            }
            int offset = 0;

            int[] otherIds;
            if (LauncherUtilsKt.isAtLeastApi24) {
                otherIds = tabIds.stream().mapToInt(i -> i).toArray();
            } else {
                otherIds = new int[tabIds.size()];
                for (int i = 0; i < tabIds.size(); i++) {
                    otherIds[i] = tabIds.get(i);
                }
            }
            // The skip loop below needs the taken ids in ascending order
            Arrays.sort(otherIds);

            // The draw range shrinks by one for each entry in otherIds. The walk below then moves
            // the draw up past every taken id at or below it. For example, sorted ids -1, 2, 5
            // give a bound of 97, and a draw of 4 becomes 5, then 6, then 7.
            int bound = 100 - otherIds.length + offset;
            int id = random.nextInt(bound);
            for (int otherId : otherIds) {
                if (otherId > id) {
                    break;
                }
                id++;
            }

            tab.tabId = id;
            // The new id counts as taken for the tabs still to be assigned in this loop.
            tabIds.add(id);

            needsListUpdate = true;
        }
        // Tabs are rewritten only when at least one id was assigned.
        if (needsListUpdate) {
            var gson = LauncherUtilsKt.createListenerFreeGson();
            final var json = gson.toJson(tabs);

            final var editor = App.ServiceLocatorKt.getDefaultPrefs().edit();
            editor.putString("drawer_tabs", json);
            editor.commit();
        }

        // Runs before onCreateView, so emptyText is still null here and loadFolders skips it.
        loadFolders();
        // TabListAdapter shows this null entry under the drawer_tab_all_title string.
        this.tabs.add(null);
        this.tabs.addAll(LauncherUtilsKt.loadDrawerTabs());

        // ADJUST_NOTHING is set while the page is created. onPause and onStop change it to
        // STATE_UNCHANGED.
        requireActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // The app selector's "selected_items" result fills the folder being edited.
        getParentFragmentManager().setFragmentResultListener(DrawerTabFragment.SELECTED_ITEMS_RESULT, this,
                new DispatchingListener(15, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        final var view = inflater.inflate(R.layout.drawer_customize_fragment, parent, false);

        emptyText = view.findViewById(R.id.empty_text);
        emptyText.setText(R.string.pages_drawer_folders_empty);
        // folders was already filled in onCreate, so the empty hint is right from the first frame.
        emptyText.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);

        createButton = view.findViewById(R.id.create_button);
        createButton.setOnClickListener(new ClickHandler2(7, this));

        folderAdapter = new FolderListAdapter();
        recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(folderAdapter);

        // Lays the views out with no insets first. The insets listener below calls applyInsets
        // again once real window insets arrive.
        applyInsets(LauncherPreferenceFragment.zeroPadding);

        ViewCompat.setOnApplyWindowInsetsListener(recyclerView,
                new DispatchListener(12, this));

        // Attaches swipe handling. The callback itself turns swiping off while editMode is set.
        new ItemTouchHelper(new FolderItemCallback()).attachToRecyclerView(recyclerView);

        return view;
    }

    /** Swipe-to-delete for the folder rows; the swipe asks for confirmation first. */
    public final class FolderItemCallback extends ItemTouchHelper.Callback {
            /**
             * Gives the dialog click handlers below access to the fragment.
             */
            public final DrawerFolderFragment outer = DrawerFolderFragment.this;
            /**
             * Captured in getMovementFlags, which ItemTouchHelper calls before any swipe can
             * finish, so onSwiped has it to build the dialog.
             */
            public Context context;

            @Override
            public final boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public final float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
                // A row must be dragged 70% of its width before it counts as swiped.
                return .7f;
            }

            @Override
            public final boolean isItemViewSwipeEnabled() {
                return !editMode;
            }

            @Override
            public final int getMovementFlags(RecyclerView v,
                                           RecyclerView.ViewHolder vh) {
                context = v.getContext();
                // Swipe towards start or end, no dragging
                return 12336;
            }

            @Override
            public final boolean onMove(RecyclerView rv, RecyclerView.ViewHolder vh,
                                                             RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public final void onSwiped(RecyclerView.ViewHolder vh, int direction) {
                final var builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.pages_drawer_folder_remove);
                builder.setMessage(R.string.drawer_folders_tabs_confirm_swipe_remove);
                builder.setCancelable(true);
                // Both buttons receive the swiped holder, so Yes and No each act on that row.
                builder.setPositiveButton(android.R.string.yes, new DialogClickHandler2(this, 2, vh));
                builder.setNegativeButton(android.R.string.no, new CancelClickHandler(this, 1, vh));
                final var dialog = builder.create();
                dialog.show();
            }
    }

    /**
     * Keeps the create button and the list clear of the system bars. The button margin on the
     * right and bottom is the inset plus fab_padding.
     */
    public final void applyInsets(Insets insets) {
        int fabPadding = getResources().getDimensionPixelSize(R.dimen.fab_padding);
        var params = (RelativeLayout.LayoutParams) createButton.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin,
                insets.right + fabPadding, insets.bottom + fabPadding);
        createButton.setLayoutParams(params);

        int verticalPadding = recyclerView.getPaddingTop();
        // The list's bottom padding is the bottom inset plus 88dp. Its top padding is kept and its
        // sides take the left and right insets.
        int bottomPadding = insets.bottom +
                Math.round(LauncherUtilsKt.dipToPxSystem(88));
        recyclerView.setPadding(insets.left, verticalPadding,
                insets.right, bottomPadding);
    }

    @Override
    public final void onPause() {
        super.onPause();
        requireActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
    }

    @Override
    public final void onStop() {
        super.onStop();
        requireActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Show the config preferences in their container with a fade
        final var fragmentManager = getChildFragmentManager();
        // Runs on every resume, so a new ConfigFragment replaces the one in the config container
        // each time; the fade animations run both ways.
        final var transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out,
                R.animator.fade_in, R.animator.fade_out);
        transaction.replace(R.id.config, new ConfigFragment());
        transaction.commit();
    }

    /**
     * Rewrites drawer_folders from the current list, with titles acting as keys. A non-null info
     * goes first, and every folder with the same title is dropped. For example, folders A, B, C
     * saved with B give B, A, C. A null info writes the current list in its present order.
     */
    public final void saveFolder(final DrawerFolderInfo info) {
        boolean create = info == null;

        final var existing = new ArrayList<DrawerFolderInfo>();
        final var result = new ArrayList<DrawerFolderInfo>();

        for (var folder : folders) {
            // Each folder's title is compared against info.title, so in edit mode info must have a
            // non-null title.
            if (create || !info.title.equals(folder.title)) {
                existing.add(folder);
            }
        }

        if (!create) {
            result.add(info);
        }

        result.addAll(existing);

        var gson = LauncherUtilsKt.createListenerFreeGson();
        final var json = gson.toJson(result);

        final var editor = App.ServiceLocatorKt.getDefaultPrefs().edit();
        editor.putString("drawer_folders", json);
        // Stored order is not final, because loadFolders sorts again after reading.
        editor.commit();
    }

    /** Shows the empty hint only while there are no folders. */
    public final void refreshPage() {
        if (emptyText != null) {
            emptyText.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public final void loadFolders() {
        folders.clear();
        // Replaces the list contents in place, because the adapters hold this same list.
        folders.addAll(LauncherUtilsKt.loadDrawerFolders());

        Collections.sort(folders, new SortComparator(4));

        if (emptyText != null) { // null until the view has been created
            emptyText.setVisibility(folders.isEmpty() ?
                    View.VISIBLE : View.GONE);
        }
    }

    public static final class FolderViewHolder extends RecyclerView.ViewHolder {
        public FolderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ConfigFragment extends LauncherPreferenceFragment
            implements Preference.OnPreferenceChangeListener {
        public ConfigFragment() {
            // Four flags passed to the preference fragment base; what each one controls is defined
            // there.
            super(true, true, true, false);
        }

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.drawer_folder_fragment_prefs);
        }

        @Override
        public final boolean onPreferenceChange(Preference preference,
                                                Object value) {
            // Accepts every change unchanged.
            return true;
        }
    }

    public final class TabListAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return tabs.size();
        }

        @Override
        public final Object getItem(int i) {
            // Returns the position itself. getView reads tabs directly, so nothing needs the item
            // object.
            return i;
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public final View getView(int i, View v, ViewGroup vg) {
            final TabViewHolder holder;

            // Recycled rows reuse the holder kept in the view's tag. Only new rows are inflated.
            if (v == null) {
                v = getLayoutInflater().inflate(R.layout.select_custom_action_dialog_item,
                        vg, false);
                holder = new TabViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (TabViewHolder) v.getTag();
            }

            ((TextView) holder.view).setText(tabs.get(i) == null ?
                    getString(R.string.drawer_tab_all_title) :
                    tabs.get(i).title);

            return v;
        }

        public final class TabViewHolder {
            public final View view;

            public TabViewHolder(View v) {
                view = v;
            }
        }
    }

    public final class FolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** The fragment this adapter lists folders of (read by the row listeners). */
        public final DrawerFolderFragment outer = DrawerFolderFragment.this;
        public final DrawerFolderFragment fragment = DrawerFolderFragment.this;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final var view = getLayoutInflater().inflate(
                    R.layout.drawer_folder_item, parent, false);
            return new FolderViewHolder(view);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final var vh = (FolderViewHolder) holder;
            // position indexes folders, so that list must match what getItemCount last reported.
            final var folder = folders.get(position);
            final var title = folder.title;

            final var view = vh.itemView;
            final var iconView =
                    (ImageView) view.findViewById(R.id.icon);
            final var textView =
                    (TextView) view.findViewById(R.id.title);
            final var deleteView =
                    (CheckBox) view.findViewById(R.id.delete);

            iconView.setVisibility(View.VISIBLE);
            textView.setText(title);

            // The row click gets the row's delete checkbox and the folder it belongs to.
            view.setOnClickListener(new ClickHandler(this, deleteView, folder, 1));

            // The bound position goes with the handler, so a stale position is possible if folders
            // changes without a rebind.
            view.setOnLongClickListener(new FolderLongClickHandler(this, folder, position));
        }

        @Override
        public final int getItemCount() {
            return folders.size();
        }
    }

    /**
     * Long click on a folder row: a dialog to move the folder to another drawer tab. OK, enabled
     * once another tab is picked, saves the folder and reloads the list.
     */
    public final class FolderLongClickHandler implements View.OnLongClickListener {
        public final FolderListAdapter adapter;
        public final DrawerFolderInfo folder;
        public final int position;

        public FolderLongClickHandler(FolderListAdapter adapter, DrawerFolderInfo folder, int position) {
            this.adapter = adapter;
            this.folder = folder;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            final Spinner spinner = new Spinner(requireContext());
            spinner.setAdapter(new TabListAdapter());
            final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                    .setTitle(folder.title)
                    .setView(spinner)
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        // First saves the folder, then reloads it from storage, then redraws the
                        // whole list, since the sort may move rows.
                        saveFolder(folder);
                        loadFolders();
                        adapter.notifyDataSetChanged();
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            // OK stays disabled until the spinner listener turns it on.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            // The folder's current tab is preselected before the listener starts following picks.
            new CaseRunnable(adapter, folder, spinner, 2).run();
            spinner.setOnItemSelectedListener(new FolderTabSpinnerListener(adapter, folder, dialog));
            // Returning true consumes the long click, so no normal click follows it.
            return true;
        }
    }

    static {
        // Initialised in this static block because the field is declared final without a value.
        defaultTabIndex = 0;
    }
}
