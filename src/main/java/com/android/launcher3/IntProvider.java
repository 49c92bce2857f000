package com.android.launcher3;

import java.util.List;

public final class IntProvider implements ValueProvider {
   public static final IntProvider INSTANCE = new IntProvider();

   @Override
   public final Object getValue() {
      List providers = ValueProviders.ALL;
      // The int cast narrows whatever readNumber returns before it is boxed.
      return (int)ServiceLocator.instance.getStore().readNumber();
   }
}
