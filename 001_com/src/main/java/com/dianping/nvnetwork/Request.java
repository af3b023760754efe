/*
 * Holds one request as fixed fields, made only through Builder, whose build() rejects a missing
 * url. Defaults are GET, a timeout of 0 and failover on with POST failover off. newBuilder() gives
 * each copy its own header map, but all copies share one body stream.
 */
package com.dianping.nvnetwork;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A request of the shark network service: url, method, headers and an optional body stream.
 */
public class Request {
    private final String url;
    private final String method;
    private final HashMap<String, String> headers;
    private final InputStream input;
    private final int timeout;
    private final boolean isPostFailOver;
    private final boolean isFailOver;
    private final String catCommand;

    /**
     * Each value is taken as the builder holds it. The header map is the builder's own object, so
     * a later addHeaders on the same builder also changes this request's headers.
     */
    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers;
        this.input = builder.input;
        this.timeout = builder.timeout;
        this.isPostFailOver = builder.isPostFailOver;
        this.isFailOver = builder.isFailOver;
        this.catCommand = builder.catCommand;
    }

    public String url() {
        return url;
    }

    public String method() {
        return method;
    }

    /**
     * Returns the stored map itself, not a copy, and null when no header was ever set.
     */
    public HashMap<String, String> headers() {
        return headers;
    }

    public InputStream input() {
        return input;
    }

    /** Milliseconds; 0 or less keeps the service's default. */
    public int timeout() {
        return timeout;
    }

    public boolean isPostFailOver() {
        return isPostFailOver;
    }

    public boolean isFailOver() {
        return isFailOver;
    }

    public String catCommand() {
        return catCommand;
    }

    /**
     * Every field carries over to the new builder. The body stream is the same object, so the
     * original and the copy read from one stream.
     */
    public Builder newBuilder() {
        Builder builder = new Builder().url(url).method(method).input(input).timeout(timeout)
                .isPostFailOver(isPostFailOver).isFailOver(isFailOver).catCommand(catCommand);
        // Set directly on the builder with a fresh HashMap, so adding headers to the copy leaves
        // this request's map untouched; a null map stays null.
        builder.headers = headers == null ? null : new HashMap<>(headers);
        return builder;
    }

    public static class Builder {
        private String url;
        private String method = "GET";
        private HashMap<String, String> headers;
        private InputStream input;
        /**
         * Left at 0 unless set, which keeps the service's default timeout.
         */
        private int timeout;
        private boolean isPostFailOver;
        /**
         * On unless turned off, while isPostFailOver stays false unless set.
         */
        private boolean isFailOver = true;
        private String catCommand;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder headers(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Creates the map on first use, and a repeated name replaces its earlier value.
         */
        public Builder addHeaders(String name, String value) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(name, value);
            return this;
        }

        public Builder input(InputStream input) {
            this.input = input;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder isPostFailOver(boolean isPostFailOver) {
            this.isPostFailOver = isPostFailOver;
            return this;
        }

        public Builder isFailOver(boolean isFailOver) {
            this.isFailOver = isFailOver;
            return this;
        }

        public Builder catCommand(String catCommand) {
            this.catCommand = catCommand;
            return this;
        }

        /**
         * Only the url is checked, so a null method or body still builds.
         */
        public Request build() {
            if (url == null) {
                throw new IllegalArgumentException("url == null");
            }
            return new Request(this);
        }
    }

    /** Extra values for the request's monitor report; no request of this service carries any. */
    public Map<String, String> getCatExtendMap() {
        return Collections.emptyMap();
    }

    /** The share of these requests the monitor reports, in percent: all of them. */
    public int samplingRate() {
        return 100;
    }
}
