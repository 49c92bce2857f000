/*
 * Bridges a Retrofit Callback to a coroutine CancellableContinuation, so a suspended caller
 * resumes when the call completes. onFailure resumes the stored continuation with the Throwable
 * wrapped as a Result failure. onResponse resumes it with either the response body or an
 * HttpException failure, depending on the HTTP status.
 */
package com.android.launcher3;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ContinuationCallback implements Callback<Object> {

    public final CancellableContinuation<Object> continuation;

    public ContinuationCallback(CancellableContinuation<Object> continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Call<Object> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");

        // Wrapping t with createFailure makes resumeWith rethrow it at the suspension point
        // instead of delivering it as a value.
        continuation.resumeWith(ResultKt.createFailure(t));
    }

    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        Object result;
        // Only a successful status yields the body. Any other response resumes with an
        // HttpException failure instead of the error body.
        if (response.raw().isSuccessful()) {
            // The body may be null for an empty successful response, and that null is passed on as
            // the result.
            result = response.body();
        } else {
            result = ResultKt.createFailure(new HttpException(response));
        }
        continuation.resumeWith(result);
    }
}
