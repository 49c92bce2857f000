/*
 * Syncs data only while DeviceState reports the device as available. load returns an
 * already-finished empty-string result when the device is unavailable, and otherwise runs a
 * LoadCallable on the executor. notifyObservers does nothing when there are no observers or the
 * device is unavailable, and otherwise runs an ObserverCallable on the executor.
 */
package com.android.launcher3;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

public final class NetworkSyncRepository implements LoadController, SyncComponent {
  public final Set<SyncObserver> observers;

  public final ValueProvider2<KeyProvider> fallbackProvider;

  public final Executor executor;

  public final Context context;

  public final ValueProvider2<SyncStore> source;

  public NetworkSyncRepository(Context context, String url,
      Set<SyncObserver> observers,
      ValueProvider2<KeyProvider> fallbackProvider, Executor executor) {
    // The store is built from the context and URL given to this constructor.
    this
        .source = new SyncStoreProvider(context, 1, url);
    this.observers = observers;
    this.executor = executor;
    this.fallbackProvider = fallbackProvider;
    this.context = context;
  }

  /**
   * Always fails, because throw null throws a NullPointerException; the five-argument constructor
   * is the usable one.
   */
  public NetworkSyncRepository() {
    throw null;
  }

  @Override
  public TaskResult load() {
    boolean connected = DeviceState.isAvailable(context);
    if (!connected) {
      // Callers get a finished task holding an empty string instead of an error when the device is
      // unavailable.
      return TaskUtils.forResult("");
    }
    LoadCallable networkToCache = new LoadCallable(1, this);
    return TaskUtils.callAsync(executor, networkToCache);
  }

  public void notifyObservers() {
    // Observers are checked before availability, so an empty set never triggers the device check.
    if (observers.size() <= 0) {
      TaskUtils.forResult(null);
      return;
    }
    boolean connected = DeviceState.isAvailable(context);
    if (!connected) {
      TaskUtils.forResult(null);
      return;
    }
    ObserverCallable observerTask = new ObserverCallable(this);
    TaskUtils.callAsync(executor, observerTask);
  }
}
