package com.android.launcher3;

/**
 * Supplies a title from a TaskContext and binds item data.
 */
public interface ItemPresenter<S> extends TaskContext.Element {

    String getTitle(TaskContext item);

    void bindItem(Object data);

}
