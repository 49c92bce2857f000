// Stand-in for firebase-components' ComponentFactory (no registry here serves Firebase): the factory method the dispatchers implement.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
