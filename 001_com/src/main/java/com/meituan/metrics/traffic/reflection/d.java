// Stand-in for the metrics SDK's traffic hook on the Shark network builder (outside code): this
// build counts no traffic, so the hook leaves the builder as it is.
package com.meituan.metrics.traffic.reflection;

import com.dianping.nvnetwork.NVDefaultNetworkService;

public class d {
    public static void a(NVDefaultNetworkService.Builder builder) {
    }
}
