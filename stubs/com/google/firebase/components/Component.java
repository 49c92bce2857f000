// Stand-in for firebase-components' Component (no registry here serves Firebase): the type of one registered component.
package com.google.firebase.components;

public final class Component<T> {
    private Component() {
    }
}
