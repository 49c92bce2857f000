package com.android.launcher3;

/**
 * Turns a callback-style request into a resumption of the suspended task, for both success and
 * failure.
 */
public final class ContinuationCallback implements Callback2<Object> {

    public final ResumableTask continuation;

    public ContinuationCallback(ResumableTaskImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(RequestCall<Object> call, Throwable t) {
        NullChecks.requireParameter(call, "call");
        NullChecks.requireParameter(t, "t");

        continuation.resumeWith(AssertionErrors.createFailure(t));
    }

    @Override
    public final void onResponse(RequestCall<Object> call, HttpResponse<Object> response) {
        NullChecks.requireParameter(call, "call");
        NullChecks.requireParameter(response, "response");

        Object result;
        // Only a successful status yields the body. Any other response resumes with an
        // HttpErrorException failure instead of the error body.
        if (response.raw.isSuccessful()) {
            result = response.body;
        } else {
            result = AssertionErrors.createFailure(new HttpErrorException(response));
        }
        continuation.resumeWith(result);
    }
}
