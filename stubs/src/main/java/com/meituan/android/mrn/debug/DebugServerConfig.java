// Stand-in for the MRN engine's debug server settings (not in the first commit): for each bundle,
// whether it loads from a developer's server, and that server's host.
package com.meituan.android.mrn.debug;

import java.util.LinkedHashMap;
import java.util.Map;

public class DebugServerConfig {
    public static final DebugServerConfig sInstance = new DebugServerConfig();
    private final Map<String, BundleServerHostInfo> hostInfos = new LinkedHashMap<>();
    private String debugServerHost;

    public static class BundleServerHostInfo {
        public boolean enabled;
        public String serverHost;
    }

    public synchronized Map<String, BundleServerHostInfo> getBundleServerHostInfoMap() {
        return new LinkedHashMap<>(hostInfos);
    }

    /** The bundle's setting; a disabled one without host when none is set. */
    public synchronized BundleServerHostInfo getBundleServerHostInfo(String bundleName) {
        BundleServerHostInfo info = hostInfos.get(bundleName);
        return info != null ? info : new BundleServerHostInfo();
    }

    /** The developer server that debugged pages load from. */
    public synchronized void setDebugServerHost(String host) {
        debugServerHost = host;
    }

    public synchronized String getDebugServerHost() {
        return debugServerHost;
    }

    public synchronized void setBundleServerHostInfo(String bundleName, BundleServerHostInfo info) {
        hostInfos.put(bundleName, info);
    }
}
