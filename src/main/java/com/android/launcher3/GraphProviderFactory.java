/*
 * One class serves three roles, chosen by the constructor: a depth-first topological sorter over a
 * DependencyMap, a Supplier that assembles a TaskRuntime from four providers, and a chain of
 * captured throwable details. visit works only on an instance from the no-argument constructor,
 * and get only on one from the provider constructor; calling either method on another instance
 * fails with ClassCastException.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Executor;

public final class GraphProviderFactory implements Supplier {
    // depending on the constructor, the fields hold providers, graph state or throwable details
    public final Object executorProvider;
    public final Object dependencies;
    public final Object sortedList;
    public final Object visiting;

    /**
     * Post-order depth-first visit: a node is appended only after all its dependencies, so with A
     * depending on B, visit(A) yields [B, A]. Nodes already sorted are skipped, and meeting a node
     * still in visiting, as in A to B to A, throws.
     */
    public final void visit(Object node, ArrayList sortedList, HashSet visiting) {
        if (sortedList.contains(node)) {
            return;
        }
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        ArrayList arrayList23 = (ArrayList) ((DependencyMap) this.dependencies).getOrDefault(node, null);
        if (arrayList23 != null) {
            int size = arrayList23.size();
            int i = 0;
            while (i < size) {
                visit(arrayList23.get(i), sortedList, visiting);
                i = i + 1;
            }
        }
        visiting.remove(node);
        sortedList.add(node);
    }

    @Override
    public final Object get() {
        // Each call asks all four providers again and builds a new TaskRuntime.
        Executor executor = (Executor) ((Provider) this.executorProvider).get();
        TaskBackend backend = (TaskBackend) ((Provider) this.dependencies).get();
        TaskScheduler scheduler = (TaskScheduler) ((Provider) this.sortedList).get();
        TaskGuard guard = (TaskGuard) ((Provider) this.visiting).get();
        return new TaskRuntime(executor, backend, scheduler, guard);
    }

    public GraphProviderFactory() {
        this.executorProvider = new BoundedQueue(10);
        this.dependencies = new DependencyMap();
        this.sortedList = new ArrayList();
        this.visiting = new HashSet();
    }

    public GraphProviderFactory(Provider provider, Provider provider2, TaskSchedulerProvider schedulerProvider, Provider provider32) {
        this.executorProvider = provider;
        this.dependencies = provider2;
        this.sortedList = schedulerProvider;
        this.visiting = provider32;
    }

    public GraphProviderFactory(Throwable th, StackTraceFilter stackTraceFilter) {
        this.executorProvider = th.getLocalizedMessage();
        this.dependencies = th.getClass().getName();
        // Stores the filtered stack frames and wraps the cause recursively, giving a linked chain
        // that ends with null in visiting.
        this.sortedList = stackTraceFilter.filter(th.getStackTrace());
        Throwable cause = th.getCause();
        this.visiting = cause != null ? new GraphProviderFactory(cause, stackTraceFilter) : null;
    }


}
