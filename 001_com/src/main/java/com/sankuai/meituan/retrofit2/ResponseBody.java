/*
 * Reads response bytes from source() into memory and closes the stream when done. Its Builder puts
 * new metadata and a new stream around an existing body, and closing the wrapper also closes the
 * body it came from.
 */
package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The body of a response, read once from source() unless buffered.
 */
public abstract class ResponseBody implements Closeable {
    public abstract String contentType();

    public abstract long contentLength();

    public abstract InputStream source();

    /**
     * Copies in 8 KiB chunks until read returns -1. Try-with-resources closes the source even on
     * failure, so a second call gets a closed stream unless source() hands out a fresh one each
     * time.
     */
    public byte[] bytes() throws IOException {
        try (InputStream in = source()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    public String string() throws IOException {
        // Decodes as UTF-8 whatever charset contentType names.
        return new String(bytes(), StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        // An IOException from closing is swallowed, so callers closing in finally blocks get no
        // new exception; a null source is skipped.
        try {
            InputStream in = source();
            if (in != null) {
                in.close();
            }
        } catch (IOException ignore) {
        }
    }

    public static final class Builder {
        private String contentType;
        private long contentLength = -1;
        private InputStream source;
        private final ResponseBody origin;

        public Builder(ResponseBody origin) {
            this.origin = origin;
        }

        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder contentLength(long contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        public Builder source(InputStream source) {
            this.source = source;
            return this;
        }

        /**
         * Values are copied at build time, so setter calls made afterwards do not change the built
         * body; an unset length stays -1.
         */
        public ResponseBody build() {
            final String type = contentType;
            final long length = contentLength;
            final InputStream in = source;
            return new ResponseBody() {
                @Override
                public String contentType() {
                    return type;
                }

                @Override
                public long contentLength() {
                    return length;
                }

                @Override
                public InputStream source() {
                    return in;
                }

                @Override
                public void close() {
                    // Closes the new source first, then the origin, so both the wrapping stream
                    // and the stream underneath are released.
                    super.close();
                    if (origin != null) {
                        origin.close();
                    }
                }
            };
        }
    }
}
