package com.android.launcher3

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.JsonReader
import android.view.View
import androidx.preference.Preference
import com.android.quickstep.ActivityControlHelper
import com.android.quickstep.WindowTransformSwipeHandler
import com.google.firebase.FirebaseCommonRegistrar
import java.io.IOException
import java.io.Serializable
import projekt.launcher.App
import projekt.launcher.fragments.advanced.DebuggingFragment
import projekt.launcher.fragments.layout.pages.InterfaceDesktopFragment
import projekt.launcher.fragments.theming.TypographyFragment

/**
 * Every interface method branches on kind, so one instance only acts as the handler its kind
 * selects: 9 reads a file entry, 12 stores the dimmer strength, 4 and 5 query and map transport
 * contexts.
 */
class TaggedHandler(val kind: Int)
    : ImageContext.ContextValueExtractor,
      PagedView.ViewFilter,
      ActivityControlHelper.AnimationFactory,
      CursorRegistry.LauncherPreferenceFragment,
      ResultTransformer.LauncherPreferenceFragment,
      JsonCodecs.LauncherPreferenceFragment,
      Preference.eUnGy5VIPGIyR,
      Preference.MV8mKOgvyBuH {

    override fun isVisible(view: View): Boolean {
        val unused = PagedView.VISIBLE_FILTER
        // Only GONE is filtered out; INVISIBLE views still count as visible because they keep
        // their place in the layout.
        return view.visibility != View.GONE
    }

    @Throws(IOException::class)
    override fun readJson(reader: JsonReader): Any? {
        when (kind) {
            9 -> {
                val unused = JsonCodecs.ENCODER
                reader.beginObject()
                var filename: String? = null
                var contents: ByteArray? = null
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "contents" -> {
                            // Flag 2 is Base64.NO_WRAP, unlike the DEFAULT flag used for the
                            // extras column below.
                            contents = Base64.decode(reader.nextString(), 2)
                                ?: throw NullPointerException("Null contents")
                        }
                        "filename" -> filename = reader.nextString()
                            ?: throw NullPointerException("Null filename")
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // Collects every absent key, so a body with neither key fails with "Missing
                // required properties: filename contents".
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
                return FileEntry(filename, contents)
            }
            else -> {
                val unused2 = JsonCodecs.ENCODER
                val builder = BinaryImage.Builder()
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "uuid" -> {
                            val decoded = Base64.decode(reader.nextString(), 2)
                            builder.uuid = String(decoded, TextEncoding.CHARSET)
                        }
                        "name" -> builder.name = reader.nextString()
                            ?: throw NullPointerException("Null name")
                        "size" -> builder.size = reader.nextLong()
                        "baseAddress" -> builder.baseAddress = reader.nextLong()
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                return builder.build()
            }
        }
    }

    override fun RMrdetowljRvhTk(preference: Preference, newValue: Serializable): Boolean {
        when (kind) {
            12 -> {
                val unused = InterfaceDesktopFragment.DEFAULT_INDEX
                val unused2 = App.connectListeners
                val prefsManager = App.Companion.getPrefsManager()
                // The preference holds a percentage; the stored strength is its inverse as a fraction
                val strength = (100 - (newValue as Int)) / 100.0f
                val editor = prefsManager.prefs.edit()
                editor.putFloat("wallpaper_dimmer_strength", strength)
                // commit writes synchronously; its success result is ignored.
                editor.commit()
            }
            else -> {
                val unused = TypographyFragment.DEFAULT_INDEX
                // Clear the cached font values
                FontManager.regularFont = null
                FontManager.mediumFont = null
                FontManager.boldFont = null
                FontManager.lightFont = null
                FontManager.condensedFont = null
            }
        }
        return true
    }

    override fun apply(context: Any?): Any? {
        when (kind) {
            4 -> {
                val db = context as SQLiteDatabase
                val unused = CursorRegistry.DEFAULTS
                // DISTINCT is needed because the join yields one row per event, and a context with
                // many events would otherwise be listed repeatedly.
                val cursor = db.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf()
                )
                // The kind 5 handler reads columns 1 to 3 by position, so the SELECT order must
                // stay as written; _id at index 0 is not read.
                return CursorRegistry.buildSqlInClause(cursor, TaggedHandler(5)) as List<*>
            }
            5 -> {
                val cursor = context as Cursor
                val unused = CursorRegistry.DEFAULTS
                val contexts = mutableListOf<Any?>()
                // The cursor starts before the first row, so an empty result gives an empty list.
                while (cursor.moveToNext()) {
                    val builder = PurchaseRequest.builder()
                    builder.setBackendName(cursor.getString(1))
                    builder.setPriority(PriorityMapping.fromValue(cursor.getInt(2)))
                    var extras: ByteArray? = null
                    val extraStr = cursor.getString(3)
                    // A NULL extras column leaves extras null rather than decoding an empty value.
                    if (extraStr != null) {
                        extras = Base64.decode(extraStr, 0)
                    }
                    builder.extras = extras
                    contexts.add(builder.build())
                }
                return contexts
            }
            else -> {
                val cursor = context as Cursor
                // This advances the cursor, and it reports whether a row was there.
                return cursor.moveToNext()
            }
        }
    }

    override fun xLJTRvsWJXjo(preference: Preference): Boolean {
        val unused = DebuggingFragment.DEFAULT_VALUE
        MathUtils.restartLauncher()
        return true
    }

    override fun createActivityController(duration: Long, type: Int) {
        val unused = WindowTransformSwipeHandler.MIN_PROGRESS_FOR_OVERVIEW
    }

    override fun getInstallerName(context: Context): String {
        val installer = context.packageManager.getInstallerPackageName(context.packageName)
        // An unknown installer comes back as null and is returned as an empty string.
        return installer?.let { FirebaseCommonRegistrar.safeValue(it) } ?: ""
    }

    override fun onRemoteAnimationReceived(target: RemoteAnimationTarget) {
    }

    override fun onTransitionCancelled() {
    }
}
