package projekt.launcher.activities.backupreset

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
import com.android.launcher3.ActivityClickListener
import com.android.launcher3.ActivityThemeController
import com.android.launcher3.BackupBinding
import com.android.launcher3.BackupLayoutBinding
import com.android.launcher3.ClickAction
import com.android.launcher3.EditTextTouchListener
import com.android.launcher3.LauncherHolder
import com.android.launcher3.LauncherRootView
import com.android.launcher3.MainActivity
import com.android.launcher3.MathUtils
import com.android.launcher3.PreviewLayoutListener
import com.android.launcher3.SystemUtils
import com.android.launcher3.ToolbarHost
import com.android.launcher3.ViewBindingUtils
import com.google.android.material.textfield.TextInputEditText
import java.text.DateFormat
import java.util.Calendar
import projekt.launcher.R
import projekt.launcher.views.OffsetImageView

class BackupActivity : MainActivity() {
    lateinit var binding: BackupBinding
    val inputMethodManager by lazy { getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager }
    /**
     * Stays null until the launcher has been drawn into a preview.
     */
    var previewBitmap: Bitmap? = null

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val containerBounds = Rect()
        val decorBounds = Rect()

        binding.text.getGlobalVisibleRect(containerBounds)
        binding.root.getGlobalVisibleRect(decorBounds)
        // Any touch outside the title field hides its cursor and the soft keyboard. The event is
        // still dispatched normally.
        if (!containerBounds.contains(x, y)) {
            binding.text.isCursorVisible = false
            inputMethodManager.hideSoftInputFromWindow(binding.text.windowToken, 0)
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val themeController = ActivityThemeController(this)
        themeController.applyActivityTheme()
        themeController.applySystemBarTheme()

        val inflater: LayoutInflater = layoutInflater
        // Inflated without a parent, then cast to RelativeLayout below, so the layout root must be
        // one.
        val v: View = inflater.inflate(R.layout.backup_activity, null, false)

        // Fails on the first view missing from the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))

        val applyButton = ViewBindingUtils.findChildViewById(v, R.id.backup_apply) as TextView?
            ?: missingView(R.id.backup_apply)
        val applyProgress = ViewBindingUtils.findChildViewById(v, R.id.backup_progress) as ProgressBar?
            ?: missingView(R.id.backup_progress)
        val bottomSheet = ViewBindingUtils.findChildViewById(v, R.id.bottom_sheet) as LinearLayout?
            ?: missingView(R.id.bottom_sheet)
        val homescreenCheckbox = ViewBindingUtils.findChildViewById(v, R.id.checkbox_homescreen) as CheckBox?
            ?: missingView(R.id.checkbox_homescreen)
        val settingsCheckbox = ViewBindingUtils.findChildViewById(v, R.id.checkbox_settings) as CheckBox?
            ?: missingView(R.id.checkbox_settings)
        val wallpaperCheckbox = ViewBindingUtils.findChildViewById(v, R.id.checkbox_wallpaper) as CheckBox?
            ?: missingView(R.id.checkbox_wallpaper)
        val previewImage = ViewBindingUtils.findChildViewById(v, R.id.preview_image) as ImageView?
            ?: missingView(R.id.preview_image)
        val title = ViewBindingUtils.findChildViewById(v, R.id.title) as TextInputEditText?
            ?: missingView(R.id.title)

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
        resetScreenHost()?.let {
            MathUtils.applyToolbarTheme(this, it)
            val host = it as ToolbarHost
            // Set display flag 4 while keeping the other flags
            val flags = host.toolbar.currentFlags()
            host.isFullscreen = true
            // Example: flags 0b0011 becomes 0b0111. The "and 4.inv()" clears bit 4 first, so the
            // result has bit 4 set whatever its old value.
            host.toolbar.updateFlags(flags and 4.inv() or 4)
            it.prepare()
            val headerView: View =
                BackupLayoutBinding.inflate(layoutInflater).apply {
                    button.setOnClickListener(ActivityClickListener(2, this@BackupActivity))
                    label.setText(R.string.backup_create)
                }.root
            it.setContentLayout(headerView)
        }

        val isRunningDefault = SystemUtils.isDefaultLauncher(this)
        // A checkbox that is unchecked and disabled leaves the home screen out whenever this app
        // is the default launcher.
        binding.homescreenCheckbox.isEnabled = !isRunningDefault
        binding.homescreenCheckbox.isChecked = !isRunningDefault

        val text = binding.text
        text.setHint(R.string.backup_hint_text)
        // The title starts as today's date in the default locale format.
        text.setText(Calendar.getInstance().time.let {
            DateFormat.getDateInstance().format(it)
        })
        text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        text.requestFocus()
        text.setOnTouchListener(EditTextTouchListener(text))
        text.addTextChangedListener(TitleWatcherAttacher(text, this))

        val applyClickAction = ClickAction(5, this)
        binding.applyButton.setOnClickListener(applyClickAction)
        // The date title is non-empty, so the button starts enabled. Later changes are handled by
        // the text watchers.
        binding.applyButton.isEnabled = binding.text.text?.isNotEmpty() ?: false

        // Setup preview
        LauncherHolder.getInstance().launcher?.let {
            val launcher = it.findViewById<LauncherRootView>(R.id.launcher)!!
            val launcherBg = launcher.findViewById<OffsetImageView>(R.id.launcher_bg)!!

            // The wallpaper is put into the launcher background first so it shows in the captured
            // preview.
            val wallpaper = SystemUtils.getWallpaperBitmap(launcherBg.context)
            launcherBg.setImageBitmap(wallpaper)
            launcherBg.setOffset(it.bgOffsetX, it.bgOffsetY)

            // Capture only after the launcher has been laid out. createBitmap throws on a zero
            // width or height, so until then the capture waits for the layout listener.
            if (launcher.width > 0 && launcher.height > 0) {
                // Drawing is switched on only for the draw call below and off again straight
                // after.
                it.setDrawingEnabled(true)
                previewBitmap = Bitmap.createBitmap(
                    launcher.width,
                    launcher.height,
                    Bitmap.Config.ARGB_8888
                )
                launcher.draw(Canvas(previewBitmap!!))
                binding.previewImage.setImageBitmap(previewBitmap)
                it.setDrawingEnabled(false)
                // Once the preview holds the wallpaper, the launcher background is cleared.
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

    override fun onOptionsItemSelected(menu: MenuItem): Boolean {
        when (menu.itemId) {
            R.id.home -> goBack()
        }
        // Every item counts as handled, including ones with no action.
        return true
    }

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
            // The zero offsets are placeholders, since the watcher only reads the sequence.
            watcher.onTextChanged(p0, 0, 0, 0)
        }
    }

    class ApplyButtonWatcher(
        val activity: BackupActivity
    ) : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
            if (sequence != null) {
                // Enabled only when the trimmed title is non-empty. "  ab " gives left 2 and len
                // 3, slice "ab", enabled. "   " runs left past len to 3, slice (3, 3) is empty,
                // disabled. An empty title skips the loop and also disables.
                activity.binding.applyButton.isEnabled = with(sequence.length) {
                    // Trim the sequence
                    val sequenceChars = sequence.toString().toCharArray()
                    var left = 0
                    var len = this - 1
                    var sliceStarted = false

                    while (left <= len) {
                        // Reads from the left until the first non-whitespace character, then from
                        // the right inward.
                        val char = sequenceChars[if (!sliceStarted) left else len]
                        // Characters at or below the space code count as whitespace, the same rule
                        // as String.trim(), so control characters are trimmed too.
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
                    !TextUtils.isEmpty(sequence.subSequence(left, len + 1).toString())
                }

            }
        }

        override fun afterTextChanged(p0: Editable?) {}
    }
}
