/*
 * A property reference bound to a receiver whose invoke returns a simple class name, read from a
 * field through a cast of this object; computeReflected returns the reference itself.
 */
package com.android.launcher3;

public class ClassSimpleNameFunction extends PropertyReferenceBase implements PropertyAccessor {
  public ClassSimpleNameFunction(Object receiver) {
    super(receiver, HttpUtils.class, "classSimpleName",
        "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", 1);
  }

  @Override
  public final ReflectedCallable computeReflected() {
    // Dereferences factory, so a null factory throws NullPointerException before the reference is
    // returned.
    ReflectionSupport.factory.getClass();
    return this;
  }

  @Override
  public final Object invoke() {
    // Simple class name of the bound receiver.
    return ((kotlinx.coroutines.internal.g9qDM7gVZBt64SIbmS1jd3TdFeN5i$LrWWYcw7WoHJEGrHX0zV3i7H)this).mlkbymeJSl.getClass().getSimpleName();
  }
}
