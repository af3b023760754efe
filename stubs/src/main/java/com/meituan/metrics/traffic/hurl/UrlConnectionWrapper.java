// Stand-in for the metrics SDK's traffic counter for URL connections (outside code, not served): the
// connection is used as it is, with no traffic counted.
package com.meituan.metrics.traffic.hurl;

import java.net.URLConnection;

public final class UrlConnectionWrapper {
    private UrlConnectionWrapper() {
    }

    public static URLConnection wrap(URLConnection connection) {
        return connection;
    }
}
