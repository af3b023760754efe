// Stand-in for the realtime log native SDK's HTTP request (outside code, not served): one upload's
// URL, JSON body and headers.
package com.dianping.realtimelog.jniwrapper;

import java.util.HashMap;

public class JavaHTTPRequestModule {
    private final String url;
    private final String body;
    private final HashMap<String, String> headers;

    public JavaHTTPRequestModule(String url, String body, HashMap<String, String> headers) {
        this.url = url;
        this.body = body;
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }
}
