/*
 * Unchecked exception for a failed HTTP call, with a message built from the response's status code
 * and reason text.
 */
package com.android.launcher3;

import java.util.Objects;
import retrofit2.Response;

public final class HttpException extends RuntimeException {
    public HttpException(int i) {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }

    public HttpException(Response<?> httpResponse) {
        // Example: a 404 response with message "Not Found" gives "HTTP 404 Not Found"; a null
        // response throws NullPointerException with "response == null".
        super("HTTP " + Objects.requireNonNull(httpResponse, "response == null").code()
                + " " + httpResponse.message());
        okhttp3.Response statusLine = httpResponse.raw();
        int statusCode = statusLine.code();
        String reasonPhrase = statusLine.message();
    }
}
