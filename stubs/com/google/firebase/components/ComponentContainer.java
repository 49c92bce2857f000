// Stand-in for firebase-components' ComponentContainer (no registry here serves Firebase): only the member the dispatchers' component-factory branch calls.
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {
    <T> Set<T> setOf(Class<T> anInterface);

    <T> T get(Class<T> anInterface);

    <T> T get(Qualified<T> qualified);

    <T> com.google.firebase.inject.Provider<T> getProvider(Class<T> anInterface);
}
