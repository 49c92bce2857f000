package com.android.launcher3;

import java.util.ArrayList;

// Binds loaded model items to the launcher's views.
public final class ModelBinder {
    // The side that shows bound items.
    public interface Callbacks {
        void bindItems(ArrayList items);
    }
}
