/*
 * Kind 0 builds a dialog from the icon packs the fragment's manager reports; picking a row writes
 * that row's item to the icon pack preference, then refreshes the fragment's summary. Any other
 * kind navigates from the iconography screen to the folder icon screen.
 */
package com.android.launcher3;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.theming.IconographyFragment;

// Iconography clicks: kind 0 picks the icon pack in a dialog, any other kind opens the folder icon screen.
public final class FragmentActionListener implements Preference.OnPreferenceClickListener {
    public final IconographyFragment fragment;
    public final int kind;

    public FragmentActionListener(IconographyFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (kind == 0) {
            Context context = fragment.requireContext();
            final IconographyFragment.IconPackAdapter adapter =
                    new IconographyFragment.IconPackAdapter(context, fragment.iconPackManager.getIconPacks());
            new AlertDialog.Builder(context)
                    .setTitle(preference.getTitle())
                    .setAdapter(adapter, (dialog, which) -> {
                        // The stored pack name is the row's package; the default row stores "".
                        App.ServiceLocatorKt.getPrefsManager().setIconPack((String) adapter.getItem(which));
                        // The summary is refreshed right after the write, so the preference shows
                        // the pack just chosen while the fragment stays open.
                        fragment.updateIconPackSummary();
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            // No arguments are passed; the action id alone picks the destination.
            NavHostFragment.findNavController(fragment)
                    .navigate(R.id.action_iconographyFragment_to_iconFolderFragment, null);
        }
        // Returning true marks the click as handled for both kinds, so the preference does not go
        // on to its own click handling.
        return true;
    }
}
