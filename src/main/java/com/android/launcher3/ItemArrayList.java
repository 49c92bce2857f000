package com.android.launcher3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// The rows of a list; sorted tells whether they are kept in order.
public class ItemArrayList extends ArrayList<Object> {
    public boolean sorted = true;

    /** Holds the view of one row. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
