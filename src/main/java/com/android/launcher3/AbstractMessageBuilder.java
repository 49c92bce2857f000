/*
 * Empty abstract, cloneable builder base whose two type parameters refer to each other.
 */
package com.android.launcher3;

public abstract class AbstractMessageBuilder<MessageType extends com.google.android.gms.internal.measurement.zl6l6gsJXeybD9<MessageType, BuilderType>, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> implements Cloneable, ServiceMarker {
}
