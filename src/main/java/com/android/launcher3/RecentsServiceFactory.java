/*
 * Builds a RecentsService on demand from a set of dependency providers. The constructor stores
 * seven injected providers and fixes the two component providers to static holder instances. Each
 * get() then resolves every provider and passes the results to the RecentsService constructor in a
 * fixed order.
 */
package com.android.launcher3;

import android.content.Context;

import java.util.concurrent.Executor;

public final class RecentsServiceFactory implements Supplier {

    public final Provider<Context> contextProvider;
    public final Provider<LauncherState> stateProvider;
    public final Provider<PackageHelper> packageProvider;
    public final Provider<DataStore> dataProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<Scheduler> schedulerProvider;
    public final Provider<ComponentInfo> primaryProvider;
    public final Provider<ComponentInfo> secondaryProvider;
    public final Provider<ExtraDependency> extraProvider;

    @SuppressWarnings("unchecked")
    public RecentsServiceFactory(
            Provider<Context> contextProvider,
            Provider<LauncherState> stateProvider,
            Provider<PackageHelper> packageProvider,
            DataStoreProvider dataProvider,
            Provider<Executor> executorProvider,
            Provider<Scheduler> schedulerProvider,
            Provider<ExtraDependency> extraProvider) {
        this.contextProvider = contextProvider;
        this.stateProvider = stateProvider;
        this.packageProvider = packageProvider;
        // Accepted as a DataStoreProvider but stored under the general Provider type that get()
        // reads.
        this.dataProvider = dataProvider;
        this.executorProvider = executorProvider;
        this.schedulerProvider = schedulerProvider;
        // The component providers are not constructor parameters, so callers cannot swap them;
        // they always come from the static holders.
        this.primaryProvider = ComponentProvider.Holder.INSTANCE;
        this.secondaryProvider = ComponentHolder.Holder.INSTANCE;
        this.extraProvider = extraProvider;
    }

    @Override
    public Object get() {
        // Each call resolves all nine providers again and returns a new service object. The
        // argument order must match the RecentsService constructor parameter order.
        return new RecentsService(
                contextProvider.get(),
                stateProvider.get(),
                packageProvider.get(),
                dataProvider.get(),
                executorProvider.get(),
                schedulerProvider.get(),
                primaryProvider.get(),
                secondaryProvider.get(),
                extraProvider.get());
    }
}
