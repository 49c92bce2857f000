package com.android.launcher3;

// The plain ComponentAction a ComponentEntry is built with.
public final class BasicComponentAction implements ComponentAction {
}
