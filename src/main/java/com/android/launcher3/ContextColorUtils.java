package com.android.launcher3;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

// Sets a list up from a block that fills a StableIdRegistry: its data source and the kind of row that shows each item.
public final class ContextColorUtils {

    private ContextColorUtils() {
    }

    public static void setup(RecyclerView recyclerView, Function1 block) {
        StableIdRegistry registry = new StableIdRegistry(recyclerView);
        block.invoke(registry);
        recyclerView.setAdapter(new RegistryAdapter(registry));
    }
}
