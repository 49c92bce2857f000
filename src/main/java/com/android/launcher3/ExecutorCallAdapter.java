/*
 * Adapts a pending call for a fixed response type. With no callback executor the call is returned
 * as is. Otherwise it is wrapped in a CallWrapperState bound to that executor.
 */
package com.android.launcher3;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

public final class ExecutorCallAdapter implements ResponseAdapter<Object, RemoteCall<?>> {
   public final Type responseType;
   public final Executor callbackExecutor;

   public ExecutorCallAdapter(Type type, Executor executor) {
      this.responseType = type;
      this.callbackExecutor = executor;
   }

   @Override
   public final Type responseType() {
      return this.responseType;
   }

   @Override
   public final Object adapt(final PendingCall call) {
      final Executor executor = this.callbackExecutor;
      return executor == null ? call : new CallWrapper.CallWrapperState<>(executor, call);
   }
}
