/*
 * Wraps an okhttp3.HttpUrl so the rest of the stack sees only these accessors. Each getter and
 * builder step forwards to OkHttp, which does the parsing, normalizing and percent-encoding.
 */
package com.sankuai.meituan.retrofit2;

/**
 * An http or https URL of the retrofit stack, parsed and built by OkHttp's HttpUrl.
 */
public final class HttpUrl {
    private final okhttp3.HttpUrl url;

    private HttpUrl(okhttp3.HttpUrl url) {
        this.url = url;
    }

    /** Null when url is not a well-formed http or https URL. */
    public static HttpUrl parse(String url) {
        // A null string is answered with null before OkHttp sees it.
        okhttp3.HttpUrl parsed = url == null ? null : okhttp3.HttpUrl.parse(url);
        return parsed == null ? null : new HttpUrl(parsed);
    }

    public String scheme() {
        return url.scheme();
    }

    public String host() {
        return url.host();
    }

    public int port() {
        return url.port();
    }

    public String encodedPath() {
        return url.encodedPath();
    }

    public String query() {
        // The decoded query, or null when the URL has none.
        return url.query();
    }

    public Builder newBuilder() {
        return new Builder(url.newBuilder());
    }

    @Override
    public String toString() {
        return url.toString();
    }

    public static final class Builder {
        private final okhttp3.HttpUrl.Builder builder;

        public Builder() {
            this(new okhttp3.HttpUrl.Builder());
        }

        private Builder(okhttp3.HttpUrl.Builder builder) {
            this.builder = builder;
        }

        public Builder scheme(String scheme) {
            builder.scheme(scheme);
            return this;
        }

        public Builder host(String host) {
            builder.host(host);
            return this;
        }

        public Builder port(int port) {
            builder.port(port);
            return this;
        }

        public Builder encodedPath(String encodedPath) {
            builder.encodedPath(encodedPath);
            return this;
        }

        /**
         * query percent-encodes what it is given, while encodedQuery keeps existing escapes;
         * addQueryParameter encodes one pair, so (q, a&b) gives q=a%26b.
         */
        public Builder query(String query) {
            builder.query(query);
            return this;
        }

        public Builder encodedQuery(String encodedQuery) {
            builder.encodedQuery(encodedQuery);
            return this;
        }

        public Builder addQueryParameter(String name, String value) {
            builder.addQueryParameter(name, value);
            return this;
        }

        public HttpUrl build() {
            // OkHttp's build throws IllegalStateException when scheme or host was never set.
            return new HttpUrl(builder.build());
        }

        public Builder addPathSegments(String pathSegments) {
            builder.addPathSegments(pathSegments);
            return this;
        }
    }
}
