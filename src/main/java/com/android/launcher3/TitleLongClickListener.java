/*
 * Turns a long press on the settings title into a short toast of the title's current text,
 * handling both a TextSwitcher and a plain view, and declines when there is no text view or no
 * text.
 */
package com.android.launcher3;

import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import projekt.launcher.activities.SettingsActivity;

/** Long-press on the settings toolbar title: shows the whole title, which the toolbar may cut short. */
public final class TitleLongClickListener implements View.OnLongClickListener {
    public final SettingsActivity activity;

    public TitleLongClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // A TextSwitcher swaps between two child views, so only its current child holds the title
        // now on screen.
        View current = view instanceof TextSwitcher ? ((TextSwitcher) view).getCurrentView() : view;
        if (!(current instanceof TextView)) {
            // Returning false leaves the long press unhandled, so other handling may still act on
            // it.
            return false;
        }
        CharSequence title = ((TextView) current).getText();
        if (title == null || title.length() == 0) {
            return false;
        }
        Toast.makeText(activity, title, Toast.LENGTH_SHORT).show();
        return true;
    }
}
