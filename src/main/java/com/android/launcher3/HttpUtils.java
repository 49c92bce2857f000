/*
 * Static helpers for a plain HTTP GET and for a printable object description. The description uses
 * the object's identity hash in hex.
 */
package com.android.launcher3;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    public HttpUtils(int packageVersionCode) {
        Object obj = Defaults.value;
    }

    /**
     * Opens the URL, sets GET and connects before wrapping, so HttpResponse receives a connection
     * already opened; I/O failures surface as IOException.
     */
    public static HttpResponse open(String str) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.connect();
        return new HttpResponse(httpURLConnection);
    }

    /**
     * Returns the object's string form with its identity hash, falling back to the class name
     * when its toString() fails.
     */
    public static final String describe(Subject subject) {
        Object objFailure;
        // A Sentinel is printed with its own toString, without the identity suffix.
        if (subject instanceof Sentinel) {
            return ((Sentinel) subject).toString();
        }
        try {
            objFailure = ((Object) subject) + '@' + identityHex(subject);
        } catch (Throwable th) {
            // A failure in toString is kept as a failure value, not thrown; the next check detects
            // it.
            objFailure = AssertionErrors.toFailure(th);
        }
        // On failure the class name replaces the string form, as in com.example.Foo@1b6d3586.
        if (Result2.exceptionOrNull(objFailure) != null) {
            objFailure = ((Object) subject.getClass().getName()) + '@' + identityHex(subject);
        }
        return (String) objFailure;
    }

    /**
     * Hex of the identity hash, so a hash of 255 gives "ff"; it does not depend on any hashCode
     * override.
     */
    public static final String identityHex(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    public String getLabel() {
        throw null;
    }

    public HttpUtils() {
    }
}
