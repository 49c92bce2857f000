/*
 * An editing sheet for a launcher item or folder: the user can rename it, open icon choices, reset
 * it and, for apps, hide it from the drawer. bindItem or bindFolder fills the shared views and
 * attaches the listeners. Title edits are written at once, to the icon cache for apps or through
 * the model writer for folders. The hide switch and the pendingSave flag are only held in fields
 * until onSheetDismissed applies them. Icon loading runs in coroutines under the iconLoadHolder
 * job, which is cancelled when the view detaches.
 */
package projekt.launcher.views

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.UserHandle
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.android.launcher3.BottomSheetIconLoader
import com.android.launcher3.ClickActionListener
import com.android.launcher3.ComponentKey
import com.android.launcher3.ContextComponent
import com.android.launcher3.FolderInfo
import com.android.launcher3.FolderResetListener
import com.android.launcher3.IconBitmapProcessor
import com.android.launcher3.IconCacheStore
import com.android.launcher3.IconPackClickListener
import com.android.launcher3.ItemInfo
import com.android.launcher3.Launcher
import com.android.launcher3.ResetIconClickListener
import com.android.launcher3.ShortcutInfo
import com.android.launcher3.compat.LauncherAppsCompat
import com.android.launcher3.folder.FolderIcon
import com.android.launcher3.widget.WidgetsBottomSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.utils.CustomAppFilter
import kotlin.coroutines.CoroutineContext

class EditBottomSheet(context: Context, attrs: AttributeSet) :
    WidgetsBottomSheet(context, attrs, 0), CoroutineScope {

    @JvmField val model =
        ContextComponent.getInstance(context).iconCache
    @JvmField val iconCache: IconCacheStore =
        ContextComponent.getInstance(context).iconCacheStore
    /**
     * Parent job of coroutineContext. It is declared before scope because the coroutineContext
     * getter reads it while scope is being initialised.
     */
    private val iconLoadHolder = Job()
    private val scope = CoroutineScope(coroutineContext)
    @JvmField var popupMenu: ListPopupWindow? = null
    /**
     * Set by ItemTitleWatcher after any item title edit. onSheetDismissed reads it to decide
     * whether to report the package as changed.
     */
    @JvmField var pendingSave: Boolean = false
    private var user: UserHandle? = null
    @JvmField var itemComponentName: ComponentName? = null
    /**
     * Stays null until the switch changes, so dismissing without touching it leaves the
     * hidden-apps setting as it was. Otherwise it holds the switch's last state.
     */
    private var hideInDrawer: Boolean? = null

    override fun onAnimationEnd() {}

    override fun setSheetVisible(visible: Boolean) {
        super.setSheetVisible(visible)
        // Closes any popup still showing, so it does not stay on screen once the sheet is hidden.
        popupMenu?.dismiss()
        // Hide the keyboard opened for the title field
        WindowInsetsControllerCompat(mLauncher.window, this).hide(WindowInsetsCompat.Type.ime())
    }

    public override fun onSheetDismissed() {
        super.onSheetDismissed()
        // Applied only on dismissal. The key is the flattened component string, the same form
        // bindItem looks up in the all_apps_hide set.
        hideInDrawer?.let { hide ->
            itemComponentName?.flattenToString()?.let { packageAndClass ->
                val launcher = Launcher.getLauncher(context)
                CustomAppFilter.HiddenAppsUpdater.setAppHidden(launcher, packageAndClass, hide)
            }
        }
        // Runs only when a title was edited and both the component and the user are known. It
        // reports the package as changed for that user and then calls forceReload.
        if (pendingSave) {
            itemComponentName?.packageName?.let { pkg ->
                user?.let { userHandle ->
                    ContextComponent.getInstance(context).packageUpdater.apply {
                        onPackageChanged(pkg, userHandle)
                        forceReload(-1)
                    }
                }
            }
        }
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + iconLoadHolder

    override fun bindItem(itemInfo: ItemInfo) {
        super.bindItem(itemInfo)

        // With no target component, the method returns before assigning anything.
        // itemComponentName and user then keep whatever an earlier bind left.
        itemComponentName = itemInfo.targetComponent ?: return
        user = itemInfo.user

        // Drawer folders count as non-shortcuts here, so they take the icon-cache path for titles
        // and keep the hide row.
        val isShortcut = itemInfo is ShortcutInfo && !itemInfo.isDrawerFolder

        // Without an intent nothing can be resolved, so the sheet is hidden instead. The component
        // and user fields are already set at this point.
        if(itemInfo.intent == null) {
            setSheetVisible(false)
            return
        }

        val info = LauncherAppsCompat.getInstance(context).resolveActivity(itemInfo.intent, itemInfo.user)
        val appIcon = findViewById<ImageView>(R.id.app_icon)!!
        val title = findViewById<EditText>(R.id.title)!!
        val packageName = findViewById<TextView>(R.id.packageName)!!
        val reset = findViewById<View>(R.id.reset)!!
        val hide = findViewById<View>(R.id.hide)!!

        title.setText(itemInfo.title)
        val titleWatcher = ItemTitleWatcher(itemInfo, this, isShortcut)
        // The watcher is attached after setText, so filling in the current title does not count as
        // an edit or set pendingSave.
        title.addTextChangedListener(titleWatcher)
        appIcon.setOnClickListener(
            IconPackClickListener(
                itemInfo,
                this,
                isShortcut
            )
        )
        reset.setOnClickListener(
            ResetIconClickListener(
                isShortcut, itemInfo,
                appIcon,
                title,
                titleWatcher,
                info, this
            )
        )
        hide.findViewById<SwitchCompat>(R.id.switchWidget)!!.apply {
            // The switch starts checked only if the flattened component is in the all_apps_hide
            // preference set. A missing set is treated as empty.
            isChecked =
                App.getPrefsManager().prefs.getStringSet("all_apps_hide", emptySet())!!.contains(
                    itemInfo.targetComponent!!.flattenToString())

            // Tapping anywhere on the row flips the switch, and that fires the change listener
            // below.
            hide.setOnClickListener { toggle() }
            setOnCheckedChangeListener { _, checked ->
                hideInDrawer = checked
            }
        }
        // Shortcuts cannot be hidden from the drawer, so the row is removed for them.
        hide.visibility = if (isShortcut) GONE else VISIBLE
        packageName.text = itemInfo.targetComponent!!.packageName

        // Both the scope and withContext use the main dispatcher, so the loader works with the
        // views on the UI thread. Cancelling iconLoadHolder stops it.
        scope.launch {
            withContext(Dispatchers.Main) {
                (
                        BottomSheetIconLoader(
                            context = mLauncher,
                            loadingView = findViewById<View>(R.id.loading)!!,
                            actionButton = reset,
                            iconImage = appIcon,
                            label = itemInfo
                        )
                        ).load()
            }
        }
    }

    fun bindFolder(folderInfo: FolderInfo, folderIcon: FolderIcon) {
        super.bindItem(folderInfo)

        val appIcon = findViewById<ImageView>(R.id.app_icon)!!
        val title = findViewById<EditText>(R.id.title)!!
        val packageName = findViewById<TextView>(R.id.packageName)!!
        val reset = findViewById<View>(R.id.reset)!!
        val hide = findViewById<View>(R.id.hide)!!
        // A folder with its own stored icon shows that icon. Otherwise the live folder icon is
        // drawn into a bitmap.
        if (folderInfo.folderIcon != null) {
            appIcon.setImageBitmap(folderInfo.folderIcon)
        } else {
            // The name label is hidden and isSnapshotting is set while drawing, and both are
            // restored afterwards. The bitmap is sized from the view's width and height, so the
            // folder icon must already be laid out with a non-zero size.
            val visibility = folderIcon.mFolderName.visibility
            folderIcon.mFolderName.visibility = GONE
            folderIcon.isSnapshotting = true

            val bitmap = Bitmap.createBitmap(folderIcon.width, folderIcon.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            folderIcon.draw(canvas)
            // Detaches the canvas from the bitmap once drawing is done.
            canvas.setBitmap(null)
            appIcon.setImageBitmap(bitmap)

            folderIcon.mFolderName.visibility = visibility
            folderIcon.isSnapshotting = false
        }

        packageName.visibility = GONE
        hide.visibility = GONE

        appIcon.setOnClickListener(ClickActionListener(this, 5, folderInfo))
        title.setText(folderInfo.title)
        // Attached after setText for the same reason as in bindItem.
        title.addTextChangedListener(FolderTitleWatcher(folderInfo, this))
        reset.setOnClickListener(
            FolderResetListener(
                folderInfo,
                folderIcon,
                this,
                appIcon,
                1
            )
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels icon loads started in bindItem so they do not keep running after the view
        // detaches.
        iconLoadHolder.cancel()
    }

    companion object {
        /** Index of the first row of the sheet's popups; ResetIconClickListener and ClickHandler2 read it. */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Renames a bound app or shortcut as the user types in the title field.
     */
    class ItemTitleWatcher(
        private val itemInfo: ItemInfo,
        private val sheet: EditBottomSheet,
        private val isShortcut: Boolean
    ) : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, i1: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(text: CharSequence?, i1: Int, i2: Int, i3: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            // Shortcuts are renamed only on their ShortcutInfo. Apps store the label in the icon
            // cache, keyed by the resolved activity's component and user.
            if (isShortcut) {
                (itemInfo as ShortcutInfo).setTitle(editable.toString())
            } else {
                val iconCache = sheet.iconCache
                val label = editable.toString()
                // Store the custom label in the icon cache, rebuilding the entry if it has no usable icon
                val app = iconCache.launcherApps.resolveActivity(itemInfo.intent, itemInfo.user)
                val key = ComponentKey(app.componentName, app.user)
                var entry = iconCache.cache[key]
                // A missing, low-res or iconless entry is replaced by a new one. Its badged icon
                // and colour are rebuilt from the icon provider at the cache's dpi, so the custom
                // label is never saved next to a placeholder icon.
                if (entry == null || entry.isLowResIcon || entry.icon == null) {
                    entry = IconCacheStore.CacheEntry()
                    val iconFactory = IconBitmapProcessor.obtain(iconCache.context)
                    val iconDpi = iconCache.iconDpi
                    val drawable = iconCache.iconProvider.getIcon(app, iconDpi, true)
                    val bitmapInfo = iconFactory.createBadgedIconBitmap(drawable, app.user, false)
                    entry.icon = bitmapInfo.icon
                    entry.color = bitmapInfo.color
                    iconFactory.recycle()
                }
                entry.title = label
                entry.contentDescription = iconCache.userManager.getBadgedLabelForUser(label, app.user)
                entry.isCustom = true
                // Clears the package's cached entries for this user before the custom entry is
                // saved under its key.
                iconCache.removeIconsForPkg(app.applicationInfo.packageName, itemInfo.user)
                iconCache.saveEntry(null, entry, key)
            }
            // Set on every keystroke for both shortcuts and apps. The reload itself waits until
            // the sheet is dismissed.
            sheet.pendingSave = true
        }
    }

    class FolderTitleWatcher(
        private val info: FolderInfo,
        private val sheet: EditBottomSheet
    ) : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, i1: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(text: CharSequence?, i1: Int, i2: Int, i3: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            info.setTitle(editable.toString())
            // The folder title is written to the model after every change, not only when the sheet
            // closes.
            sheet.mLauncher.modelWriter.updateItem(info)
        }
    }
}
