/*
 * Minimal transport-level response holding a status code, reason, URL, headers and body.
 * ResponseBuilder creates one either from scratch or by copying another response, after which
 * fields can be edited fluently. build rejects a negative code, and the code starts at -1, so a
 * builder made with the no-argument constructor must have its code set before build.
 */
package com.sankuai.meituan.retrofit2.raw;

import android.support.annotation.Nullable;

import com.sankuai.meituan.retrofit2.Header2;
import com.sankuai.meituan.retrofit2.HeadersBuilder;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.List;

public interface RawResponse {
    ResponseBody body();
    /**
     * 它必须为非负的, 否则抛错
     */
    int code();
    @Nullable List<Header2> headers();
    String reason();
    String url();

    final class ResponseBuilder {
        private int code = -1;
        private String reason;
        private String url;
        private ResponseBody body;
        /**
         * Non-null after either constructor. headers(List) replaces it with a fresh builder, while
         * addHeader and removeHeader edit it in place.
         */
        private HeadersBuilder.Builder headersBuilder;

        public ResponseBuilder() {
            headersBuilder = new HeadersBuilder.Builder();
        }

        public ResponseBuilder(RawResponse response) {
            this.url = response.url();
            this.code = response.code();
            this.reason = response.reason();
            this.body = response.body();
            // A source response with null headers gets an empty header builder.
            if (response.headers() == null) {
                this.headersBuilder = new HeadersBuilder.Builder();
            } else {
                this.headersBuilder = new HeadersBuilder.Builder().addAll(response.headers());
            }
        }

        public RawResponse build(){
            if (code < 0) throw new IllegalStateException("code < 0: " + code);
            // The anonymous response reads this builder's fields on every call, so editing the
            // builder after build changes what the built response returns. Its headers() builds a
            // new list from the header builder each time it is called.
            return new RawResponse() {
                @Override public ResponseBody body() { return body;}

                @Override public int code() { return code; }

                @Nullable
                @Override public List<Header2> headers() { return headersBuilder.build().asList(); }

                @Override public String reason() { return reason; }

                @Override public String url() { return url; }
            };
        }

        public ResponseBuilder addHeader(String name, String value) {
            headersBuilder.add(name, value);
            return this;
        }

        public ResponseBuilder body(ResponseBody body) {
            this.body = body;
            return this;
        }

        public ResponseBuilder code(int code) {
            this.code = code;
            return this;
        }

        public ResponseBuilder headers(List<Header2> headers) {
            this.headersBuilder = HeadersBuilder.of(headers).newBuilder();
            return this;
        }

        public ResponseBuilder reason(String reason) {
            this.reason = reason;
            return this;
        }

        public ResponseBuilder removeHeader(String name) {
            headersBuilder.remove(name);
            return this;
        }

        public ResponseBuilder url(String url) {
            this.url = url;
            return this;
        }
    }
}
