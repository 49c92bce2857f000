package com.android.launcher3

import kotlin.coroutines.CoroutineContext

@JvmField
internal val NO_THREAD_ELEMENTS = ThreadSymbol("NO_THREAD_ELEMENTS")

/**
 * Updates the thread state of the [ItemPresenter] elements in the context and returns the old state
 * for [restoreThreadContext].
 */
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // The fold yields 0 with no presenters and the element itself when there is exactly one.
    // Otherwise it yields their count, e.g. 0 -> element -> 2 -> 3. A non-null oldState skips the
    // fold.
    var countOrElement = oldState ?: context.fold<Any?>(0) { acc, element ->
        if (element is ItemPresenter<*>) {
            val inCount = acc as? Int ?: 1
            if (inCount == 0) element else inCount + 1
        } else acc
    }!!

    @Suppress("UNCHECKED_CAST")
    return when {
        countOrElement == 0 -> NO_THREAD_ELEMENTS // very fast path when there are no ItemPresenter elements
        // Each presenter's title and the presenter share one slot index, in context fold order.
        countOrElement is Int -> context.fold(SlotTable(context, countOrElement)) { state, element ->
                    if (element is ItemPresenter<*>) {
                        val presenter = element as ItemPresenter<Any?>
                        val index = state.count
                        state.values[index] = presenter.getTitle(state.parent)
                        state.count = index + 1
                        state.slots[index] = presenter
                    }
                    state
                }
        else -> (countOrElement as ItemPresenter<Any?>).getTitle(context)
    }
}
/**
 * Restores the state returned by [updateThreadContext]
 */
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === NO_THREAD_ELEMENTS -> return // very fast path when there are no ItemPresenter elements
        // Restores in reverse order of the update.
        oldState is SlotTable -> for (i in oldState.slots.indices.reversed()) {
            oldState.slots[i]!!.bindItem(oldState.values[i])
        }
        else -> {
            // This is the single-presenter case. The first ItemPresenter in the context gets the
            // saved title back.
            val element = context.fold<ItemPresenter<*>?>(null) { acc, element ->
                when {
                    // If already found, keep it
                    acc != null -> acc
                    // Otherwise, check if this is the element
                    element is ItemPresenter<*> -> element
                    else -> null // and keep searching otherwise
                }
            }
            @Suppress("UNCHECKED_CAST")
            (element as ItemPresenter<Any?>).bindItem(oldState)
        }
    }
}
