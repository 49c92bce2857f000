/*
 * Sets a typography fragment's secondary-font preference summary to the family name of a custom
 * font file, read on the IO dispatcher. A fixed string is shown when no such file exists.
 */
package com.android.launcher3

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import projekt.launcher.R
import projekt.launcher.fragments.theming.TypographyFragment

suspend fun CoroutineScope.updateSecondaryFontSummary(fragment: TypographyFragment) {
    val secondaryFontSummary = async(Dispatchers.IO) {
        val context = fragment.requireContext()

        var secondaryName: String? = null
        if (File(context.filesDir, "secondary_font.ttf").exists()) {
            // If parsing throws IOException, this placeholder stays as the summary.
            secondaryName = "custom_secondary_font"
            try {
                secondaryName = FontParser.ParsedFont.parse(
                        FileInputStream(File(context.filesDir, "secondary_font.ttf"))
                ).familyName
            } catch (e: IOException) {
                // Keep the generic name when the font can't be read
            }
        }

        secondaryName
    }

    // await suspends the caller until the file work ends; a null name falls back to the category
    // title.
    fragment.secondaryFontPref.getValue().summary =
            secondaryFontSummary.await()
                    ?: fragment.getString(R.string.theming_category_font_title)
}
