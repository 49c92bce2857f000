/*
 * One class serves as several unrelated callbacks, and the kind passed to its constructor chooses
 * what it does: a view filter, JSON readers for crash-report records, SQLite row mappers,
 * preference listeners and an installer-name extractor. Methods that branch on kind send any value
 * they do not match to their else branch. Kind 4 runs a query and passes the cursor to a new kind
 * 5 instance, which turns the rows into transport contexts. No state is kept beyond the immutable
 * kind; the preference listeners write to the prefs store and to FontManager's static fields.
 */
package com.android.launcher3

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.JsonReader
import android.view.RemoteAnimationTarget
import android.view.View
import androidx.arch.core.util.Function
import androidx.core.util.Predicate
import androidx.preference.Preference
import com.android.quickstep.ActivityControlHelper
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.Execution.BinaryImage
import com.google.firebase.platforminfo.LibraryVersionComponent
import java.io.IOException
import projekt.launcher.App
import projekt.launcher.fragments.layout.pages.InterfaceDesktopFragment
import projekt.launcher.fragments.theming.TypographyFragment

/**
 * The kinds matched are 9 in readFrom, 12 in onPreferenceChange, and 4 and 5 in apply; every other
 * value falls into the else branch of each.
 */
class TaggedHandler(val kind: Int)
    : Predicate<View>,
      ActivityControlHelper.AnimationFactory,
      Function<Any?, Any?>,
      LibraryVersionComponent.VersionExtractor<Context>,
      JsonCodecs.Callback,
      Preference.OnPreferenceChangeListener,
      Preference.OnPreferenceClickListener {

    /**
     * As a filter, views that are INVISIBLE still pass; only GONE views fail.
     */
    override fun test(view: View): Boolean {
        return view.visibility != View.GONE
    }

    @Throws(IOException::class)
    override fun readFrom(reader: JsonReader): Any? {
        // Kind 9 builds a crash-report file entry, and every other kind builds a binary image
        // record.
        when (kind) {
            9 -> {
                val unused = JsonCodecs.ENCODER
                reader.beginObject()
                var filename: String? = null
                var contents: ByteArray? = null
                // Keys may come in any order, and unknown keys are skipped so the reader is placed
                // at the next name.
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "contents" -> {
                            // Flag 2 is Base64.NO_WRAP, and contents arrives as encoded text that
                            // is stored as raw bytes.
                            contents = Base64.decode(reader.nextString(), 2)
                                ?: throw NullPointerException("Null contents")
                        }
                        "filename" -> filename = reader.nextString()
                            ?: throw NullPointerException("Null filename")
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // Every absent key is collected so one exception names them all; an object with
                // neither key gives "Missing required properties: filename contents".
                val sb = StringBuilder()
                if (filename == null) {
                    sb.append(" filename")
                }
                if (contents == null) {
                    sb.append(" contents")
                }
                if (sb.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties:$sb")
                }
                return CrashlyticsReport.FilesPayload.File.builder().setFilename(filename).setContents(contents).build()
            }
            else -> {
                val unused2 = JsonCodecs.ENCODER
                // Fields are set as they are read, and no presence check runs before build().
                val builder = BinaryImage.builder()
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "uuid" -> {
                            // The uuid arrives Base64 encoded and is decoded back into UTF-8 text.
                            val decoded = Base64.decode(reader.nextString(), 2)
                            builder.setUuid(String(decoded, Charsets.UTF_8))
                        }
                        "name" -> builder.setName(reader.nextString()
                            ?: throw NullPointerException("Null name"))
                        "size" -> builder.setSize(reader.nextLong())
                        "baseAddress" -> builder.setBaseAddress(reader.nextLong())
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                return builder.build()
            }
        }
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        when (kind) {
            12 -> {
                val unused = InterfaceDesktopFragment.DEFAULT_INDEX
                val unused2 = App.connectListeners
                val prefsManager = App.ServiceLocatorKt.getPrefsManager()
                // The preference holds a percentage; the stored strength is its inverse as a fraction
                val strength = (100 - (newValue as Int)) / 100.0f
                // A value of 35 gives (100 - 35) / 100.0f = 0.65; the float divisor keeps this
                // from truncating to 0.
                val editor = prefsManager.prefs.edit()
                editor.putFloat("wallpaper_dimmer_strength", strength)
                // commit() writes synchronously, so the new strength is stored before this
                // listener returns.
                editor.commit()
            }
            else -> {
                val unused = TypographyFragment.DEFAULT_INDEX
                // Clear the cached font values
                FontManager.primaryTypeface = null
                FontManager.fallbackTypeface = null
                FontManager.fontCache = null
                FontManager.secondaryTypeface = null
                FontManager.smartspaceTypeface = null
            }
        }
        // Returning true in both branches lets the preference keep the new value.
        return true
    }

    override fun apply(context: Any?): Any? {
        when (kind) {
            4 -> {
                val db = context as SQLiteDatabase
                // The join keeps only contexts with at least one event, and distinct removes the
                // repeats for contexts that have several events.
                val cursor = db.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf()
                )
                // use closes the cursor even when mapping the rows throws.
                return cursor.use { TaggedHandler(5).apply(it) } as List<*>
            }
            5 -> {
                val cursor = context as Cursor
                val contexts = mutableListOf<Any?>()
                // Column indexes follow the select list: 1 is the backend name, 2 the priority and
                // 3 the extras; column 0, the id, is not read.
                while (cursor.moveToNext()) {
                    val builder = TransportContext.builder()
                    builder.setBackendName(cursor.getString(1))
                    builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                    var extras: ByteArray? = null
                    val extraStr = cursor.getString(3)
                    // A null extras column stays null and does not become an empty array; Base64
                    // flag 0 is DEFAULT.
                    if (extraStr != null) {
                        extras = Base64.decode(extraStr, 0)
                    }
                    builder.setExtras(extras)
                    contexts.add(builder.build())
                }
                return contexts
            }
            else -> {
                val cursor = context as Cursor
                // The cursor moves one row, and the result tells whether a row existed, that is,
                // whether the query returned anything.
                return cursor.moveToNext()
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // Every click restarts the launcher, whatever the kind, and returning true marks the click
        // as handled.
        LauncherUtilsKt.restartLauncher()
        return true
    }

    override fun createActivityController(duration: Long, type: Int) {
    }

    override fun extract(context: Context): String {
        val installer = context.packageManager.getInstallerPackageName(context.packageName)
        // An unknown installer comes back as null and is returned as an empty string.
        // Spaces and slashes, which separate the user-agent entries, become underscores, as the
        // served FirebaseCommonRegistrar's private safeValue does.
        return installer?.replace(' ', '_')?.replace('/', '_') ?: ""
    }

    override fun onRemoteAnimationReceived(target: RemoteAnimationTarget) {
    }

    override fun onTransitionCancelled() {
    }
}
