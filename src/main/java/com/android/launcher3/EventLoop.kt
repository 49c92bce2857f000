/*
 * Queues tasks in a growable ring buffer and runs them one per processNextEvent call, in the order
 * they were enqueued. The queue array is created lazily on the first enqueue. A use count with two
 * halves tracks unconfined and other users, and shutdown runs once the count falls to zero after a
 * non-unconfined use.
 */
package com.android.launcher3

/**
 * Dispatcher whose queued tasks are run one at a time by [processNextEvent].
 */
internal abstract class EventLoop : CoroutineDispatcherBase() {
    private var shared = false

    // Uses with unconfined = true are counted in the upper 32 bits
    private var useCount = 0L
    private var queue: ArrayQueue<Task<*>>? = null

    open fun shutdown() {}

    fun processNextEvent(): Boolean {
        // With no queue created yet, nothing was ever enqueued, so there is nothing to run.
        val queue = queue ?: return false
        var next: Any? = null
        val head = queue.head
        if (head != queue.tail) {
            val elements = queue.elements
            next = elements[head]
            // Clearing the slot drops the buffer's reference to the task once it is taken.
            elements[head] = null
            // Masking with size - 1 wraps the index, e.g. head 7 in an 8-slot array becomes 0.
            queue.head = (head + 1) and (elements.size - 1)
            if (next == null) {
                throw NullPointerException("null cannot be cast to non-null type T of kotlinx.coroutines.internal.ArrayQueue")
            }
        }
        val task = (next as Task<*>?) ?: return false
        task.run()
        return true
    }

    fun enqueue(task: Task<*>) {
        val queue = queue ?: ArrayQueue<Task<*>>().also {
            this.queue = it
        }
        val elements = queue.elements
        elements[queue.tail] = task
        queue.tail = (elements.size - 1) and (queue.tail + 1)
        // Head equal to tail means empty, so this case must grow the buffer at once.
        if (queue.tail == queue.head) {
            // Ring buffer is full: double it and unroll so the head starts at index 0
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(newElements, startIndex = queue.head)
            val oldElements = queue.elements
            val oldHead = queue.head
            // Example: size 4, head 2 gives new slots 0-1 from old 2-3, slots 2-3 from old 0-1,
            // then head 0 and tail 4.
            oldElements.copyInto(newElements, destinationOffset = oldElements.size - oldHead, endIndex = oldHead)
            queue.elements = newElements
            queue.head = 0
            queue.tail = size
        }
    }

    override fun limitedParallelism(parallelism: Int): CoroutineDispatcherBase {
        CoroutineScopes.checkParallelism(1)
        return this
    }

    fun incrementUseCount(unconfined: Boolean) {
        // Unconfined adds 2^32, others add 1, so the two counts stay apart while the total is
        // compared as one long.
        useCount += if (unconfined) 1L shl 32 else 1L
        if (!unconfined) shared = true
    }

    fun decrementUseCount() {
        useCount -= 1L
        // Shutdown is reached only when the count is zero or less and a non-unconfined use has
        // been seen.
        if (useCount > 0L) return
        if (shared) shutdown()
    }
}
