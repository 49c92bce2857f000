/*
 * Launches a block once the lifecycle is resumed and suspends the caller until that job completes.
 */
package com.android.launcher3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineScope

@Suppress("deprecation")
suspend fun LifecycleCoroutineScope.launchWhenResumed(
    block: suspend CoroutineScope.() -> Unit
) = launchWhenResumed(block).join()
