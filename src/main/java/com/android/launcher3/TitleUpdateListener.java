package com.android.launcher3;

import android.widget.TextSwitcher;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import android.os.Bundle;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

/** Shows the label of the current settings destination in the toolbar title; away from the search screen it also brings back the toolbar and its search button. */
public final class TitleUpdateListener implements NavController.OnDestinationChangedListener {
    public final SettingsActivity activity;
    public final TextSwitcher titleView;

    public TitleUpdateListener(SettingsActivity activity, TextSwitcher titleView) {
        this.activity = activity;
        this.titleView = titleView;
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        CharSequence label = destination.getLabel();
        titleView.setText(label != null ? label : "");
        if (destination.getId() != R.id.searchFragment) {
            activity.showToolbar(true);
            activity.showSearchButton();
        }
    }
}
