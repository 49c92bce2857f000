package com.android.launcher3;

import android.view.View;
import android.view.ViewGroup;

import projekt.launcher.R;

/**
 * Pages are views that already sit inside the container. Nothing is inflated, added or removed.
 */
public final class ColorPickerPagerAdapter extends PagerAdapter {
    /**
     * Returns the page view for the given position, which is already part of
     * {@code collection}.
     *
     * @param position   The position of the page.
     * @param collection The container holding the pages.
     * @return The page view.
     */
    @Override
    public final Object instantiateItem(int position, ViewGroup collection) {
        View view;
        // Only positions 0 and 1 map to named pages, the preset grid and the ARGB page.
        switch (position) {
            case 0:
                view = collection.findViewById(R.id.colorPresetGrid);
                break;
            case 1:
                view = collection.findViewById(R.id.colorArgbPage);
                break;
            default:
                view = collection.findViewById(0);
        }
        return view;
    }

    /**
     * Pages are never removed from their container.
     *
     * @param container The containing View.
     * @param object    The page object.
     */
    @Override
    public final void destroyItem(ViewGroup container, Object object) {
    }

    /**
     * Determines whether a page View is the given key object.
     *
     * @param view   Page View to check for association with {@code object}
     * @param object Object to check for association with {@code view}
     * @return true if {@code view} is the object {@code object}
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Uses identity comparison, so a page matches only the exact view instance that
        // instantiateItem returned.
        return view == (View) object;
    }

    @Override
    public final void finishUpdate() {

    }
}
