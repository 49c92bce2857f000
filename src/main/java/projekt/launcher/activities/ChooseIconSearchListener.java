/*
 * Forwards each change to a search view's query, lowercased, to IconSearch.search with the owning
 * activity's icon adapter. The activity's useDefaultIcons flag picks which icon lists are passed.
 */
package projekt.launcher.activities;

import androidx.appcompat.widget.SearchView;

import com.android.launcher3.IconSearch;

public final class ChooseIconSearchListener implements SearchView.OnQueryTextListener {
    public final ChooseIconActivity activity;
    public ChooseIconSearchListener(ChooseIconActivity chooseIconActivity) { activity = chooseIconActivity; }

    @Override
    public final boolean onQueryTextSubmit(String query) { return false; }
    @Override
    public final boolean onQueryTextChange(String query) {
        var text = query.toLowerCase();

        if (activity.useDefaultIcons) {
            IconSearch.search(text, null, activity.defaultApps, activity.iconAdapter);
        } else {
            IconSearch.search(text, activity.similarIcons, activity.allIcons, activity.iconAdapter);
        }
        return true;
    }
}
