/*
 * Singleton value provider that, on each getValue call, returns the default taken from the service
 * held by ServiceLocator2.
 */
package com.android.launcher3;

import java.util.List;

public final class ServiceSupplier implements ValueProvider {
  public static final ServiceSupplier instance = new ServiceSupplier();

  @Override
  public final Object getValue() {
    List list = ComponentList.items;
    return ServiceLocator2.service.getValue().getDefault();
  }
}
