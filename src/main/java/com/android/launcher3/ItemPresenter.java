/*
 * Coroutine context element that gives a title and binds data.
 */
package com.android.launcher3;

import kotlin.coroutines.CoroutineContext;

public interface ItemPresenter<S> extends CoroutineContext.Element {

    String getTitle(CoroutineContext item);

    void bindItem(Object data);

}
