// Stand-in for firebase-components' ComponentRegistrar (no registry here serves Firebase): an SDK's list of components.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
