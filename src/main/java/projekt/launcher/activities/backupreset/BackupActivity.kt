/*
 * Runs a screen where the user names a backup and picks what it includes, with a picture of the
 * current launcher home screen as a preview. onCreate inflates the layout, binds its views by ID
 * into a BackupBinding, sets up a toolbar header with a back button and fills the title field with
 * today's date. Two text watchers chained on the title keep the apply button enabled only while
 * the trimmed title is non-empty. dispatchTouchEvent hides the keyboard and cursor when a touch
 * lands outside the title. The back key, the toolbar up item and the header's back button all call
 * goBack, which finishes the activity.
 */
package projekt.launcher.activities.backupreset

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.android.launcher3.ActivityThemeController
import com.android.launcher3.BackupBinding
import com.android.launcher3.BackupLayoutBinding
import com.android.launcher3.ClickAction
import com.android.launcher3.ContextComponent
import com.android.launcher3.LauncherRootView
import com.android.launcher3.LauncherUtilsKt
import com.android.launcher3.MainActivity
import com.android.launcher3.PreviewLayoutListener
import com.android.launcher3.SystemUtils
import com.google.android.material.textfield.TextInputEditText
import java.text.DateFormat
import java.util.Calendar
import projekt.launcher.R
import projekt.launcher.views.OffsetImageView

class BackupActivity : MainActivity() {
    /**
     * Set in onCreate before any view exists; dispatchTouchEvent and the title watchers all read
     * views through it.
     */
    lateinit var binding: BackupBinding
    /**
     * Looked up on first use rather than at construction, when the activity's Context is not yet
     * ready for system services.
     */
    val inputMethodManager by lazy { getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager }
    /**
     * Holds the home screen snapshot shown in the preview; onCreate fills it only when the
     * launcher already has a non-zero size.
     */
    var previewBitmap: Bitmap? = null

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val containerBounds = Rect()
        val decorBounds = Rect()

        binding.title.getGlobalVisibleRect(containerBounds)
        binding.root.getGlobalVisibleRect(decorBounds)
        // A touch outside the title's visible area ends editing by hiding the cursor and closing
        // the keyboard. The event is still passed on below, so the touched view reacts as usual.
        if (!containerBounds.contains(x, y)) {
            binding.title.isCursorVisible = false
            inputMethodManager.hideSoftInputFromWindow(binding.title.windowToken, 0)
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val themeController = ActivityThemeController(this)
        themeController.applyActivityTheme()
        themeController.applySystemBarTheme()

        val inflater: LayoutInflater = layoutInflater
        // Inflated without a parent, so it is attached only by setContentView below.
        val v: View = inflater.inflate(R.layout.backup_activity, null, false)

        // Fails on the first view missing from the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))

        // Each required view is looked up among v's descendants. A missing one stops creation with
        // an exception naming its resource before the binding is built.
        val applyButton = ViewBindings.findChildViewById<View>(v, R.id.backup_apply) as TextView?
            ?: missingView(R.id.backup_apply)
        val applyProgress = ViewBindings.findChildViewById<View>(v, R.id.backup_progress) as ProgressBar?
            ?: missingView(R.id.backup_progress)
        val bottomSheet = ViewBindings.findChildViewById<View>(v, R.id.bottom_sheet) as LinearLayout?
            ?: missingView(R.id.bottom_sheet)
        val homescreenCheckbox = ViewBindings.findChildViewById<View>(v, R.id.checkbox_homescreen) as CheckBox?
            ?: missingView(R.id.checkbox_homescreen)
        val settingsCheckbox = ViewBindings.findChildViewById<View>(v, R.id.checkbox_settings) as CheckBox?
            ?: missingView(R.id.checkbox_settings)
        val wallpaperCheckbox = ViewBindings.findChildViewById<View>(v, R.id.checkbox_wallpaper) as CheckBox?
            ?: missingView(R.id.checkbox_wallpaper)
        val previewImage = ViewBindings.findChildViewById<View>(v, R.id.preview_image) as ImageView?
            ?: missingView(R.id.preview_image)
        val title = ViewBindings.findChildViewById<View>(v, R.id.title) as TextInputEditText?
            ?: missingView(R.id.title)

        // The layout's root must be a RelativeLayout, or this cast throws.
        val root = v as RelativeLayout
        binding = BackupBinding(
            root,
            applyButton,
            applyProgress,
            bottomSheet,
            homescreenCheckbox,
            settingsCheckbox,
            wallpaperCheckbox,
            previewImage,
            title
        )
        setContentView(root)

        // Set up the toolbar
        supportActionBar?.let {
            LauncherUtilsKt.applyToolbarTheme(this, it)
            // Set display flag 4 (home as up) while keeping the other flags
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowCustomEnabled(true)
            it.setDisplayShowTitleEnabled(false)
            val headerView: View =
                BackupLayoutBinding.inflate(layoutInflater).apply {
                    backButton.setOnClickListener { goBack() }
                    this.title.setText(R.string.backup_create)
                }.root
            it.customView = headerView
        }

        // When this app is the HOME default, the home screen option is unchecked and locked;
        // otherwise it starts checked and can be changed.
        val isRunningDefault = isDefaultLauncher(this)
        binding.homescreenCheckbox.isEnabled = !isRunningDefault
        binding.homescreenCheckbox.isChecked = !isRunningDefault

        val text = binding.title
        text.setHint(R.string.backup_hint_text)
        // The default title is today's date in the default locale's date style, so the field
        // starts non-empty.
        text.setText(Calendar.getInstance().time.let {
            DateFormat.getDateInstance().format(it)
        })
        text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        text.requestFocus()
        // A touch on the title shows its cursor again; the touch itself is handled as usual.
        text.setOnTouchListener { _, _ ->
            text.isCursorVisible = true
            false
        }
        // The text above was set before this listener was added, so the first change it sees is
        // the user's own edit.
        text.addTextChangedListener(TitleWatcherAttacher(text, this))

        val applyClickAction = ClickAction(5, this)
        binding.applyButton.setOnClickListener(applyClickAction)
        // This initial state tests only for any character at all, not the trimmed text the watcher
        // checks later, so the date title enables the button.
        binding.applyButton.isEnabled = binding.title.text?.isNotEmpty() ?: false

        // Setup preview
        ContextComponent.getInstance()?.launcher?.let {
            val launcher = it.findViewById<LauncherRootView>(R.id.launcher)!!
            val launcherBg = launcher.findViewById<OffsetImageView>(R.id.launcher_bg)!!

            // The wallpaper is put into the launcher's background view so the snapshot includes
            // it, and is cleared to transparent once the snapshot is taken.
            val wallpaper = SystemUtils.getWallpaperBitmap(launcherBg.context)
            launcherBg.setImageBitmap(wallpaper)
            launcherBg.setOffset(it.bgOffsetX, it.bgOffsetY)

            // A zero width or height means the launcher has not been laid out yet, so drawing
            // waits for its next global layout through PreviewLayoutListener.
            if (launcher.width > 0 && launcher.height > 0) {
                // Drawing is switched on only for the single draw into the bitmap and switched off
                // again right after.
                it.setDrawingEnabled(true)
                previewBitmap = Bitmap.createBitmap(
                    launcher.width,
                    launcher.height,
                    Bitmap.Config.ARGB_8888
                )
                launcher.draw(Canvas(previewBitmap!!))
                binding.previewImage.setImageBitmap(previewBitmap)
                it.setDrawingEnabled(false)
                launcherBg.setImageResource(android.R.color.transparent)
            } else {
                launcher.viewTreeObserver.addOnGlobalLayoutListener(
                    PreviewLayoutListener(launcher, it, this, launcherBg)
                )
            }
        }
    }

    override fun onBackPressed() {
        goBack()
    }

    /**
     * Only the up button acts, but true is returned for every item, marking all of them as
     * handled.
     */
    override fun onOptionsItemSelected(menu: MenuItem): Boolean {
        when (menu.itemId) {
            android.R.id.home -> goBack()
        }
        return true
    }

    fun goBack() {
        finish()
    }

    /**
     * Closes the screen once the backup has been written; the result was set before.
     */
    fun finishAfterBackup() {
        finish()
    }

    /**
     * True when the HOME intent resolves to this app.
     */
    private fun isDefaultLauncher(context: Context): Boolean =
        context.packageManager.resolveActivity(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
            PackageManager.MATCH_DEFAULT_ONLY
        )?.activityInfo?.packageName == context.packageName

    /**
     * Watches the title only until its first change after creation, then hands over to
     * ApplyButtonWatcher.
     */
    class TitleWatcherAttacher(
        val text: TextInputEditText,
        val activity: BackupActivity
    ) : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun afterTextChanged(p0: Editable?) {
            // Attach the apply button watcher only once and run it for this first change
            text.removeTextChangedListener(this)
            val watcher = ApplyButtonWatcher(activity)
            text.addTextChangedListener(watcher)
            watcher.onTextChanged(p0, 0, 0, 0)
        }
    }

    /**
     * Enables the apply button only while the title holds at least one character above space after
     * trimming; a null sequence leaves the button unchanged.
     */
    class ApplyButtonWatcher(
        val activity: BackupActivity
    ) : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
            if (sequence != null) {
                activity.binding.applyButton.isEnabled = with(sequence.length) {
                    // Trim the sequence
                    val sequenceChars = sequence.toString().toCharArray()
                    // left moves forward to the first non-whitespace char, then len moves back
                    // from the end to the last one. For "  ab " left stops at 2 and len at 3,
                    // giving "ab", so the button is enabled.
                    var left = 0
                    var len = this - 1
                    var sliceStarted = false

                    while (left <= len) {
                        val char = sequenceChars[if (!sliceStarted) left else len]
                        // As in String.trim, any char up to space, control chars included, counts
                        // as whitespace.
                        val isWhitespace = char.code <= ' '.code

                        if (!sliceStarted) {
                            if (!isWhitespace) {
                                sliceStarted = true
                            } else {
                                left++
                            }
                        } else {
                            if (!isWhitespace) {
                                break
                            } else {
                                len--
                            }
                        }
                    }
                    // Empty input skips the loop with len at -1, and all-space input ends with
                    // left one past len, so both slices are empty and the button is disabled.
                    !TextUtils.isEmpty(sequence.subSequence(left, len + 1).toString())
                }

            }
        }

        override fun afterTextChanged(p0: Editable?) {}
    }
}
