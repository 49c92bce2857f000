/*
 * Abstract page adapter contract: a subclass turns positions into page objects inside a ViewGroup,
 * matches views back to those objects, and removes them again, while finishUpdate is left to the
 * subclass.
 */
package com.android.launcher3;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public PagerAdapter() {
        new DataSetObservable();
    }

    public abstract boolean isViewFromObject(View view, Object obj);

    public abstract void destroyItem(ViewGroup viewGroup, Object obj);

    public abstract void finishUpdate();

    public final void notifyDataSetChanged() {
        synchronized (this) {
        }
    }

    public abstract Object instantiateItem(int i, ViewGroup viewGroup);
}
