// Stand-in for the image SDK's request model (outside code, not served): the image's URL and the
// headers to fetch it with.
package com.squareup.picasso.model;

import java.util.Map;

public class d {
    private final String url;
    private final Map<String, String> headers;

    public d(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    /** The request headers, or null for none. */
    public Map<String, String> c() {
        return headers;
    }

    /** The image's URL. */
    public String d() {
        return url;
    }
}
