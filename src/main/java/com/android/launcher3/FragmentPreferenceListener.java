package com.android.launcher3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.preference.Preference;

/**
 * Click listener of a settings entry that needs Plus: kind 0 offers the Plus upgrade dialog on the
 * activity behind the given context instead of opening the entry.
 */
public final class FragmentPreferenceListener implements Preference.OnPreferenceClickListener {
    public final int kind;
    public final Context context;

    public FragmentPreferenceListener(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Preference contexts are theme wrappers around the settings activity, so unwrap to it.
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            LauncherUtilsKt.showGetPlusDialog((Activity) c);
        }
        // The click is handled here, so the locked entry does not open.
        return true;
    }
}
