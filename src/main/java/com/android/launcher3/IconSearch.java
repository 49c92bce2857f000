package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.activities.ChooseIconActivity;

// Filters the icon chooser's lists by a search term and hands the result to its adapter.
public final class IconSearch {
    private IconSearch() {
    }

    /**
     * Keeps the names that contain the (lowercased) query; each non-empty result gets the leading
     * null header slot the adapter expects. similarIcons is null in default-icons mode, where
     * allIcons are package names and only the adapter's default-apps list is replaced.
     */
    public static void search(String query, List similarIcons, List allIcons, ChooseIconActivity.IconAdapter adapter) {
        if (adapter == null) {
            return;
        }
        ArrayList similar = similarIcons == null ? new ArrayList<>() : filter(query, similarIcons);
        adapter.updateIcons(filter(query, allIcons), similar, similarIcons == null, query);
    }

    private static ArrayList filter(String query, List names) {
        ArrayList<String> result = new ArrayList<>();
        for (Object name : names) {
            if (name != null && ((String) name).toLowerCase().contains(query)) {
                result.add((String) name);
            }
        }
        if (!result.isEmpty()) {
            result.add(0, null);
        }
        return result;
    }
}
