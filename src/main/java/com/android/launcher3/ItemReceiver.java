package com.android.launcher3;

import java.util.List;

/** Hands a list of items from a source to a consumer. */
public interface ItemReceiver {

    /** Delivers its items to the given consumer. */
    interface Source {
        void submitItems(Consumer consumer);
    }

    /** Takes a delivered list of items. */
    interface Consumer {
        void submit(List<?> items);
    }
}
