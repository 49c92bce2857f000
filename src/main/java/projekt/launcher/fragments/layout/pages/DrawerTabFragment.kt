package projekt.launcher.fragments.layout.pages

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.android.launcher3.AlertDialogBuilder
import com.android.launcher3.DrawerFolderRemoveListener
import com.android.launcher3.DrawerTabsBinding
import com.android.launcher3.DrawerTabsTouchCallback
import com.android.launcher3.FolderItemList
import com.android.launcher3.InsetsValues
import com.android.launcher3.MutableFolderItemList
import com.android.launcher3.ViewBindings
import com.android.launcher3.ViewCompat
import com.android.launcher3.createListenerFreeGson
import com.android.launcher3.dipToPxSystem
import com.android.launcher3.loadDrawerTabs
import com.android.launcher3.setup
import com.google.android.material.floatingactionbutton.FloatingActionButton

import kotlin.math.roundToInt

import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.fragments.LauncherPreferenceFragment
import projekt.launcher.providers.DrawerFolderInfo

class DrawerTabFragment : Fragment() {
    lateinit var binding: DrawerTabsBinding
    val dataSource: FolderItemList<DrawerFolderInfo> by lazy {
        MutableFolderItemList(loadDrawerTabs().toMutableList())
    }
    var selectedIndex = RecyclerView.NO_POSITION

    class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val handleView: ImageView = itemView.findViewById(R.id.handle)
    }

    override fun Mn16VoeLus() {
        super.Mn16VoeLus()
        kd7BT90lKgmiHEiw().JgaFpdnb00m(this) { requestKey, result ->
            if (requestKey != MULTI_SELECT_RESULT) return@JgaFpdnb00m
            val selector = result.getSerializable(SELECTOR_RESULT) as AppSelectorSourceProvider
            // The result applies to the tab whose position onClick stored just before opening the
            // selector.
            val store = dataSource[selectedIndex].apps
            // Clearing and refilling keeps the same list object on the tab while replacing its
            // contents.
            store.clear()
            store.addAll(selector.selectedApps)
            dataSource.notifyItemChanged(selectedIndex)
            saveTabs()
        }

        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        kd7BT90lKgmiHEiw().beginTransaction()
            .EJgpRJzQVJ6wnCsjWQuQHp(R.id.config, PrefsFragment())
            .xfvAiCzbBMl7q2j8j0yIEAfHv0U()
    }

    fun saveTabs() {
        // The whole tab list is stored as one JSON string under "drawer_tabs", and commit writes
        // it synchronously.
        val json = createListenerFreeGson().toJson(dataSource.toList())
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
            // with 3 tabs the new one gets index 3, id NO_ID + 3 and a title built from 3.
            val newIdx = if (dataSource.isEmpty()) {
                0
            } else {
                dataSource.lastIndex + 1
            }

            val info = DrawerFolderInfo().apply {
                id = DrawerFolderInfo.NO_ID + newIdx
                title = getString(R.string.untitled_tab_name, newIdx)
            }

            dataSource.add(info)
            saveTabs()
            // Scrolling is only done once there are at least two tabs.
            if (dataSource.size >= 2) binding.recyclerView.scrollToPosition(dataSource.lastIndex)
        }

        // Zero insets are applied first so the layout is valid before any real insets arrive.
        applyInsets(LauncherPreferenceFragment.zeroPadding)
        ViewCompat.setOnApplyWindowInsetsListener(binding.createButton) { _, insets ->
            binding.createButton.setOnApplyWindowInsetsListener(null)
            applyInsets(InsetsValues(insets))
            insets
        }

        val callback = DrawerTabsTouchCallback(requireContext(), dataSource) {
            AlertDialogBuilder(requireContext()).apply {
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

        binding.recyclerView.setup {
            withDataSource(dataSource)
            withEmptyView(binding.emptyText)
            withItem<DrawerFolderInfo, TabViewHolder>(R.layout.drawer_tab_item) {
                onBind(::TabViewHolder) { _, item ->
                    titleView.text = item.title
                    handleView.setOnTouchListener { _, event ->
                        if (event.actionMasked == MotionEvent.ACTION_DOWN) handler.startDrag(this)
                        false
                    }
                }
                onClick {
                    // Stored for the fragment result listener, which writes the chosen apps back
                    // to this position.
                    selectedIndex = it.index
                    val selector = AppSelectorSourceProvider(item.apps)
                    val args = bundleOf(SELECTOR_TITLE to item.title)
                    val fragment = AppSelectorFragment.withSelector(selector, args)
                    fragment.show(parentFragmentManager, AppSelectorFragment.TAG)
                }

                onLongClick {
                    requestNewName(item.title) {
                        // The position is read when the new name is confirmed, not when the long
                        // click happened.
                        val newIdx = it.index
                        item.title = this
                        dataSource.notifyItemChanged(newIdx)
                        saveTabs()
                    }
                }
            }
        }

        return binding.root
    }

    override fun mdnkY8w9QfsJVv4gN44tX() {
        super.mdnkY8w9QfsJVv4gN44tX()
        // Undoes the ADJUST_NOTHING soft input mode set when the tab editor was set up.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED)
    }

    fun applyInsets(r: InsetsValues) {
        binding.createButton.updateLayoutParams<RelativeLayout.LayoutParams> {
            val px16 = resources.getDimensionPixelSize(R.dimen.fab_padding)
            // Left and top margins stay as they are; right and bottom get fab_padding plus the
            // inset.
            setMargins(leftMargin, topMargin, px16 + r.right, px16 + r.bottom)
        }

        binding.recyclerView.run {
            // 72 dp plus 16 dp is 88 dp; at density 2.0 that is 176 px, added to the bottom inset.
            val px72 = dipToPxSystem(72f + 16f).roundToInt()
            setPadding(r.left, paddingTop, r.right, px72 + r.bottom)
        }
    }

    class PrefsFragment : LauncherPreferenceFragment(applyWindowInsets = false), Preference.OnPreferenceChangeListener {

        override fun onCreatePreferences() {
            addPreferencesFromResource(R.xml.drawer_tabs_fragment_prefs)
            val showZerothTabPref = findPreference<SwitchPreference>("pref_show_zeroth_tab")!!
            val hideAppsMainPagePref = findPreference<SwitchPreference>("pref_hide_apps_main_page")!!
            // The hide-apps switch is given the zeroth-tab switch's state on load and again on
            // every change.
            hideAppsMainPagePref.lef4vysrtAodmSusMV(showZerothTabPref.isChecked)
            showZerothTabPref.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                hideAppsMainPagePref.lef4vysrtAodmSusMV(newValue as Boolean)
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
}
