/*
 * Represents one node in a graph of integer values, where each node resolves once every node it
 * depends on is resolved. resolveTo fixes the value only once and notifies each entry in
 * dependents. onDependencyResolved waits until all dependencies are resolved. Then it hands off to
 * the owner when delegating, or computes the value itself from its single non-placeholder
 * dependency plus an offset. reset clears the links and state so the graph can be rebuilt.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.Iterator;

public class DependencyNode implements ResolveListener {

    public final ResolvableOwner owner;

    public ResolvableOwner listener = null;
    public final ArrayList dependents = new ArrayList<>();
    public final ArrayList dependencies = new ArrayList<>();
    public boolean delegating = false;
    // Set once every dependency of this node has been resolved.
    public boolean done = false;

    public int kind;

    public int offset;

    public int multiplier;

    public PlaceholderNode base;

    public boolean resolved;

    public int value;

    /**
     * A new node starts with kind 1 and multiplier 1, so a base scales its value by one unless the
     * multiplier is changed.
     */
    public DependencyNode(ResolvableOwner resolvableOwner) {
        kind = 1;
        multiplier = 1;
        base = null;
        resolved = false;
        owner = resolvableOwner;
    }

    /**
     * Only links and resolution state are cleared; kind, offset, multiplier, base and listener
     * keep their values.
     */
    public final void reset() {
        dependencies.clear();
        dependents.clear();
        resolved = false;
        value = 0;
        done = false;
        delegating = false;
    }

    @Override
    public final void onDependencyResolved(ResolveListener resolver) {
        // This returns while any dependency is unresolved. With an empty list the loop finds
        // nothing and the node is marked done.
        Iterator it = dependencies.iterator();
        while (it.hasNext()) {
            if (!((DependencyNode) it.next()).resolved) {
                return;
            }
        }
        done = true;
        ResolveListener resolveListener = listener;
        if (resolveListener != null) {
            resolveListener.onDependencyResolved(this);
        }
        if (delegating) {
            owner.onDependencyResolved(this);
            return;
        }

        // Resolve directly only when exactly one non-placeholder dependency exists.
        Iterator it2 = dependencies.iterator();
        DependencyNode dependencyNode = null;
        int count = 0;
        while (it2.hasNext()) {
            DependencyNode node = (DependencyNode) it2.next();
            if (!(node instanceof PlaceholderNode)) {
                count++;
                dependencyNode = node;
            }
        }
        // Example: a single real dependency resolved to 40 and a resolved base of 8 with
        // multiplier 2 give an offset of 16 and a value of 56. With no base, the stored offset is
        // added unchanged.
        if (dependencyNode != null && count == 1 && dependencyNode.resolved) {
            DependencyNode base = this.base;
            if (base != null) {
                if (!base.resolved) {
                    return;
                }
                this.offset = base.value * this.multiplier;
            }
            resolveTo(dependencyNode.value + this.offset);
        }

        ResolveListener listener2 = listener;
        if (listener2 != null) {
            listener2.onDependencyResolved(this);
        }
    }

    /**
     * Later calls are ignored until reset clears the flag, so the first value wins.
     */
    public void resolveTo(int value) {
        if (resolved) {
            return;
        }

        this.resolved = true;
        this.value = value;

        Iterator it = dependents.iterator();
        while (it.hasNext()) {
            ResolveListener dependent = (ResolveListener) it.next();
            dependent.onDependencyResolved(dependent);
        }
    }

    /**
     * A node that is already resolved notifies a late dependent at once, so that dependent still
     * sees the resolution.
     */
    public final void addDependent(ResolveListener resolver) {
        dependents.add(resolver);
        if (resolved) {
            resolver.onDependencyResolved(resolver);
        }
    }

    @Override
    public final String toString() {
        return owner.node.name + ":" + ResolveKinds.describe(kind) + "(" + (this.resolved ? value : "unresolved") + ") <t=" + dependencies.size() + ":d=" + dependents.size() + ">";
    }
}
