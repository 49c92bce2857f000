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

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.behaviour.GesturesFragment;
import projekt.launcher.fragments.layout.widgets.Smartspace;

/**
 * One listener serves three dialogs. The kind decides how target, owner and item are cast, so a
 * kind paired with the wrong objects fails with a ClassCastException.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object owner;
    public final Comparable item;

    public DialogClickListener(Object target, Object owner, Comparable item, int kind) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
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
                // which is the tapped row. It indexes the adapter's items directly, so it relies
                // on the dialog rows being in the same order as that list.
                ResolveInfo resolveInfo = shortcutCreatorAdapter.items.get(which);
                Intent intent = new Intent("android.intent.action.CREATE_SHORTCUT");
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
                // The list preference travels with the shortcut-creation intent, so whatever
                // handles the launch has it alongside the chosen activity.
                gesturesFragment.activityLauncher.launch(new PendingPreferenceIntent<>(listPreference, intent));
                return;
            default:
                BindingHolder bindingHolder = (BindingHolder) target;
                Smartspace smartspace = (Smartspace) owner;
                Preference preference = (Preference) item;
                int defaultIndex = Smartspace.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(bindingHolder, "$binding");
                Intrinsics.checkNotNullParameter(smartspace, "this$0");
                Intrinsics.checkNotNullParameter(preference, "$preference");
                boolean isChecked = bindingHolder.checkBox.isChecked();
                HashSet set = App.connectListeners;
                // The auto-location flag and the city name are written in two separate edits. Each
                // uses a synchronous commit, so the flag is stored before the name.
                SharedPreferences.Editor editor = App.ServiceLocatorKt.getServiceLocator().sharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(editor, "editor");
                editor.putBoolean("pref_weather_location_auto", isChecked);
                editor.commit();
                LauncherPrefs prefs2 = App.ServiceLocatorKt.getServiceLocator();
                EditText editText = bindingHolder.editText;
                String cityName = editText.getText().toString();
                SharedPreferences.Editor editor2 = prefs2.sharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(editor2, "editor");
                // The typed city name is saved even when auto location is checked, so it survives
                // turning auto location off again.
                editor2.putString("pref_weather_owm_location", cityName);
                editor2.commit();
                // The summary shows the fixed auto-location label when checked. Otherwise it shows
                // the text as typed, which may be empty.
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
}
