/*
 * Handles clicks in three dialogs plus dismiss-only buttons. Kind 0 passes a chosen string to
 * ViewHelper.apply; kind 1 turns the clicked list row into a CREATE_SHORTCUT intent for that row's
 * activity and hands it with the preference to the fragment's activity launcher; any other kind
 * saves the weather location mode and city to preferences and updates the preference summary.
 * Instances built from one number skip all of this and go to onDismissClick, where every case
 * dismisses and one also records review_later.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import java.util.HashSet;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.behaviour.GesturesFragment;
import projekt.launcher.fragments.layout.widgets.Smartspace;

/**
 * One listener serves three dialogs. The kind decides how target, owner and item are cast, so a
 * kind paired with the wrong objects fails with a ClassCastException.
 * Built with a single number instead, it serves the buttons that only close their dialog (see
 * onDismissClick).
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds -1 for dismiss-only instances; those never read it, because onClick leaves early for
     * them.
     */
    public final int kind;
    public final Object target;
    public final Object owner;
    public final Comparable item;
    /** Set by the one-number constructor to pick the closing button's case; -1 otherwise. */
    public final int which;

    /**
     * The parameters come in the order target, owner, item, kind, not the order of the fields.
     */
    public DialogClickListener(Object target, Object owner, Comparable item, int kind) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
        this.item = item;
        this.which = -1;
    }

    public DialogClickListener(int which) {
        this.kind = -1;
        this.target = null;
        this.owner = null;
        this.item = null;
        this.which = which;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // A listener built with the one-number constructor only closes its dialog.
        if (this.which >= 0) {
            // For these instances target, owner and item are null, so they must leave before the
            // kind switch casts them.
            onDismissClick(dialogInterface, which);
            return;
        }
        String summary;
        int kind = this.kind;
        Comparable item = this.item;
        Object owner = this.owner;
        Object target = this.target;
        // The kind selects which dialog this listener was created for.
        switch (kind) {
            case 0:
                ViewHelper.apply((View) target, (Launcher) owner, (String) item);
                return;
            case 1:
                ShortcutCreatorAdapter shortcutCreatorAdapter = (ShortcutCreatorAdapter) target;
                GesturesFragment gesturesFragment = (GesturesFragment) owner;
                ListPreference listPreference = (ListPreference) item;
                // Here which is the clicked row, used as an index into the adapter's items:
                // tapping the third row gives which 2 and items.get(2).
                ResolveInfo resolveInfo = shortcutCreatorAdapter.getItems().get(which);
                Intent intent = new Intent("android.intent.action.CREATE_SHORTCUT");
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                // The explicit component sends the intent to the exact activity the row resolved
                // to rather than to any CREATE_SHORTCUT handler.
                intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
                gesturesFragment.activityLauncher.launch(new Pair<>(listPreference, intent));
                return;
            default:
                WeatherLocationDialogBinding bindingHolder = (WeatherLocationDialogBinding) target;
                Smartspace smartspace = (Smartspace) owner;
                Preference preference = (Preference) item;
                int defaultIndex = Smartspace.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(bindingHolder, "$binding");
                Intrinsics.checkNotNullParameter(smartspace, "this$0");
                Intrinsics.checkNotNullParameter(preference, "$preference");
                // The auto radio button decides both the stored flag and which summary is shown
                // below.
                boolean isChecked = bindingHolder.radioAuto.isChecked();
                SharedPreferences.Editor editor = App.ServiceLocatorKt.getPrefsManager().prefs.edit();
                Intrinsics.checkNotNullExpressionValue(editor, "editor");
                editor.putBoolean("pref_weather_location_auto", isChecked);
                // commit writes synchronously, so the flag is stored before the second editor
                // starts on the city.
                editor.commit();
                LauncherPrefs prefs2 = App.ServiceLocatorKt.getPrefsManager();
                EditText editText = bindingHolder.manualCityName;
                String cityName = editText.getText().toString();
                SharedPreferences.Editor editor2 = prefs2.prefs.edit();
                Intrinsics.checkNotNullExpressionValue(editor2, "editor");
                // The typed city is stored whichever mode is selected, even when auto is checked.
                editor2.putString("pref_weather_owm_location", cityName);
                editor2.commit();
                // Example: with manual selected and Oslo typed, the summary becomes Oslo; with
                // auto checked it becomes the localized auto-location string.
                if (isChecked) {
                    summary = smartspace.getString(R.string.smartspace_weather_location_auto);
                } else {
                    summary = editText.getText().toString();
                }
                Intrinsics.checkNotNullExpressionValue(summary, "if (autoSelected) getStr…lCityName.text.toString()");
                preference.setSummary(summary);
                return;
        }
    }

    /**
     * Switches on the stored number, not on the clicked button passed in; values 0 to 3 have their
     * own case and anything else takes the last one.
     */
    private void onDismissClick(DialogInterface di, int i) {
        switch (this.which) {
            case 0:
                di.dismiss();
                return;
            case 1:
                Intrinsics_requireArgument(di, "dialog");

                // Unlike the commits in onClick, apply stores review_later in the background
                // before the dialog is dismissed.
                App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("review_later", true).apply();
                di.dismiss();
                return;
            case 2:
                Class[] clsArr = SettingsActivity.fragmentClasses;
                Intrinsics_requireArgument(di, "dialogInterface");
                di.dismiss();
                return;
            case 3:
                di.dismiss();
                return;
            default:
                int i4 = Smartspace.DEFAULT_INDEX;
                Intrinsics_requireArgument(di, "dialog");
                di.dismiss();
                return;
        }
    }

    /**
     * Wraps Kotlin's null check so each case names the argument it checks.
     */
    private static void Intrinsics_requireArgument(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
