/*
 * Immutable value holding a continuation's result together with its cancel handler, cancellation
 * callback, idempotentResume value and cancel cause. The bitmask constructor and copy build
 * instances from partial data. equals and hashCode both use all five fields in the same order, so
 * instances that are equal also hash alike.
 */
package com.android.launcher3;

import java.util.concurrent.CancellationException;

/**
 * Result of a continuation together with its cancellation details.
 */
public final class CompletedContinuation {
    public final Object result;

    public final BaseContinuation cancelHandler;

    public final FVK3654h9mo4c5PFlsZGPx3pzqm<Throwable, Q2gnkSfEOYrTnaM2dr1> onCancellation;

    public final Object idempotentResume;

    public final Throwable cancelCause;

    public CompletedContinuation(Object result, BaseContinuation cancelHandler,
                                 FVK3654h9mo4c5PFlsZGPx3pzqm<? super Throwable, Q2gnkSfEOYrTnaM2dr1> onCancellation,
                                 Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = (FVK3654h9mo4c5PFlsZGPx3pzqm<Throwable, Q2gnkSfEOYrTnaM2dr1>) onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    // Bits of i select which arguments are replaced by null
    public CompletedContinuation(Object result,
                                 BaseContinuation cancelHandler, FVK3654h9mo4c5PFlsZGPx3pzqm onCancellation, CancellationException cancelCause, int i) {
        // Set bits 2, 4 and 16 null out cancelHandler, onCancellation and cancelCause, while
        // result is always kept and idempotentResume is always null; for example i = 6 keeps only
        // result and cancelCause.
        this(result,
                (i & 2) != 0 ? null : cancelHandler,
                (i & 4) != 0 ? null : onCancellation,
                (Object) null,
                (i & 16) != 0 ? null : cancelCause);
    }

    // Bits of i select which values are kept from the given instance
    public static CompletedContinuation copy(CompletedContinuation completedContinuationU, BaseContinuation cancelHandlerU, CancellationException cancelCauseU, int i) {

        // A set bit takes that field from the given instance; a clear bit takes the matching
        // argument, or null where there is none. For example i = 17 (1 + 16) keeps result and
        // cancelCause, takes cancelHandlerU, and leaves onCancellation and idempotentResume null.
        Object result = (i & 1) != 0 ? completedContinuationU.result : null;
        BaseContinuation cancelHandler = (i & 2) != 0 ? completedContinuationU.cancelHandler : cancelHandlerU;
        FVK3654h9mo4c5PFlsZGPx3pzqm onCancellation = (i & 4) != 0 ? completedContinuationU.onCancellation : null;
        Object idempotentResume = (i & 8) != 0 ? completedContinuationU.idempotentResume : null;
        Throwable cancelCause = (i & 16) != 0 ? completedContinuationU.cancelCause : cancelCauseU;
        return new CompletedContinuation(result, cancelHandler,
                onCancellation, idempotentResume, cancelCause);
    }

    @Override
    public String toString() {
        return "CompletedContinuation(result=" + result + ", cancelHandler=" + cancelHandler + ", onCancellation=" + onCancellation + ", idempotentResume=" + idempotentResume + ", cancelCause=" + cancelCause + ')';
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order into a running total multiplied by 31, with null
        // counting as 0; if only cancelCause is non-null with hash 5, every step stays 0 and the
        // result is 5.
        Object resultValue = result;
        int i = (resultValue == null ? 0 : resultValue.hashCode()) * 31;
        BaseContinuation handler = cancelHandler;
        int h1 = (i + (handler == null ? 0 : handler.hashCode())) * 31;
        FVK3654h9mo4c5PFlsZGPx3pzqm callback = onCancellation;
        int h2 = (h1 + (callback == null ? 0 : callback.hashCode())) * 31;
        Object resume = idempotentResume;
        int h3 = (h2 + (resume == null ? 0 : resume.hashCode())) * 31;
        Throwable cause = cancelCause;
        return h3 + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation other = (CompletedContinuation) o;
        Object ownResult = result;
        Object otherResult = other.result;
        // Each field is checked with the same static helper in declaration order, and the first
        // field that fails returns false.
        if (!vT7KtJefuhaquFBVlps6oJJfEnz.Hs5NKLQPR5OufHYdpnapvd5m18j(ownResult, otherResult)) {
            return false;
        }
        if (!vT7KtJefuhaquFBVlps6oJJfEnz.Hs5NKLQPR5OufHYdpnapvd5m18j(cancelHandler, other.cancelHandler)) {
            return false;
        }
        if (!vT7KtJefuhaquFBVlps6oJJfEnz.Hs5NKLQPR5OufHYdpnapvd5m18j(onCancellation, other.onCancellation)) {
            return false;
        }
        if (!vT7KtJefuhaquFBVlps6oJJfEnz.Hs5NKLQPR5OufHYdpnapvd5m18j(idempotentResume, other.idempotentResume)) {
            return false;
        }
        if (!vT7KtJefuhaquFBVlps6oJJfEnz.Hs5NKLQPR5OufHYdpnapvd5m18j(cancelCause, other.cancelCause)) {
            return false;
        }
        return true;
    }
}
