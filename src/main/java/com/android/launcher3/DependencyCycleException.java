/*
 * Exception for a dependency cycle; its message lists the nodes in order, and the same list is
 * exposed as cycle.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DependencyCycleException extends DependencyException {
    public final List<DependencyNode<?>> cycle;

    public DependencyCycleException(ArrayList arrayList) {
        super(
                new StringBuilder().append("Dependency cycle detected: ").append(Arrays.toString(arrayList.toArray())).toString());

        // The list is stored as given, not copied, so later changes to it show through cycle.
        this.cycle = (List<DependencyNode<?>>) arrayList;
    }
}
