/*
 * Exposes one shared ManagedService through a static instance. getService forwards to the supplier
 * that ThemeUtils.memoize builds around a ConfigWrapper of a new ServiceConfig. warmUp fetches
 * that service and calls start on it.
 */
package com.android.launcher3;

public final class ServiceHolder2 implements Supplier {

  public static final ServiceHolder2 instance = new ServiceHolder2();

  public static void warmUp() {
    instance.getService().start();
  }

  public final Supplier delegate;

  public ServiceHolder2() {
    delegate = ThemeUtils.memoize(
            new ConfigWrapper(new ServiceConfig()));
  }

  @Override
  public final ManagedService getService() {
    return (ManagedService) delegate.getService();
  }
}
