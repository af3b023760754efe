/*
 * A request made by Builder. build requires a URL, defaults the method to GET, and freezes headers
 * and color tags into read-only lists. newBuilder copies every field back, so a changed request
 * can be made without touching this one.
 */
package com.sankuai.meituan.retrofit2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An HTTP request of the retrofit stack: url, method, headers and an optional body.
 */
public final class Request {
    private final String url;
    private final String method;
    private final List<Header2> headers;
    private final RequestBody body;
    private final boolean streaming;
    private final List<String> colorTags;

    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        // build copies the builder's headers and asList wraps that copy, so later builder edits
        // don't reach this request.
        this.headers = builder.headers.build().asList();
        this.body = builder.body;
        this.streaming = builder.streaming;
        // Color tags are copied in their order and kept read-only.
        this.colorTags = Collections.unmodifiableList(new ArrayList<>(builder.colorTags));
    }

    /** Whether the body is handed over live, as it arrives, instead of read in whole first. */
    public boolean isStreaming() {
        return streaming;
    }

    public List<String> colorTags() {
        return colorTags;
    }

    public String url() {
        return url;
    }

    public String method() {
        return method;
    }

    public List<Header2> headers() {
        return headers;
    }

    /**
     * The first match wins, ignoring case: with two Accept headers only the earlier value is
     * returned, and an absent name gives null.
     */
    public String header(String name) {
        for (Header2 h : headers) {
            if (h.name().equalsIgnoreCase(name)) {
                return h.value();
            }
        }
        return null;
    }

    public RequestBody body() {
        return body;
    }

    /** The cat command: the catCmd header, which the shark transport takes as an option. */
    public String catCommand() {
        return header("catCmd");
    }

    public Builder newBuilder() {
        // The body is passed over as the same object; headers keep their current order.
        Builder builder = new Builder().url(url).method(method).body(body).streaming(streaming);
        builder.headers.addAll(headers);
        builder.colorTags.addAll(colorTags);
        return builder;
    }

    public static final class Builder {
        private String url;
        /**
         * Used when method is never called.
         */
        private String method = "GET";
        private final HeadersBuilder.Builder headers = new HeadersBuilder.Builder();
        private RequestBody body;
        private boolean streaming;
        private final List<String> colorTags = new ArrayList<>();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder header(String name, String value) {
            // Replaces every header of that name regardless of case, while addHeader keeps the
            // existing ones.
            headers.set(name, value);
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public Builder removeHeader(String name) {
            headers.remove(name);
            return this;
        }

        public Builder body(RequestBody body) {
            this.body = body;
            return this;
        }

        /** Replaces the headers with the given ones, in their order. */
        public Builder headers(List<Header2> list) {
            headers.getHeaders().clear();
            // A null list leaves the headers empty, since addAll skips null.
            headers.addAll(list);
            return this;
        }

        public Builder streaming(boolean streaming) {
            this.streaming = streaming;
            return this;
        }

        /** Streaming that the fallback (CDN) transport may also serve. */
        public Builder mtStreaming(boolean mtStreaming) {
            // Sets the same streaming flag, so isStreaming cannot tell the two apart.
            return streaming(mtStreaming);
        }

        public Builder addColorTag(String tag) {
            colorTags.add(tag);
            return this;
        }

        public Request build() {
            // A missing URL fails here rather than at send time; the URL string itself is not
            // parsed.
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
