/*
 * Handles closing the search field on the settings search screen; the keyboard controller is
 * passed in by whoever creates the listener.
 */
package com.android.launcher3;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.navigation.fragment.NavHostFragment;

import projekt.launcher.fragments.SearchFragment;

/** Closing the settings search field hides the keyboard and leaves the search screen. */
public final class SearchViewListener implements SearchView.OnCloseListener {
    public final SearchFragment fragment;
    public final WindowInsetsControllerCompat keyboard;

    public SearchViewListener(SearchFragment fragment, WindowInsetsControllerCompat keyboard) {
        this.fragment = fragment;
        this.keyboard = keyboard;
    }

    @Override
    public boolean onClose() {
        keyboard.hide(WindowInsetsCompat.Type.ime());
        // Popping the back stack returns to the screen that opened the search.
        NavHostFragment.findNavController(fragment).popBackStack();
        // Returning true tells SearchView that the close is handled, so it does not clear and
        // collapse the field itself.
        return true;
    }
}
