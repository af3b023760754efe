package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A multipart/form-data body: the parts of a {@code @Multipart} request, each under its own
 * form-data header, split by one boundary.
 */
public final class MultipartBody extends RequestBody {
    private final String boundary = UUID.randomUUID().toString();
    private final List<Part> parts = new ArrayList<>();

    public MultipartBody addPart(Part part) {
        parts.add(part);
        return this;
    }

    @Override
    public String contentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (Part part : parts) {
            StringBuilder head = new StringBuilder("--").append(boundary)
                    .append("\r\nContent-Disposition: form-data; name=\"").append(part.name).append('"');
            if (part.filename != null) {
                head.append("; filename=\"").append(part.filename).append('"');
            }
            head.append("\r\nContent-Type: ").append(part.body.contentType()).append("\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            part.body.writeTo(out);
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public long contentLength() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeTo(out);
        } catch (IOException e) {
            return -1;
        }
        return out.size();
    }

    /** One field of the form: its name, the file name when it is a file, and its body. */
    public static final class Part {
        final String name;
        final String filename;
        final RequestBody body;

        private Part(String name, String filename, RequestBody body) {
            this.name = name;
            this.filename = filename;
            this.body = body;
        }

        public static Part createFormData(String name, String filename, RequestBody body) {
            return new Part(name, filename, body);
        }
    }
}
