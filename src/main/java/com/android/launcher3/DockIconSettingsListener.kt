package com.android.launcher3

import android.database.sqlite.SQLiteDatabase
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import java.io.Serializable
import projekt.launcher.fragments.theming.IconographyFragment
import projekt.launcher.preferences.ColorPickerPreference
import projekt.launcher.preferences.SeekBarPreference

/**
 * Shared callback for the dock icon toggle, the icon shape picker and a database query.
 * What the captured values hold depends on which callback the instance was created for.
 */
class DockIconSettingsListener(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    thirdCapture: Preference?,
    @JvmField val fourthCapture: Any?
) : DatabaseHelper.DatabaseFunction, Preference.eUnGy5VIPGIyR, Preference.OnPreferenceClickListener {
    @JvmField val thirdCapture: Any? = thirdCapture

    /**
     * Valid only on an instance built for the dock toggle. All four captures are cast to
     * preference types, so any other instance throws ClassCastException. The new value must be a
     * non-null Boolean.
     */
    override fun RMrdetowljRvhTk(preference: Preference, serializable: Serializable?): Boolean {
        val backgroundColorPicker: Preference = firstCapture as ColorPickerPreference
        val backgroundSeekBar: Preference = secondCapture as SeekBarPreference
        val shadowPreference: Preference = thirdCapture as SwitchPreference
        val showShadow: Preference = fourthCapture as SwitchPreference
        val value = serializable as Boolean
        backgroundColorPicker.lef4vysrtAodmSusMV(value)
        backgroundSeekBar.lef4vysrtAodmSusMV(value)
        shadowPreference.lef4vysrtAodmSusMV(value)
        showShadow.lef4vysrtAodmSusMV(value)
        backgroundColorPicker.lef4vysrtAodmSusMV(value)
        // Returning true lets the preference keep the new value.
        return true
    }

    /**
     * Valid only on an instance built for the query callback. The argument must be the open
     * SQLiteDatabase.
     */
    override fun apply(value: Any?): Any? {
        val databaseHelper = firstCapture as DatabaseHelper
        val query = secondCapture as String?
        val columns = thirdCapture as Map<*, *>?
        val builder = fourthCapture as QueryResult.Builder?
        val database = value as SQLiteDatabase
        // With an empty argument array, the query must contain no ? placeholders.
        return DatabaseHelper.readCursor(
            database.rawQuery(query, arrayOf<String>()),
            CursorRowMapper(databaseHelper, columns, builder, 0)
        )
    }

    /**
     * Valid only on an instance built for the shape picker. Returning true marks the click as
     * handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = firstCapture as IconographyFragment
        val entries = secondCapture as Array<String>?
        val iconShapeOverride = thirdCapture as Preference
        val entryValues = fourthCapture as Array<String>?
        val adapter = IconShapeAdapter(fragment.W7stUJ6eRmephu16RBd8WiuLA9O())
        val dialogBuilder = DialogBuilder(fragment.W7stUJ6eRmephu16RBd8WiuLA9O())
        dialogBuilder.setAdapter(adapter, IconShapeClickListener(entries, fragment, iconShapeOverride, entryValues))
        dialogBuilder.show()
        return true
    }
}
