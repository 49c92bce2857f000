package com.android.launcher3;

import com.google.firebase.encoders.DataEncoder;

import java.net.URL;

/** One CCT log-upload endpoint: how requests are encoded and how long a response may take, with the request and response of one upload. */
public final class TransportBackend {
    public final DataEncoder dataEncoder;
    public final int readTimeout;

    public TransportBackend(DataEncoder dataEncoder, int readTimeout) {
        this.dataEncoder = dataEncoder;
        this.readTimeout = readTimeout;
    }

    /** A batch to upload: where to, the body to encode, and the optional API key. */
    public static final class Request {
        public final URL url;
        public final Object body;
        public final String apiKey;

        public Request(URL url, Object body, String apiKey) {
            this.url = url;
            this.body = body;
            this.apiKey = apiKey;
        }
    }

    /** The outcome of an upload: HTTP code, redirect target for 301/302/307, and the server's wait before the next request. */
    public static final class Response {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestWaitMillis;

        public Response(int code, URL redirectUrl, long nextRequestWaitMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestWaitMillis = nextRequestWaitMillis;
        }
    }
}
