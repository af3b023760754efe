/*
 * Wraps a byte array or UTF-8 text as a RequestBody with a fixed content type.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Request bodies made from bytes or text.
 */
public final class RequestBodies {
    private RequestBodies() {
    }

    public static RequestBody create(final byte[] content, final String contentType) {
        return new RequestBody() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // Counts bytes, not characters: the text é becomes two UTF-8 bytes, so its length
                // is 2.
                return content.length;
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                // Writes the whole array each time, so the body can be written more than once.
                out.write(content);
            }
        };
    }

    public static RequestBody create(String content, String contentType) {
        return create(content.getBytes(StandardCharsets.UTF_8), contentType);
    }
}
