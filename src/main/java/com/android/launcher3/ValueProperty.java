/*
 * Singleton getter that returns an AppViewHolder's value; an argument of any other type throws
 * ClassCastException.
 */
package com.android.launcher3;

public final class ValueProperty extends PropertyGetter {

    public static final ValueProperty INSTANCE = new ValueProperty();

    @Override
    public final Object get(Object obj) {
        return ((BaseAppChooserFragment.AppViewHolder) obj).value;
    }
}
