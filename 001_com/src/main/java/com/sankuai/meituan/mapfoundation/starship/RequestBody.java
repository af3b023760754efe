/*
 * A POST's bytes and content type, which the package's channel reads straight from the fields;
 * create turns null content into an empty array, so contentLength gives 0 instead of failing.
 */
package com.sankuai.meituan.mapfoundation.starship;

/**
 * The body of a POST and its content type.
 */
public final class RequestBody {
    final String contentType;
    final byte[] content;

    private RequestBody(String contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static RequestBody create(String contentType, byte[] content) {
        return new RequestBody(contentType, content == null ? new byte[0] : content);
    }

    public long contentLength() {
        return content.length;
    }
}
