/*
 * Pairs a component class with a factory, which this constructor always sets to the shared
 * NullFactory instance whatever class is given.
 */
package com.android.launcher3;

import kotlin.jvm.functions.Function1;
public final class TypedClassHolder<T extends Component> {
    public final Function1<ComponentContext, T> factory;
    public final Class<T> clazz;

    public TypedClassHolder(Class cls) {
        this.factory = (Function1<ComponentContext, T>) NullFactory.instance;
        this.clazz = (Class<T>) cls;
    }
}
