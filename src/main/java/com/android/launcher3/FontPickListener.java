package com.android.launcher3;

import androidx.preference.Preference;

import projekt.launcher.fragments.theming.TypographyFragment;

// Opens the font file picker for the primary (kind 0) or the smartspace (any other kind) font.
public final class FontPickListener implements Preference.OnPreferenceClickListener {
    public final TypographyFragment fragment;
    public final int kind;

    public FontPickListener(TypographyFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /** Returns false, like the secondary font's picker, so the preference handles the click too. */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (kind == 0) {
            fragment.primaryFontPicker.launch("font/*");
        } else {
            fragment.smartspaceFontPicker.launch("font/*");
        }
        return false;
    }
}
