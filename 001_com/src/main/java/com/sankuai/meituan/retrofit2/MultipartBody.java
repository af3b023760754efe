/*
 * Writes each part as a boundary line, its Content-Disposition and optional Content-Type header, a
 * blank line and the part's own body. It then closes with the boundary followed by two dashes.
 * contentType announces the same boundary that writeTo uses.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * A multipart/form-data request body: each part with its own headers, between boundary lines.
 */
public final class MultipartBody extends RequestBody {
    private static final byte[] CRLF = {'\r', '\n'};

    /**
     * Each body gets a random boundary shared by contentType and writeTo, so the header must come
     * from the same instance that writes the bytes.
     */
    private final String boundary = UUID.randomUUID().toString();
    private final List<Part> parts;

    public MultipartBody(List<Part> parts) {
        this.parts = parts;
    }

    @Override
    public String contentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (Part part : parts) {
            out.write(("--" + boundary).getBytes(StandardCharsets.UTF_8));
            out.write(CRLF);
            out.write(("Content-Disposition: " + part.disposition).getBytes(StandardCharsets.UTF_8));
            out.write(CRLF);
            // A part whose body has no content type gets no Content-Type line.
            if (part.body.contentType() != null) {
                out.write(("Content-Type: " + part.body.contentType()).getBytes(StandardCharsets.UTF_8));
                out.write(CRLF);
            }
            // The empty line ends the part's headers, and the CRLF after the body precedes the
            // next boundary.
            out.write(CRLF);
            part.body.writeTo(out);
            out.write(CRLF);
        }
        out.write(("--" + boundary + "--").getBytes(StandardCharsets.UTF_8));
        out.write(CRLF);
    }

    /** One form field of a multipart body: a value, or a file when it has a file name. */
    public static final class Part {
        final String disposition;
        final RequestBody body;

        private Part(String disposition, RequestBody body) {
            this.disposition = disposition;
            this.body = body;
        }

        public static Part createFormData(String name, String filename, RequestBody body) {
            String disposition = "form-data; name=\"" + name + "\"";
            // The pair (avatar, a.jpg) gives form-data; name="avatar"; filename="a.jpg", while a
            // null file name gives a plain field.
            if (filename != null) {
                disposition += "; filename=\"" + filename + "\"";
            }
            return new Part(disposition, body);
        }
    }
}
