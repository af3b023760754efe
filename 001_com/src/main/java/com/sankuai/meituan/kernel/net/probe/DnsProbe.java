/*
 * Resolves one host name through the device's DNS servers, or through one given server, and wraps
 * the answer. probe() first rejects an empty host and a disabled config. It then gathers the
 * server list and picks the first IPv4 and the first IPv6 server for the native dnsQuery. That
 * call's serialized answer is parsed into a DnsProbeResult, with the server list attached.
 */
package com.sankuai.meituan.kernel.net.probe;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.meituan.kernel.net.probe.config.NetworkProbeConfig;
import com.sankuai.meituan.kernel.net.probe.entity.DnsProbeResult;
import com.sankuai.meituan.kernel.net.probe.utils.DnsServerUtils;
import com.sankuai.meituan.kernel.net.probe.utils.IpUtils;

import java.util.ArrayList;
import java.util.List;

public class DnsProbe {

    private String host;
    private String server;
    private long timeout;
    /**
     * Set only by the constructor that takes a Context; the constructor taking an explicit server
     * leaves it null.
     */
    private Context context;

    public DnsProbe(String host, long timeout, Context context) {
        // An empty server makes probe() ask the device for its DNS servers.
        this(host, "", timeout);
        this.context = context;
    }

    public DnsProbe(String host, String server, long timeout) {
        this.host = host;
        this.server = server;
        // Zero or negative timeouts fall back to 3000, so NetProbe passing 0 for missing settings
        // still gets a usable limit.
        this.timeout = timeout > 0 ? timeout : 3000;
    }

    public DnsProbeResult probe() {
        if (TextUtils.isEmpty(host)) {
            return DnsProbeResult.UNSUPPORTED_RESULT;
        }

        if (!NetworkProbeConfig.isEnabled()) {
            return DnsProbeResult.UNKNOWN_RESULT;
        }

        List<String> servers = new ArrayList<>();
        String ipv4Server = "";
        String ipv6Server = "";
        if (TextUtils.isEmpty(server)) {
            List<String> dnsServers = DnsServerUtils.getDnsServers(context);
            if (dnsServers.size() > 0) {
                servers.addAll(dnsServers);
                for (String s : dnsServers) {
                    // Only the first server of each family is kept; e.g. servers [v4a, v6a, v4b]
                    // give ipv4Server v4a and ipv6Server v6a.
                    if (ipv4Server.isEmpty() && IpUtils.getIpType(s) == IpUtils.IpType.IPv4) {
                        ipv4Server = s;
                    }
                    if (ipv6Server.isEmpty() && IpUtils.getIpType(s) == IpUtils.IpType.IPv6) {
                        ipv6Server = s;
                    }
                }
            }
        } else {
            servers.add(server);
            // A given server that is neither IPv4 nor IPv6 leaves both arguments empty, though it
            // is still in the attached list.
            switch (IpUtils.getIpType(server)) {
                case IPv4:
                    ipv4Server = server;
                    break;
                case IPv6:
                    ipv6Server = server;
                    break;
            }
        }

        String result = dnsQuery(host, ipv4Server, ipv6Server, timeout);
        if (TextUtils.isEmpty(result)) {
            return DnsProbeResult.fromErrorMessage(host);
        }
        DnsProbeResult dnsProbeResult =  DnsProbeResult.fromJson(result);
        dnsProbeResult.setResolvedIps(servers);
        return dnsProbeResult;
    }

    /**
     * Resolves the target through the given IPv4/IPv6 DNS servers.
     *
     * @return the serialized probe result, or an empty string on failure
     */
    private static native String dnsQuery(String target, String ipv4, String ipv6, long timeout);
}
