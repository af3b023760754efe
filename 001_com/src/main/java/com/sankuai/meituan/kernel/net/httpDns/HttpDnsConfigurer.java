/*
 * Installs an HTTP DNS resolver as the DNS of an OkHttp client builder. configure sets up the HTTP
 * DNS environment, builds a resolver, and points the builder's DNS at lookupWithMetrics. The
 * resolver's host filter only defers to the base filter, and its log lines go to Logan as
 * warnings. After each lookup, whether it returns or throws, the recorded DNS event is copied into
 * the metrics custom data.
 */
package com.sankuai.meituan.kernel.net.httpDns;

import android.content.Context;

import com.dianping.networklog.Logan;
import com.meituan.android.httpdns.DnsEventRecorder;
import com.meituan.android.httpdns.HttpDnsEnvironment;
import com.meituan.android.httpdns.HttpDnsHostFilter;
import com.meituan.android.httpdns.HttpDnsResolver;
import com.meituan.metrics.util.MetricsEnvironment;
import com.sankuai.meituan.kernel.net.base.NetGlobals;

import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public class HttpDnsConfigurer {
    private static final String[] logTags = new String[]{"HttpDns"};

    public static OkHttpClient.Builder configure(OkHttpClient.Builder builder, Context context) {
        // Runs on every call to configure, before the resolver is built, using the app id and uuid
        // from NetGlobals.
        HttpDnsEnvironment.init(NetGlobals.getInfo().getAppId(), NetGlobals.getInfo().getUuid());
        HttpDnsResolver build = new HttpDnsResolver.Builder().hostFilter(new HttpDnsHostFilter(null) {
            @Override
            public synchronized boolean accept(String str) {
                return super.accept(str);
            }
        }).logger(str -> logWarning(str)).build(context);
        // The lambda captures this one resolver, so every lookup made by clients built from this
        // builder goes through it.
        builder.dns(str -> lookupWithMetrics(build, str));
        return builder;
    }

    private static List lookupWithMetrics(HttpDnsResolver resolver, String str) throws UnknownHostException {
        try {
            return resolver.lookup(str);
        } finally {
            // Attach the recorded DNS event to the current metrics data.
            MetricsEnvironment metrics = MetricsEnvironment.getInstance();
            DnsEventRecorder dnsEvents = DnsEventRecorder.getInstance();
            // Either singleton or the custom data map may be null; in that case nothing is
            // recorded, and the lookup result or UnknownHostException passes through unchanged.
            if (metrics != null && dnsEvents != null) {
                Map<String, Object> extras = metrics.getCustomData();
                if (extras != null) {
                    extras.put("dnsEvent", dnsEvents.getDnsEvent());
                }
            }
        }
    }

    private static void logWarning(String str) {
        // Each resolver log line is written at level 2 under the single HttpDns tag.
        Logan.w(str, 2, logTags);
    }
}
