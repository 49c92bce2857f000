/*
 * Shows backup documents as a single-column list below a floating action menu, and dims the screen
 * with a shade while that menu is open. onCreate inflates and binds the views, wires the menu, the
 * buttons and the inset listeners, and then starts a main-thread coroutine that loads the list.
 * Tapping a row opens RestoreActivity with the document's URI. A long press opens a themed bottom
 * sheet whose share, restore and delete rows get handlers that hold that document. The binding
 * assigned in onCreate is the state that every other method reads, so none of them may run before
 * it.
 */
package projekt.launcher.activities.backupreset

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.android.launcher3.ActivityThemeController
import com.android.launcher3.BackupDeleteClickListener
import com.android.launcher3.BackupItemBinding
import com.android.launcher3.BackupLayoutBinding
import com.android.launcher3.BackupResetBinding
import com.android.launcher3.BackupShareClickListener
import com.android.launcher3.ClickAction
import com.android.launcher3.ClickActionHandler
import com.android.launcher3.ClickHandler2
import com.android.launcher3.DelegatingCallback
import com.android.launcher3.DispatchingListener
import com.android.launcher3.ImportSourcePackage
import com.android.launcher3.KindDispatcher
import com.android.launcher3.LauncherUtilsKt
import com.android.launcher3.MainActivity
import com.android.launcher3.ProfileBackupUtils
import com.android.launcher3.SwitchingCallback
import com.android.launcher3.ThemeHelper
import com.android.launcher3.ThemeUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView

import java.text.DateFormat
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import me.msfjarvis.floatingactionbutton.FloatingActionsMenu
import me.msfjarvis.floatingactionbutton.LabeledFloatingActionButton

import projekt.launcher.R

class BackupResetActivity : MainActivity() {

    /**
     * Alpha the shade animates to when the menu opens; hideFabMenu animates it back to 0, and both
     * animations use animDuration (200 ms).
     */
    private val dimAlpha = 0.3F
    private val animDuration = 200L
    /**
     * Assigned in onCreate; the touch, back and menu handlers all read it, so reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BackupResetBinding
    /**
     * Created on first access, which is the adapter assignment in onCreate; that same instance is
     * reused afterwards.
     */
    val backupsAdapter by lazy { BackupsAdapter() }
    /**
     * Computed once, on first read, with this activity as the context.
     */
    val deviceInfo by lazy { ProfileBackupUtils.getBackupDocument(this@BackupResetActivity) }
    /**
     * Both launchers are registered while the activity is constructed, because the result registry
     * rejects registration once the lifecycle is STARTED; each registration gets its own key.
     */
    val permissionRequest = registerForActivityResult(
        ActivityResultContracts.GetContent(),
        SwitchingCallback(9, this)
    )
    val documentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        DelegatingCallback(13, this)
    )

    /**
     * While binding.menu.isExpanded is true, a touch outside the menu's visible bounds only
     * collapses it and is not passed to any child, so the list underneath never sees that touch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val rect = Rect()
        binding.menu.getGlobalVisibleRect(rect)
        return if (binding.menu.isExpanded && !rect.contains(x, y)) {
            hideFabMenu()
            // False tells the caller that the event was not consumed.
            false
        } else {
            super.dispatchTouchEvent(event)
        }
    }

    /**
     * While the menu is expanded, a back press only collapses it; the activity finishes on a later
     * press.
     */
    override fun onBackPressed() {
        if (binding.menu.isExpanded)
            hideFabMenu()
        else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val themeController = ActivityThemeController(this)
        themeController.applyActivityTheme()
        themeController.applySystemBarTheme()
        themeController.makeLayoutFullscreen()
        // Inflated without a parent and bound by hand. Each lookup goes through findRequiredView,
        // so a layout missing any of these ids throws a NullPointerException naming the id before
        // setContentView runs.
        layoutInflater.inflate(R.layout.backup_reset_activity, null, false).also {
            val backupButton = findRequiredView<LabeledFloatingActionButton>(it, R.id.backup_button)
            val browseButton = findRequiredView<LabeledFloatingActionButton>(it, R.id.browse_button)
            val menu = findRequiredView<FloatingActionsMenu>(it, R.id.floating_actions_menu)
            val importButton = findRequiredView<LabeledFloatingActionButton>(it, R.id.import_button)
            val noBackupsPlaceholder = findRequiredView<TextView>(it, R.id.no_backups_placeholder)
            val progressCircular = findRequiredView<ProgressBar>(it, R.id.progress_circular)
            val recyclerView = findRequiredView<RecyclerView>(it, R.id.recycler_view)
            val shade = findRequiredView<ImageView>(it, R.id.shade)
            // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout.
            val root = it as CoordinatorLayout
            binding = BackupResetBinding(
                root,
                backupButton,
                browseButton,
                menu,
                importButton,
                noBackupsPlaceholder,
                progressCircular,
                recyclerView,
                shade
            )
            setContentView(root)
        }

        // Toolbar and header setup are skipped when the activity has no action bar.
        supportActionBar?.apply {
            LauncherUtilsKt.applyToolbarTheme(this@BackupResetActivity, this)
            // Sets display flag 4 (home as up) and records that it was set; every other display
            // flag is kept.
            setDisplayHomeAsUpEnabled(true)
            // The standard title is switched off and BackupLayoutBinding's root, with its own back
            // button and title, becomes the custom action bar view.
            setDisplayShowCustomEnabled(true)
            setDisplayShowTitleEnabled(false)
            BackupLayoutBinding.inflate(layoutInflater).apply {
                // The header's back button goes through finish(), so it leaves with the same exit
                // animation that finish() adds.
                backButton.setOnClickListener { finish() }
                title.setText(R.string.home_category_backup_reset_subcategory_backup_reset)
                setCustomView(root)
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.menu, DispatchingListener(8, this))
        binding.menu.setOnFloatingActionsMenuUpdateListener(object : FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
            // Collapsing by any route, including the menu's own toggle, fades the shade out
            // through hideFabMenu.
            override fun onMenuCollapsed() {
                hideFabMenu()
            }

            override fun onMenuExpanded() {
                binding.shade.animate()
                    .alpha(dimAlpha)
                    .setDuration(animDuration)
                    .setListener(object : AnimatorListenerAdapter() {
                        // The shade starts hidden and is shown as it begins to darken.
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            binding.shade.visibility = View.VISIBLE
                        }
                    })
            }
        })
        binding.backupButton.setOnClickListener(ClickAction(6, this))
        binding.browseButton.setOnClickListener(ClickHandler2(6, this))
        // Holds the package id of each ImportSourcePackage that the package manager reports as
        // enabled, in enum order. It is empty when none is enabled and is passed to the import
        // button's handler as built here.
        val packageLauncher = arrayListOf<String>()
        for (p in ImportSourcePackage.values()) {
            val packageId = p.getPackageId()
            if (LauncherUtilsKt.isPackageEnabled(packageManager, packageId)) {
                packageLauncher.add(packageId)
            }
        }
        binding.importButton.setOnClickListener(ClickActionHandler(2, this, packageLauncher))
        // A span count of 1 gives one row per backup.
        binding.recyclerView.layoutManager = GridLayoutManager(this@BackupResetActivity, 1)
        binding.recyclerView.adapter = backupsAdapter
        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView, KindDispatcher(11))
        // launch returns its Job without waiting for the list, so the transition postponed here is
        // released again before onCreate returns.
        postponeEnterTransition()
        launchBackgroundTask()
        startPostponedEnterTransition()
    }

    fun launchBackgroundTask(): Job {
        // Dispatchers.Main posts the block instead of running it inline, and lifecycleScope
        // cancels it when the activity is destroyed.
        return lifecycleScope.launch(Dispatchers.Main) {
            LoadBackupListCoroutine(this@BackupResetActivity, this).invokeSuspend()
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish() so this exit animation pair replaces the default; it matches
        // the pair BackupResetLauncher uses to open the activity.
        overridePendingTransition(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim)
    }

    fun hideFabMenu() {
        binding.shade.animate()
            .alpha(0F)
            .setDuration(animDuration)
            .setListener(object : AnimatorListenerAdapter() {
                // Setting the listener replaces the listener attached when the menu
                // opened, since animate() reuses one animator per view; the end callback pins
                // alpha at exactly 0.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.shade.alpha = 0F
                }
            })
        binding.menu.collapse()
    }

    override fun onOptionsItemSelected(menu: MenuItem): Boolean {
        // Every item is reported as handled; only the home (up) item finishes the activity.
        if (menu.itemId == android.R.id.home) finish()
        return true
    }

    inner class BackupsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * One entry per row. Entries may be null, and then the row binds nothing and clicks on it
         * are ignored.
         */
        val backups = arrayListOf<DocumentFile?>()

        inner class BackupViewHolder(val itemBinding: BackupItemBinding) :
            RecyclerView.ViewHolder(
                itemBinding.root
            ), View.OnClickListener, View.OnLongClickListener {

            // The holder itself listens for clicks and long clicks on the whole card, so each
            // press looks up its document by the holder's current position.
            init {
                itemBinding.root.apply {
                    setOnClickListener(this@BackupViewHolder)
                    setOnLongClickListener(this@BackupViewHolder)
                }
            }

            override fun onClick(view: View) {
                // A null entry ignores the click; the index comes from bindingAdapterPosition.
                backups[bindingAdapterPosition]?.apply {
                    val thumbnail = view.findViewById<View>(R.id.thumbnail)
                    val intent = Intent(this@BackupResetActivity, RestoreActivity::class.java)
                    intent.data = getUri()
                    // When the row has a thumbnail view, it becomes a shared element named
                    // "thumbnail"; otherwise the activity starts without a scene transition.
                    if (thumbnail == null) {
                        this@BackupResetActivity.startActivity(intent)
                    } else {
                        this@BackupResetActivity.startActivity(
                            intent,
                            ActivityOptionsCompat.makeSceneTransitionAnimation(this@BackupResetActivity, thumbnail, "thumbnail")
                                .toBundle()
                        )
                    }
                }
            }

            override fun onLongClick(view: View): Boolean {
                backups[bindingAdapterPosition]?.apply {
                    val dialog = BottomSheetDialog(this@BackupResetActivity)
                    val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_dialog, null, false)
                    val deleteContainer = findRequiredView<LinearLayout>(sheetView, R.id.delete_container)
                    val linear = sheetView as LinearLayout
                    val restoreContainer = findRequiredView<LinearLayout>(sheetView, R.id.restore_container)
                    val shareContainer = findRequiredView<LinearLayout>(sheetView, R.id.share_container)
                    val title = findRequiredView<TextView>(sheetView, R.id.title)
                    // Theme ordinals 0 to 3 pick the sheet layout's background and the window
                    // colour; any other value leaves both at their defaults.
                    when (LauncherUtilsKt.ordinal(ThemeHelper.getThemeId(this@BackupResetActivity))) {
                        0 -> {
                            linear.setBackgroundResource(R.drawable.bg_bottom_sheet_light)
                            // Below API 26 the light theme gets a black sheet window, because
                            // setSheetBackground sets the light navigation bar flag only on API 26
                            // and up, and only for white.
                            if (!LauncherUtilsKt.isAtLeastApi26) dialog.setSheetBackground(Color.BLACK)
                            else dialog.setSheetBackground(Color.WHITE)
                        }
                        1 -> {
                            linear.setBackgroundResource(R.drawable.bg_bottom_sheet_dark)
                            dialog.setSheetBackground(ResourcesCompat.getColor(resources, R.color.settings_window_color, null))
                        }
                        2 -> {
                            linear.setBackgroundResource(R.drawable.bg_bottom_sheet_black)
                            dialog.setSheetBackground(Color.BLACK)
                        }
                        3 -> {
                            linear.setBackgroundResource(R.drawable.bg_bottom_sheet_transparent)
                            dialog.setSheetBackground(Color.BLACK)
                        }
                    }
                    // replace removes every ".backup", so "home.backup" becomes "home";
                    // getName()!! throws if the document has no name.
                    val titleText = this@apply.getName()!!.replace(".backup", "")
                    title.text = titleText
                    // All three row handlers receive this document; share and delete also receive
                    // the dialog so they can act on it.
                    shareContainer.setOnClickListener(BackupShareClickListener(dialog, this@BackupResetActivity, titleText, this@apply))
                    restoreContainer.setOnClickListener(ClickActionHandler(3, this@BackupResetActivity, this@apply))
                    deleteContainer.setOnClickListener(BackupDeleteClickListener(this@apply, view, this@BackupResetActivity, dialog))
                    dialog.setContentView(linear)
                    dialog.show()
                    // Returning true consumes the long press; a null entry falls through to false
                    // and leaves the press unconsumed.
                    return true
                }
                return false
            }
        }

        private fun BottomSheetDialog.setSheetBackground(color: Int) {
            // setLayerInsetTop needs API 23, so older versions keep the dialog's own window
            // background.
            if (!LauncherUtilsKt.isAtLeastApi23) return
            window?.apply {
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                // Layer 0 is an uncoloured GradientDrawable, and layer 1 is the coloured rectangle
                // pushed down by the full display height. With heightPixels 2000 the colour starts
                // 2000 px below the window's top, so only a window taller than the display shows
                // it.
                setBackgroundDrawable(
                    LayerDrawable(
                        arrayOf<Drawable>(
                            GradientDrawable(),
                            GradientDrawable().apply {
                                shape = GradientDrawable.RECTANGLE
                                setColor(color)
                            }
                        )
                    ).apply {
                        setLayerInsetTop(1, metrics.heightPixels)
                    }
                )
                // 16: light navigation bar
                if (LauncherUtilsKt.isAtLeastApi26 && color == Color.WHITE)
                    // Assigning instead of or-ing clears every other visibility flag on the decor
                    // view.
                    decorView.systemUiVisibility = 16
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Inflated against the parent without attaching, so the card gets its layout params
            // from the RecyclerView.
            layoutInflater.inflate(R.layout.backup_select_item, parent, false).apply {
                val root = this as MaterialCardView
                val date = findRequiredView<TextView>(this, R.id.date)
                // Looked up only so that a layout lacking progress_bar fails here; the view is not
                // kept in the binding.
                findRequiredView<ProgressBar>(this, R.id.progress_bar)
                val thumbnail = findRequiredView<ImageView>(this, R.id.thumbnail)
                val title = findRequiredView<TextView>(this, R.id.title)
                return BackupViewHolder(
                    BackupItemBinding(root, date, thumbnail, title)
                )
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder returns a BackupViewHolder for every viewType, so this cast
            // holds.
            holder as BackupViewHolder
            backups[position]?.apply backup@{
                holder.itemBinding.apply {
                    val thumbnailView = thumbnail
                    val titleText = this@backup.getName()!!.replace(".backup", "")
                    title.text = titleText
                    // The document's lastModified milliseconds are formatted in the default-locale
                    // date style and inserted into the backup_last_modified string through
                    // String.format.
                    date.text = getString(R.string.backup_last_modified).format(DateFormat.getDateInstance().format(Date(this@backup.lastModified())))
                    // Loads the preview on the main dispatcher
                    lifecycleScope.launch(Dispatchers.Main) {
                        PreviewImageLoader(
                            thumbnailView,
                            this@BackupResetActivity,
                            this@backup
                        ).load()
                    }
                }
            } ?: this@BackupResetActivity.runOnUiThread {
                notifyItemChanged(position)
            }
        }

        /**
         * Null entries are counted too, so each one gets a row.
         */
        override fun getItemCount() = backups.size
    }

    companion object {
        /** PreferenceClickHandler reads it (and uses it no further) before it opens the list. */
        const val DEFAULT_STATE = 0
    }

    object BackupResetLauncher {
        @JvmStatic
        fun launch(activity: Context) {
            // This enter and exit pair matches the one finish() applies when the activity closes.
            ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim).apply {
                activity.startActivity(Intent(activity, BackupResetActivity::class.java), toBundle())
            }
        }
    }
}

// Finds a direct child view by id, failing the same way generated view bindings do when it is missing
private fun <T : View> findRequiredView(root: View, id: Int): T =
    ViewBindings.findChildViewById<T>(root, id)
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
