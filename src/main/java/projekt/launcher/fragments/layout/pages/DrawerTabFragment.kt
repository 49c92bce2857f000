package projekt.launcher.fragments.layout.pages

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.android.launcher3.DelegatingCallback
import com.android.launcher3.DialogBinding
import com.android.launcher3.DrawerDialogClickListener
import com.android.launcher3.DrawerFolderRemoveListener
import com.android.launcher3.DrawerTabsBinding
import com.android.launcher3.DrawerTabsTouchCallback
import com.android.launcher3.FolderItemList
import com.android.launcher3.ItemHolder
import com.android.launcher3.LauncherUtilsKt
import com.android.launcher3.AdapterItemList
import com.google.android.material.floatingactionbutton.FloatingActionButton

import kotlin.math.roundToInt

import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.fragments.LauncherPreferenceFragment
import projekt.launcher.providers.DrawerFolderInfo

class DrawerTabFragment : Fragment() {
    lateinit var binding: DrawerTabsBinding
    val dataSource: FolderItemList<DrawerFolderInfo> by lazy {
        AdapterItemList(LauncherUtilsKt.loadDrawerTabs().toMutableList())
    }
    @JvmField
    var selectedIndex = RecyclerView.NO_POSITION

    /** The tab list, as the row click handlers read it. */
    fun getTabs() = dataSource

    class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField val titleView: TextView = itemView.findViewById(R.id.title)!!
        @JvmField val handleView: ImageView = itemView.findViewById(R.id.handle)!!
    }

    override fun onResume() {
        super.onResume()
        // The app selector answers with the chosen components under "selected_items"; the
        // callback writes them into the tab whose position onClick stored just before opening the
        // selector, then saves the tabs.
        parentFragmentManager.setFragmentResultListener(SELECTED_ITEMS_RESULT, this, DelegatingCallback(0, this))

        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        childFragmentManager.beginTransaction()
            .replace(R.id.config, PrefsFragment())
            .commit()
    }

    fun saveTabs() {
        // The whole tab list is stored as one JSON string under "drawer_tabs", and commit writes
        // it synchronously.
        val json = LauncherUtilsKt.createListenerFreeGson().toJson(dataSource.toList())
        val editor = App.ServiceLocatorKt.getDefaultPrefs().edit()
        editor.putString("drawer_tabs", json)
        editor.commit()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.drawer_customize_fragment, container, false)

        // Returns Nothing, so each lookup below yields a non-null view or throws.
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // the views are looked up in layout order, the first missing one is reported
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.config) ?: missingView(R.id.config)
        val createButton = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.create_button)
            ?: missingView(R.id.create_button)
        val emptyText = ViewBindings.findChildViewById<TextView>(view, R.id.empty_text)
            ?: missingView(R.id.empty_text)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
            ?: missingView(R.id.recycler_view)
        binding = DrawerTabsBinding(view as RelativeLayout, createButton, emptyText, recyclerView)

        binding.createButton.setOnClickListener {
            // For a non-empty list lastIndex + 1 equals size, so newIdx is always the tab count;
            // with 3 tabs the name field starts with the title built from 3.
            val newIdx = if (dataSource.isEmpty()) {
                0
            } else {
                dataSource.size()
            }

            // The dialog's OK makes the tab: the typed title and the next free tab id.
            val dialogBinding = DialogBinding.inflate(layoutInflater)
            (dialogBinding.editText as EditText).setText(getString(R.string.untitled_tab_name, newIdx))
            AlertDialog.Builder(requireContext())
                .setView(dialogBinding.rootView)
                .setTitle(R.string.pages_drawer_tab_add)
                .setPositiveButton(android.R.string.ok, DrawerDialogClickListener(this, dialogBinding, 1))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        // Zero insets are applied first so the layout is valid before any real insets arrive.
        applyInsets(LauncherPreferenceFragment.zeroPadding)
        ViewCompat.setOnApplyWindowInsetsListener(binding.createButton) { _, insets ->
            binding.createButton.setOnApplyWindowInsetsListener(null)
            applyInsets(insets.getInsets(WindowInsetsCompat.Type.systemBars()))
            insets
        }

        val callback = DrawerTabsTouchCallback(requireContext(), dataSource) {
            AlertDialog.Builder(requireContext()).apply {
                setTitle(R.string.pages_drawer_tab_remove)
                setMessage(R.string.drawer_folders_tabs_confirm_swipe_remove)
                val text = android.R.string.ok
                // The item passed to the swipe callback goes to the OK button's listener.
                val listener = DrawerFolderRemoveListener(this@DrawerTabFragment, it)
                setPositiveButton(text, listener)
                setNegativeButton(android.R.string.cancel, null)
                show()
            }

            // do not remove, we asked to confirm first
            false
        }

        val handler = ItemTouchHelper(callback)
        handler.attachToRecyclerView(binding.recyclerView)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = TabAdapter(handler)
        // The empty hint follows the tab count, now and after every change of the list.
        binding.emptyText.visibility = if (dataSource.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclerView.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = updateEmptyView()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyView()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyView()
        })

        return binding.root
    }

    /** Stores the tabs, updates the empty hint and shows the last tab after a tab was added from a dialog. */
    fun refreshPage() {
        saveTabs()
        updateEmptyView()
        // Scrolling is only done once there are at least two tabs.
        if (dataSource.size() >= 2) binding.recyclerView.scrollToPosition(dataSource.size() - 1)
    }

    fun updateEmptyView() {
        binding.emptyText.visibility = if (dataSource.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Rows of the tab list, made and bound by the page's row helpers: TabViewHolderFactory makes
     * the holder, DrawerFolderAdapter binds the title and the drag handle, a click opens the app
     * selection (SelectTabAppsClickHandler) and a long click the rename dialog
     * (RenameTabLongClickHandler).
     */
    inner class TabAdapter(private val handler: ItemTouchHelper) : RecyclerView.Adapter<TabViewHolder>() {
        init {
            dataSource.addListener(this)
        }

        override fun getItemCount() = dataSource.size()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TabViewHolderFactory.INSTANCE.invoke(layoutInflater.inflate(R.layout.drawer_tab_item, parent, false)) as TabViewHolder

        @SuppressLint("ClickableViewAccessibility")
        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            DrawerFolderAdapter(handler).invoke(holder, position, dataSource[position])
            // The handlers read the row's current item and position when they run.
            val row = ItemHolder { dataSource[holder.adapterPosition] }
            holder.itemView.setOnClickListener {
                SelectTabAppsClickHandler(this@DrawerTabFragment).compute(row, holder.adapterPosition)
            }
            holder.itemView.setOnLongClickListener {
                RenameTabLongClickHandler(this@DrawerTabFragment).compute(row, holder.adapterPosition)
                true
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Undoes the ADJUST_NOTHING soft input mode set when the tab editor was set up.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED)
    }

    fun applyInsets(r: Insets) {
        binding.createButton.updateLayoutParams<RelativeLayout.LayoutParams> {
            val px16 = resources.getDimensionPixelSize(R.dimen.fab_padding)
            // Left and top margins stay as they are; right and bottom get fab_padding plus the
            // inset.
            setMargins(leftMargin, topMargin, px16 + r.right, px16 + r.bottom)
        }

        binding.recyclerView.run {
            // 72 dp plus 16 dp is 88 dp; at density 2.0 that is 176 px, added to the bottom inset.
            val px72 = LauncherUtilsKt.dipToPxSystem(72f + 16f).roundToInt()
            setPadding(r.left, paddingTop, r.right, px72 + r.bottom)
        }
    }

    // The embedded settings take no window insets on any side.
    class PrefsFragment : LauncherPreferenceFragment(false, false, false, false), Preference.OnPreferenceChangeListener {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            addPreferencesFromResource(R.xml.drawer_tabs_fragment_prefs)
            val showZerothTabPref = findPreference<SwitchPreference>("pref_show_zeroth_tab")!!
            val hideAppsMainPagePref = findPreference<SwitchPreference>("pref_hide_apps_main_page")!!
            // The hide-apps switch is given the zeroth-tab switch's state on load and again on
            // every change.
            hideAppsMainPagePref.setEnabled(showZerothTabPref.isChecked)
            showZerothTabPref.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                hideAppsMainPagePref.setEnabled(newValue as Boolean)
                true
            }
        }

        /**
         * Every change is accepted as is.
         */
        override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
            return true
        }
    }

    companion object {
        /** Request key of the app selector's result, whose bundle holds "selected_items". */
        const val SELECTED_ITEMS_RESULT = "selected_items"
    }
}
