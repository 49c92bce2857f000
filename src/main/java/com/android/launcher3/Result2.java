package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;

/**
 * A result holder whose failed form is represented by {@link Failure}.
 *
 * @param <T> the type of the successful value.
 */
public final class Result2 <T> implements Serializable {


    /**
     * The failure encapsulated in a result.
     * @property exception the exception of the failed result.
     */
    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            // A failure must carry an exception; null is rejected here.
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        /** Returns `true` if this other object is an instance of `Failure` and its encapsulated exception is equal to this one's. */
        @Override
        public boolean equals(Object other) {
            // Two failures are equal when their exceptions are equal, which matches hashCode
            // below.
            return other instanceof Failure && Intrinsics.areEqual(exception, ((Failure)other).exception);
        }

        /** Returns the hash code value for the encapsulated exception. */
        @Override
        public int hashCode() {
            return exception.hashCode();
        }

        /** Returns a string `Failure(exception)` where `exception` is the string representation of the encapsulated exception. */
        @Override
        public String toString() {
            return "Failure(" + exception + ')';
        }
    }

    /** Returns the exception of a {@link Failure}, or `null` for any other object. */
    public static final Throwable exceptionOrNull(Object result)
    {
        // Any object that is not a Failure, null included, yields null.
        if ( result instanceof Failure ) {
            return ((Failure)result).exception;
        }
        return null;
    }

}
