// Shows the imported smartspace font's family name as the summary of the smartspace font preference.
package com.android.launcher3

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import projekt.launcher.R
import projekt.launcher.fragments.theming.TypographyFragment

suspend fun CoroutineScope.updateSmartspaceFontSummary(fragment: TypographyFragment) {
    // The font is read and parsed on the IO dispatcher; the summary is set only after await.
    val smartspaceFontSummary = async(Dispatchers.IO) {
        val context = fragment.requireContext()

        var smartspaceName: String? = null
        if (File(context.filesDir, "smartspace_font.ttf").exists()) {
            smartspaceName = "custom_smartspace_font"
            try {
                smartspaceName = FontParser.ParsedFont.parse(
                        FileInputStream(File(context.filesDir, "smartspace_font.ttf"))
                ).familyName
            } catch (e: IOException) {
                // Keep the generic name when the font can't be read
            }
        }

        smartspaceName
    }

    // Null means there is no custom font file, so the category title is shown instead.
    fragment.smartspaceFontPref.getValue().summary =
            smartspaceFontSummary.await()
                    ?: fragment.getString(R.string.theming_category_font_title)
}
