// Stand-in for the metrics SDK's HttpURLConnection traffic hook (outside code, not served): traffic
// is not measured here, so the connection is handed back as it is.
package com.meituan.metrics.traffic.hurl;

import java.net.URLConnection;

public final class HurlTrafficHook {

    private HurlTrafficHook() {
    }

    public static URLConnection wrap(URLConnection connection) {
        return connection;
    }
}
