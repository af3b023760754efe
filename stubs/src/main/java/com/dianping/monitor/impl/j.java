// Stand-in for the metrics SDK's DNS monitor (outside code, not served; its collector server can't be
// had): each host's resolved addresses are written to logcat and kept as the host's last report.
package com.dianping.monitor.impl;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class j {
    private final int appId;
    private int sampleRate = 1;
    private final Map<String, List<String>> reports = new ConcurrentHashMap<>();

    private j(int appId) {
        this.appId = appId;
    }

    public static j f(Context context, int appId, String unionId) {
        return new j(appId);
    }

    /** Reports one resolution in every {@code rate}. */
    public void i(int rate) {
        sampleRate = Math.max(1, rate);
    }

    /** Reports the addresses that {@code host} resolved to. */
    public void j(String host, List<String> ips) {
        if (host == null || ips == null || (sampleRate > 1 && Math.random() * sampleRate >= 1)) {
            return;
        }
        reports.put(host, new ArrayList<>(ips));
        Log.i("DnsMonitor", appId + " " + host + " => " + ips);
    }

    /** The addresses last reported for {@code host}, or null. */
    public List<String> lastReport(String host) {
        return reports.get(host);
    }
}
