// Stand-in for the sniffer SDK's reporting entry (outside code, not served; its report server can't be
// had): normal outcomes are dropped, smells go to Sniffer.smell, which logs them.
package com.meituan.android.common.sniffer;

public final class SnifferProxy {
    private static final SnifferProxy INSTANCE = new SnifferProxy();

    private SnifferProxy() {
    }

    public static SnifferProxy getSniffer() {
        return INSTANCE;
    }

    public void normal(String business, String module, String type) {
    }

    public void smell(String business, String module, String type) {
        smell(business, module, type, "");
    }

    public void smell(String business, String module, String type, String describe) {
        Sniffer.smell(business, module, type, describe, "");
    }
}
