/*
 * Fills a bottom sheet with details about one app: its title, its package or component name, its
 * installer, its version, an uninstall button, an MD5 fingerprint of its APK, storage sizes and
 * its icon. populateAndShow reads most rows from PackageManager right away. It then launches two
 * coroutines on scope, whose context is Dispatchers.Main plus job: one hashes the APK on the IO
 * dispatcher and fills the storage row, and the other loads the icon. onDetachedFromWindow cancels
 * job, which stops any of that work still pending. calculateMD5 and the asSize extension serve the
 * first coroutine.
 */
package projekt.launcher.views

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.launcher3.ActionClickListener
import com.android.launcher3.BottomSheetIconLoader
import com.android.launcher3.ClickActionListener
import com.android.launcher3.ClickDispatcher
import com.android.launcher3.InstallerClickListener
import com.android.launcher3.ItemInfo
import com.android.launcher3.LauncherUtilsKt
import com.android.launcher3.widget.WidgetsBottomSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import projekt.launcher.App
import projekt.launcher.R
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class AppInfoBottomSheet(
    context: Context,
    attrs: AttributeSet,
) : WidgetsBottomSheet(context, attrs, 0), CoroutineScope {
    val job = Job()
    /**
     * The coroutineContext getter reads job, so job must be declared above this line. If the two
     * were swapped, this initializer would read job before it is assigned.
     */
    val scope = CoroutineScope(coroutineContext)

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun populateAndShow(itemInfo: ItemInfo) {
        super.populateAndShow(itemInfo)

        val component = itemInfo.targetComponent
        val packageName = component.packageName

        findViewById<TextView>(R.id.title)!!.text = itemInfo.title
        findViewById<TextView>(R.id.packageName)!!.apply {
            // The preference defaults to false, so the plain package name shows unless it is
            // turned on. flattenToString gives the "package/class" form of the component.
            text = if (App.getPrefsManager().prefs.getBoolean("show_component_names_in_info", false))
                component.flattenToString()
            else
                packageName
            setOnClickListener(ActionClickListener(4, this))
        }

        val installedByLabel = findViewById<View>(R.id.installed_by)!!
        val installedByTitle = installedByLabel.findViewById<TextView>(android.R.id.title)!!
        val installedByMessage = installedByLabel.findViewById<TextView>(android.R.id.summary)!!

        val pm = context.packageManager
        // API 30 and later use the initiating package from the install source info, and older
        // versions use the deprecated call. A null result and both caught exceptions all become
        // the literal string "null", so the check below handles every missing-installer case the
        // same way.
        val installerConstant =
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    pm.getInstallSourceInfo(packageName).initiatingPackageName
                } else {
                    @Suppress("deprecation")
                    pm.getInstallerPackageName(packageName)
                } ?: "null"
            } catch (e: IllegalArgumentException) {
                "null"
            } catch (e: PackageManager.NameNotFoundException) {
                "null"
            }

        val launchIntent = pm.getLaunchIntentForPackage(packageName)
        val isSystem = LauncherUtilsKt.isSystemApp(context, launchIntent)

        // If the installer package can't be looked up itself, the row is hidden. In the else
        // branch the row's visibility is left as is, and only its message is set, chosen by
        // isSystem.
        if (installerConstant.isNotEmpty() && installerConstant != "null") {
            try {
                val installer = pm.getApplicationInfo(installerConstant, 0)
                installedByMessage.text = installer.loadLabel(pm)
                installedByLabel.visibility = View.VISIBLE

                // Only this installer gets a click handler; the row is made non-clickable for
                // every other installer. For system apps the title switches to the "updated by"
                // wording.
                if (installerConstant == "com.android.vending") {
                    installedByLabel.setOnClickListener(InstallerClickListener(pm, packageName, this))
                    if (isSystem)
                        installedByTitle.text = context.getString(R.string.updated_by_preference_title)
                } else {
                    installedByLabel.isClickable = false
                }
            } catch (e: PackageManager.NameNotFoundException) {
                installedByLabel.visibility = View.GONE
            }
        } else {
            val string =
                if (isSystem)
                    R.string.installed_by_system
                else
                    R.string.installed_by_adb

            installedByMessage.text = context.getString(string)
        }

        val versionLabel = findViewById<View>(R.id.version)!!
        val versionMessage = versionLabel.findViewById<TextView>(android.R.id.summary)!!
        try {
            val packageInfo = pm.getPackageInfo(packageName, 0)
            val formatString = context.getString(R.string.version_preference_message)
            // longVersionCode exists from API 28. Older versions widen the int versionCode, so the
            // format string always receives versionName and a Long.
            val formatCode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    packageInfo.longVersionCode
                else
                    packageInfo.versionCode.toLong()
            val versionInfo = String.format(formatString, packageInfo.versionName, formatCode)
            versionMessage.text = versionInfo
            versionLabel.run {
                visibility = View.VISIBLE
                setOnClickListener(ActionClickListener(4, versionMessage))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            versionLabel.visibility = View.GONE
        }

        findViewById<View>(R.id.uninstall)!!.apply {
            try {
                val applicationInfo = pm.getApplicationInfo(packageName, 0)
                // The row is hidden for system apps, for updated system apps and for packages that
                // can't be found. The click listener below is attached in all three cases anyway.
                val isSystem = (applicationInfo.flags and
                        (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0

                visibility = if (isSystem) View.GONE else View.VISIBLE
            } catch (e: PackageManager.NameNotFoundException) {
                visibility = View.GONE
            }
            setOnClickListener(ClickActionListener(this@AppInfoBottomSheet, 4, packageName))
        }

        val fingerprintLabel = findViewById<View>(R.id.fingerprint)
        val fingerprintMessage = fingerprintLabel?.findViewById<TextView>(android.R.id.summary)
        val storageLabel = findViewById<View>(R.id.storage)
        val storageMessage = storageLabel?.findViewById<TextView>(android.R.id.summary)

        // This runs on the main thread, and only the hash moves to IO. Only NameNotFoundException
        // is caught here, and it hides both rows.
        scope.launch {
            try {
                val applicationInfo = context.packageManager.getApplicationInfo(packageName, 0)
                val sourceFile = File(applicationInfo.sourceDir)
                val dataFile = File(applicationInfo.dataDir)

                // calculateMD5 returns null when the digest or the file is unavailable, and then
                // the text is set to null.
                fingerprintMessage?.text = withContext(Dispatchers.IO) { calculateMD5(sourceFile) }
                fingerprintLabel?.apply {
                    setOnClickListener(ActionClickListener(4, fingerprintMessage))
                    visibility = View.VISIBLE
                }
                storageMessage?.text = context.getString(R.string.storage_preference_message)
                    .format(*arrayOf(sourceFile, dataFile).map { it.length().asSize }.toTypedArray())
                storageLabel?.visibility = View.VISIBLE
            } catch (e: PackageManager.NameNotFoundException) {
                fingerprintLabel?.visibility = View.GONE
                storageLabel?.visibility = View.GONE
            }
        }

        findViewById<View>(R.id.open_in_system_settings)!!
            .setOnClickListener(ClickDispatcher(this, 3, itemInfo))

        // The loading view is passed to the loader along with the image view.
        scope.launch {
            val appIcon = findViewById<ImageView>(R.id.app_icon)!!
            val loading = findViewById<View>(R.id.loading)!!
            withContext(Dispatchers.Main) {
                BottomSheetIconLoader(mLauncher, loading, null, appIcon, itemInfo).load()
            }
        }
    }

    /**
     * Reads the file in 8192-byte chunks into an MD5 digest. It returns null if the algorithm or
     * the file is missing. An IOException while reading is rethrown as a RuntimeException, and the
     * finally block always closes the stream, only logging a failure to close.
     */
    private fun calculateMD5(updateFile: File): String? {
        val digest: MessageDigest
        try {
            digest = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            Log.e("MD5", "Exception while getting digest", e)
            return null
        }

        val inputStream: FileInputStream
        try {
            inputStream = FileInputStream(updateFile)
        } catch (e: FileNotFoundException) {
            Log.e("MD5", "Exception while getting FileInputStream", e)
            return null
        }

        try {
            val buffer = ByteArray(8192)
            var read: Int
            // The loop stops when read returns -1 at end of file, and it would also stop on a
            // zero-length read.
            while (inputStream.read(buffer).also { read = it } > 0) {
                digest.update(buffer, 0, read)
            }
            // Left-pad the hex digest with zeros to 32 characters
            return String.format("%32s", BigInteger(1, digest.digest()).toString(16)).replace(' ', '0')
        } catch (e: IOException) {
            throw RuntimeException("Unable to process file for MD5", e)
        } finally {
            try {
                inputStream.close()
            } catch (e: IOException) {
                Log.e("MD5", "Exception on closing MD5 input stream", e)
            }
        }
    }

    /**
     * Cancelling job cancels both coroutines, because the context of scope includes job. A
     * cancelled Job stays cancelled, so coroutines launched through scope after this point do not
     * run.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job.cancel()
    }

    /**
     * Left empty, so nothing runs when the animation ends, in place of the inherited behavior.
     */
    override fun onAnimationEnd() {
        /* Do nothing */
    }

    companion object {
        // Formats a byte count using binary unit prefixes (KiB, MiB, ...)
        val Long.asSize: String
            get() {
                // Values below 1024 are shown as plain bytes. Above that, exponent is the floor of
                // log base 1024. For example, 1536 gives 1.06, which floors to 1, producing "1.5
                // KiB", and 5,000,000 gives 2.22, which floors to 2, producing "4.8 MiB".
                if (this < 1024) return "$this B"
                val value = this.toDouble()
                val base = 1024.0
                val exponent = (StrictMath.log(value) / StrictMath.log(base)).toInt()
                // The index is exponent minus 1, so exponent 1 maps to K. The six letters cover
                // exponents 1 to 6.
                val unit = "KMGTPE"[exponent - 1] + "i"
                // Locale.US keeps the decimal separator a period whatever the device locale.
                return String.format(Locale.US, "%.1f %sB", value / StrictMath.pow(base, exponent.toDouble()), unit)
            }
    }
}
