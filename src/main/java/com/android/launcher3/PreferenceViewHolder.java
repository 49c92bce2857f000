/*
 * RecyclerView holder for preference rows that caches child views by id in a SparseArray. The
 * constructor pre-fills the common title, summary and icon ids and also snapshots the row
 * background and title colors.
 */
package com.android.launcher3;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import projekt.launcher.R;

public final class PreferenceViewHolder extends RecyclerView.ViewHolder {

    public final Drawable background;
    public ColorStateList titleTextColors;
    public boolean dimmed;
    public boolean highlighted;
    public final SparseArray<View> viewCache = new SparseArray<>(4);

    /**
     * Only non-null results are cached, so an id missing from the layout is searched again on
     * every call.
     */
    public final View findCachedViewById(int id) {
        View cached = viewCache.get(id);
        if (cached != null) {
            return cached;
        }
        View v = itemView.findViewById(id);
        if (v != null) {
            viewCache.put(id, v);
        }
        return v;
    }

    public PreferenceViewHolder(View view) {
        super(view);
        ColorStateList cs;
        TextView titleView = ((TextView) view.findViewById(android.R.id.title));
        // Entries are stored even when the lookup finds nothing, and such null entries fall
        // through to a fresh search in findCachedViewById.
        viewCache.put(android.R.id.title, titleView);
        viewCache.put(android.R.id.summary, view.findViewById(android.R.id.summary));
        viewCache.put(android.R.id.icon, view.findViewById(android.R.id.icon));
        viewCache.put(R.id.icon_frame, view.findViewById(R.id.icon_frame));
        viewCache.put(android.R.id.icon_frame, view.findViewById(android.R.id.icon_frame));
        background = view.getBackground();
        // With no title view in the layout, titleTextColors stays null.
        if (titleView != null) {
            cs = titleView.getTextColors();
            titleTextColors = cs;
        }

    }
}
