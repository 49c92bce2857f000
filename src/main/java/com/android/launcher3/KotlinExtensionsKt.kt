package com.android.launcher3

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

// Throws [e] only after the coroutine has really suspended and been resumed through a dispatcher.
suspend fun suspendAndThrow(e: Exception): Nothing {
    // The exception is delivered only by the dispatched resume below, never synchronously.
    suspendCoroutineUninterceptedOrReturn<Nothing> { cont ->
        Dispatchers.Default.dispatch(cont.context) {
            // intercepted() routes the resume through the continuation's own dispatcher instead of
            // running it on Default.
            val res = cont.intercepted()
            res.resumeWithException(e)
        }
        COROUTINE_SUSPENDED
    }
}
