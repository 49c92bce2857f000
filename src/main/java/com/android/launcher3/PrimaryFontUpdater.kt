// Shows the imported primary font's family name as the summary of the primary font preference.
package com.android.launcher3

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import projekt.launcher.R
import projekt.launcher.fragments.theming.TypographyFragment

suspend fun CoroutineScope.updatePrimaryFontSummary(fragment: TypographyFragment) {
    // The font is read and parsed on the IO dispatcher; the summary is set only after await.
    val primaryFontSummary = async(Dispatchers.IO) {
        val context = fragment.requireContext()

        var primaryName: String? = null
        if (File(context.filesDir, "primary_font.ttf").exists()) {
            primaryName = "custom_primary_font"
            try {
                primaryName = FontParser.ParsedFont.parse(
                        FileInputStream(File(context.filesDir, "primary_font.ttf"))
                ).familyName
            } catch (e: IOException) {
                // Keep the generic name when the font can't be read
            }
        }

        primaryName
    }

    // Null means there is no custom font file, so the category title is shown instead.
    fragment.primaryFontPref.getValue().summary =
            primaryFontSummary.await()
                    ?: fragment.getString(R.string.theming_category_font_title)
}
