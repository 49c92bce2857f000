/*
 * Loads and caches the launcher's primary, secondary and smartspace typefaces, and imports or
 * removes the font files behind them. Each load method hands a cached static Typeface to the
 * listener when one is set. Otherwise it builds the typeface from a file in the app's files
 * directory, or falls back to a system font styled by the stored text style, caches it and calls
 * the listener. Each import method writes a validated font to that file, clears the matching cache
 * so the next load rereads it, and increments a counter preference.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import androidx.core.content.res.ResourcesCompat;

import kotlin.io.FilesKt;

import projekt.launcher.App;
import projekt.launcher.R;

public final class FontManager {
    /**
     * Cache for loadSecondaryFont, cleared by importSecondaryFont; it holds the secondary typeface
     * whose fallback honours the condensed preference.
     */
    public static Typeface fontCache;
    public static Typeface primaryTypeface;
    public static Typeface smartspaceTypeface;
    /**
     * Cache for loadSecondaryFontCached, also cleared by importSecondaryFont; it is filled from
     * the same secondary file.
     */
    public static Typeface secondaryTypeface;
    public static Typeface fallbackTypeface;

    /**
     * Receives the resolved typeface; the load methods call it before returning, except on
     * loadSmartspaceFont's resource path, which may call it later.
     */
    public interface TypefaceListener {
        void onTypefaceReady(Typeface typeface);
    }

    /**
     * Fixed locations in the app's private files directory; when a file exists there, the matching
     * load method uses it instead of the system fallback.
     */
    public static File primaryFontFile(Context context) {
        return new File(context.getFilesDir(), "primary_font.ttf");
    }

    public static File secondaryFontFile(Context context) {
        return new File(context.getFilesDir(), "secondary_font.ttf");
    }

    public static File smartspaceFontFile(Context context) {
        return new File(context.getFilesDir(), "smartspace_font.ttf");
    }

    /**
     * Runs under the class lock that the other load methods share; once primaryTypeface is set,
     * later calls return it without reading preferences or the file, so a changed text style only
     * takes effect after the cache is cleared.
     */
    public static synchronized void loadPrimaryFont(Context context, TypefaceListener callback) {
        Typeface cachedTypeface = primaryTypeface;
        if (cachedTypeface != null) {
            callback.onTypefaceReady(cachedTypeface);
            return;
        }
        File primaryFontFile = primaryFontFile(context);
        LauncherPrefs prefsManager = App.ServiceLocatorKt.getPrefsManager();
        int textStyle = prefsManager.getTextStyle();
        // The primary fallback font is always bold; text styles 2 and 3 add italics
        boolean italic = textStyle == 2 || textStyle == 3;
        Typeface typeface;
        // A readable custom file wins and the text style is ignored; a missing or unreadable file
        // falls back to a system family in bold (style 1) or, for text styles 2 and 3, bold italic
        // (style 3).
        if (primaryFontFile.exists()) {
            try {
                typeface = Typeface.createFromFile(primaryFontFile);
            } catch (Exception e) {
                ErrorLogger.getInstance().log(e);
                // The condensed preference defaults to true when it was never stored, so an unset
                // preference picks sans-serif-condensed.
                if (prefsManager.prefs.getBoolean("pref_use_condensed_text", true)) {
                    typeface = Typeface.create("sans-serif-condensed", italic ? 3 : 1);
                } else {
                    typeface = Typeface.create(Typeface.SANS_SERIF, italic ? 3 : 1);
                }
            }
        } else {
            if (prefsManager.prefs.getBoolean("pref_use_condensed_text", true)) {
                typeface = Typeface.create("sans-serif-condensed", italic ? 3 : 1);
            } else {
                typeface = Typeface.create(Typeface.SANS_SERIF, italic ? 3 : 1);
            }
        }
        primaryTypeface = typeface;
        callback.onTypefaceReady(typeface);
    }

    /**
     * Follows the same flow as loadPrimaryFont but caches in fontCache, and its fallback follows
     * the text style fully instead of always being bold.
     */
    public static synchronized void loadSecondaryFont(Context context, TypefaceListener callback) {
        Typeface cachedTypeface = fontCache;
        if (cachedTypeface != null) {
            callback.onTypefaceReady(cachedTypeface);
            return;
        }
        File secondaryFontFile = secondaryFontFile(context);
        LauncherPrefs prefsManager = App.ServiceLocatorKt.getPrefsManager();
        int textStyle = prefsManager.getTextStyle();
        // Text style 1 is bold, 2 is italic and 3 is both
        boolean bold = textStyle == 1 || textStyle == 3;
        boolean italic = textStyle == 2 || textStyle == 3;
        Typeface typeface;
        if (secondaryFontFile.exists()) {
            try {
                typeface = Typeface.createFromFile(secondaryFontFile);
            } catch (Exception e) {
                ErrorLogger.getInstance().log(e);
                // Maps the two flags to Typeface style ints: bold only gives 1, italic only 2,
                // both 3, neither 0; e.g. text style 2 sets only italic and yields 2.
                int style = bold ? italic ? 3 : 1 : italic ? 2 : 0;
                if (prefsManager.prefs.getBoolean("pref_use_condensed_text", true)) {
                    typeface = Typeface.create("sans-serif-condensed", style);
                } else {
                    typeface = Typeface.create(Typeface.SANS_SERIF, style);
                }
            }
        } else {
            int style = bold ? italic ? 3 : 1 : italic ? 2 : 0;
            if (prefsManager.prefs.getBoolean("pref_use_condensed_text", true)) {
                typeface = Typeface.create("sans-serif-condensed", style);
            } else {
                typeface = Typeface.create(Typeface.SANS_SERIF, style);
            }
        }
        fontCache = typeface;
        callback.onTypefaceReady(typeface);
    }

    /**
     * Differs from loadSecondaryFont only in its cache field and in falling back to plain
     * sans-serif regardless of the condensed preference, so the two methods can return different
     * instances for the same file.
     */
    public static synchronized void loadSecondaryFontCached(Context context, TypefaceListener callback) {
        Typeface cachedTypeface = secondaryTypeface;
        if (cachedTypeface != null) {
            callback.onTypefaceReady(cachedTypeface);
            return;
        }
        File secondaryFontFile = secondaryFontFile(context);
        LauncherPrefs prefsManager = App.ServiceLocatorKt.getPrefsManager();
        int textStyle = prefsManager.getTextStyle();
        // Text style 1 is bold, 2 is italic and 3 is both
        boolean bold = textStyle == 1 || textStyle == 3;
        boolean italic = textStyle == 2 || textStyle == 3;
        Typeface typeface;
        if (secondaryFontFile.exists()) {
            try {
                typeface = Typeface.createFromFile(secondaryFontFile);
            } catch (Exception e) {
                ErrorLogger.getInstance().log(e);
                typeface = Typeface.create(Typeface.SANS_SERIF, bold ? italic ? 3 : 1 : italic ? 2 : 0);
            }
        } else {
            typeface = Typeface.create(Typeface.SANS_SERIF, bold ? italic ? 3 : 1 : italic ? 2 : 0);
        }
        secondaryTypeface = typeface;
        callback.onTypefaceReady(typeface);
    }

    /**
     * With no custom file, this fetches the bundled prod_sans font resource through
     * ResourcesCompat, whose callback may run after this method returns and outside the class
     * lock.
     */
    public static synchronized void loadSmartspaceFont(Context context, final TypefaceListener callback) {
        Typeface typeface = smartspaceTypeface;
        if (typeface != null) {
            callback.onTypefaceReady(typeface);
            return;
        }
        if (smartspaceFontFile(context).exists()) {
            Typeface fileTypeface;
            try {
                fileTypeface = Typeface.createFromFile(smartspaceFontFile(context));
            } catch (Exception e) {
                // An unreadable file falls back to regular sans-serif (style 0), and that fallback
                // is cached, so the file is not read again until the cache is cleared.
                ErrorLogger.getInstance().log(e);
                fileTypeface = Typeface.create(Typeface.SANS_SERIF, 0);
            }
            smartspaceTypeface = fileTypeface;
            // The cache is set in both cases, but the listener is called only with a non-null
            // typeface.
            if (fileTypeface != null) {
                callback.onTypefaceReady(fileTypeface);
            }
            return;
        }
        ResourcesCompat.getFont(context, R.font.prod_sans, new ResourcesCompat.FontCallback() {
            @Override
            public void onFontRetrieved(Typeface loadedTypeface) {
                FontManager.smartspaceTypeface = loadedTypeface;
                callback.onTypefaceReady(loadedTypeface);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                // A failed fetch caches regular sans-serif, so later calls do not retry the fetch.
                Typeface defaultTypeface = Typeface.create(Typeface.SANS_SERIF, 0);
                FontManager.smartspaceTypeface = defaultTypeface;
                callback.onTypefaceReady(defaultTypeface);
            }
        }, null);
    }

    /**
     * Returns false only when the copied data does not parse as a font with a family name, leaving
     * the current font in place; a null stream deletes the custom file instead. I/O errors escape
     * unchecked through sneakyThrow.
     */
    public static boolean importPrimaryFont(Context context, InputStream inputStream) {
        try {
            if (inputStream != null) {
                // All three import methods stage the data in this same cache file, which is
                // deleted before writing and again after validating or copying.
                File file = new File(context.getCacheDir(), "custom_font.ttf");
                file.delete();
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
                    while ((read = inputStream.read(buffer)) >= 0) {
                        outputStream.write(buffer, 0, read);
                    }
                }
                // Validating the staged copy keeps a bad file from replacing the font file in use.
                if (!isValidFontFile(file)) {
                    file.delete();
                    return false;
                }
                FilesKt.copyTo(file, primaryFontFile(context), true, 8192);
                file.delete();
            } else {
                primaryFontFile(context).delete();
            }
            // Clearing the cache makes the next loadPrimaryFont rebuild from the new file or,
            // after a removal, from the fallback.
            primaryTypeface = null;
            fallbackTypeface = null;
            LauncherPrefs prefsManager = App.ServiceLocatorKt.getPrefsManager();
            SharedPreferences.Editor editor = prefsManager.prefs.edit();
            // Increments the counter, starting from 0 when it is absent, on every successful
            // import or removal, so the value changes even when the same font is imported twice;
            // apply writes it asynchronously.
            editor.putInt("primary_font_id", prefsManager.prefs.getInt("primary_font_id", 0) + 1);
            editor.apply();
            return true;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Mirrors importPrimaryFont for the secondary file, clearing both secondary caches because two
     * load methods read that file.
     */
    public static boolean importSecondaryFont(Context context, InputStream inputStream) {
        try {
            if (inputStream != null) {
                File file = new File(context.getCacheDir(), "custom_font.ttf");
                file.delete();
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = inputStream.read(buffer)) >= 0) {
                        outputStream.write(buffer, 0, read);
                    }
                }
                if (!isValidFontFile(file)) {
                    file.delete();
                    return false;
                }
                FilesKt.copyTo(file, secondaryFontFile(context), true, 8192);
                file.delete();
            } else {
                secondaryFontFile(context).delete();
            }
            fontCache = null;
            secondaryTypeface = null;
            LauncherPrefs prefsManager = App.ServiceLocatorKt.getPrefsManager();
            SharedPreferences.Editor editor = prefsManager.prefs.edit();
            editor.putInt("secondary_font_id", prefsManager.prefs.getInt("secondary_font_id", 0) + 1);
            editor.apply();
            return true;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Mirrors importPrimaryFont for the smartspace file; after a removal, the next load falls back
     * to the bundled resource font.
     */
    public static boolean importSmartspaceFont(Context context, InputStream inputStream) {
        try {
            if (inputStream != null) {
                File file = new File(context.getCacheDir(), "custom_font.ttf");
                file.delete();
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = inputStream.read(buffer)) >= 0) {
                        outputStream.write(buffer, 0, read);
                    }
                }
                if (!isValidFontFile(file)) {
                    file.delete();
                    return false;
                }
                FilesKt.copyTo(file, smartspaceFontFile(context), true, 8192);
                file.delete();
            } else {
                smartspaceFontFile(context).delete();
            }
            smartspaceTypeface = null;
            LauncherPrefs prefsManager = App.ServiceLocatorKt.getPrefsManager();
            SharedPreferences.Editor editor = prefsManager.prefs.edit();
            editor.putInt("smartspace_font_id", prefsManager.prefs.getInt("smartspace_font_id", 0) + 1);
            editor.apply();
            return true;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns false for a missing file, for an IOException while parsing, or when no family name
     * is found; any other exception from parsing reaches the importer.
     */
    public static boolean isValidFontFile(File file) {
        if (!file.exists()) {
            return false;
        }
        String familyName;
        try {
            familyName = FontParser.ParsedFont.parse(new FileInputStream(file)).familyName;
        } catch (IOException e) {
            return false;
        }
        return familyName != null;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception is thrown
        // unchanged; the RuntimeException return type lets callers write throw sneakyThrow(e) to
        // end a branch.
        throw (T) thrown;
    }
}
