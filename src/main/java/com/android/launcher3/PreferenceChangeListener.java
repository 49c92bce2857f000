/*
 * Restyles a personal/work tab strip's text whenever the font or text-style preference changes;
 * any other preference key is ignored.
 */
package com.android.launcher3;

import android.content.SharedPreferences;

import com.android.launcher3.allapps.PersonalWorkSlidingTabStrip;

import java.util.ArrayList;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PersonalWorkSlidingTabStrip strip;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        ArrayList arrayList = PersonalWorkSlidingTabStrip.tabs;
        PersonalWorkSlidingTabStrip strip = this.strip;
        // This only forces a null check on the strip, so a listener built with null throws on the
        // first notification, before the key is looked at.
        strip.getClass();
        // A null key (the preferences were cleared) restyles nothing.
        if (str == null) return;
        if (str.equals("primary_font_id") || str.equals("pref_text_style")) {
            strip.updateTextStyle();
        }
    }

    public PreferenceChangeListener(PersonalWorkSlidingTabStrip strip) {
        this.strip = strip;
    }
}
