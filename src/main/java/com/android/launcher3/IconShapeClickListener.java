/*
 * Handles a pick in the icon-shape dialog. The chosen position indexes shapeValues for the value
 * to store and labels for the summary text, so both arrays must follow the dialog's item order.
 * The value is written to shared preferences under the icon-shape override key. The launcher model
 * is then reloaded if its app state exists, and finally the preference summary is updated.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.Preference;

import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.App;
import projekt.launcher.fragments.theming.IconographyFragment;

public final class IconShapeClickListener implements DialogInterface.OnClickListener {
    public final String[] shapeValues;
    public final IconographyFragment fragment;
    public final Preference preference;
    public final String[] labels;

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        IconographyFragment this$0 = this.fragment;
        Preference iconShapeOverride = this.preference;

        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(iconShapeOverride, "$iconShapeOverride");
        LauncherPrefs prefs = App.ServiceLocatorKt.getPrefsManager();
        String str = this.shapeValues[i];
        Intrinsics.checkNotNullExpressionValue(str, "shapeValues[position]");
        prefs.getClass();

        SharedPreferences sharedPrefs = prefs.prefs;
        SharedPreferences.Editor editor = sharedPrefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString("pref_override_icon_shape", str);
        // commit writes synchronously and returns after the write, so the value is stored before
        // the reload is requested.
        editor.commit();

        // Reload the launcher's model so the icons are drawn again in the new shape.
        LauncherAppState appState = LauncherAppState.getInstanceNoCreate();
        // getInstanceNoCreate can give null; then no reload runs and only the summary changes.
        if (appState != null) appState.model.forceReload(-1);
        iconShapeOverride.setSummary(this.labels[i]);
    }

    public IconShapeClickListener(String[] shapeValues, IconographyFragment fragment, Preference preference, String[] labels) {
        this.shapeValues = shapeValues;
        this.fragment = fragment;
        this.preference = preference;
        this.labels = labels;
    }
}
