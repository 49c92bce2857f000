package com.android.launcher3;

public interface Converter<I, O> {
}
