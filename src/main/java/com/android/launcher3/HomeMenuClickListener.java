/*
 * One click listener type shared by several home-screen preferences, where the index fixed at
 * construction picks the action. Index 0 opens typography, 1 opens the support URL, 2 opens
 * gestures, and any other value opens colors. Every branch returns false after acting.
 */
package com.android.launcher3;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import projekt.launcher.R;
import projekt.launcher.fragments.HomeFragment;

public final class HomeMenuClickListener implements Preference.OnPreferenceClickListener {

    /**
     * Chosen by the creator of each listener, and it never changes afterwards, so a given
     * preference always triggers the same action.
     */
    public final int index;

    public final HomeFragment fragment;

    public HomeMenuClickListener(HomeFragment homeFragment, int i) {
        this.index = i;
        this.fragment = homeFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Branches only on the stored index, never on which preference was clicked, so the
        // listener must be built with the index matching its preference.
        switch (this.index) {
            case 0: {
                String[] strArray = HomeFragment.tabKeys;
                // Throws if the fragment or the clicked preference is null, before any navigation
                // happens.
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(preference, "it");
                ContextColorUtils.findNavController(this.fragment).navigate(R.id.action_homeFragment_to_typographyFragment, null);
                return false;
            }
            case 1: {
                String[] strArray = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(preference, "it");
                // The URL comes from a string resource and is opened with an ACTION_VIEW intent,
                // so any app registered for that link may handle it.
                this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.fragment.getString(R.string.contact_support_url))));
                return false;
            }
            case 2: {
                String[] strArray = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(preference, "it");
                ContextColorUtils.findNavController(this.fragment).navigate(R.id.action_homeFragment_to_gesturesFragment, null);
                return false;
            }
            // Catches every index other than 0, 1 and 2, including negative ones, so an
            // out-of-range index still opens the color screen.
            default: {
                String[] strArray = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(preference, "it");
                ContextColorUtils.findNavController(this.fragment).navigate(R.id.action_homeFragment_to_colorFragment, null);
                return false;
            }
        }
    }
}
