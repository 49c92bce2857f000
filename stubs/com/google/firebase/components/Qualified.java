// Stand-in for firebase-components' Qualified (no registry here serves Firebase): a component type named by a qualifier annotation.
package com.google.firebase.components;

public final class Qualified<T> {
    public final Class<?> qualifier;
    public final Class<T> type;

    public Qualified(Class<?> qualifier, Class<T> type) {
        this.qualifier = qualifier;
        this.type = type;
    }
}
