package com.android.launcher3;

public final class NullCheckPredicate extends Yj5F1P3aBStX8Bxdo6Ug implements FVK3654h9mo4c5PFlsZGPx3pzqm {
    public static final NullCheckPredicate instance = new NullCheckPredicate();

    public NullCheckPredicate() {
        super(1);
    }

    @Override
    public final Object RMrdetowljRvhTk(Object obj) {
        // Yields a Boolean that is true only for a null argument.
        return (obj == null);
    }
}
