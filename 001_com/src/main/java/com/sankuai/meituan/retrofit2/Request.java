package com.sankuai.meituan.retrofit2;

import java.util.List;

/**
 * An HTTP request of the retrofit stack: url, method, headers and an optional body.
 */
public final class Request {
    private final String url;
    private final String method;
    private final List<Header2> headers;
    private final RequestBody body;

    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers.build().asList();
        this.body = builder.body;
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

    public Builder newBuilder() {
        Builder builder = new Builder().url(url).method(method).body(body);
        builder.headers.addAll(headers);
        return builder;
    }

    public static final class Builder {
        private String url;
        private String method = "GET";
        private final HeadersBuilder.Builder headers = new HeadersBuilder.Builder();
        private RequestBody body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder header(String name, String value) {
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

        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
