/*
 * Entry point that runs single DNS and ping probes, with timeouts and counts from
 * NetworkProbeConfig. Builder2 creates it and fills in the default logger if none was set. The
 * constructor initializes the config and registers a ProbeScheduler with NetReportManager, so each
 * build adds another listener that drives probes from network reports.
 */
package com.sankuai.meituan.kernel.net.probe;

import android.content.Context;

import com.meituan.metrics.traffic.report.NetReportManager;
import com.sankuai.meituan.kernel.net.probe.config.NetworkProbeConfig;
import com.sankuai.meituan.kernel.net.probe.entity.DnsProbeResult;
import com.sankuai.meituan.kernel.net.probe.entity.PingProbeResult;

public class NetProbe {

    private Context context;
    private Logger2 logger;

    public DnsProbeResult probeDns(String host) {
        // This check runs before DnsProbe checks the host, so with probing disabled an empty host
        // yields UNKNOWN_RESULT rather than UNSUPPORTED_RESULT.
        if (!NetworkProbeConfig.isEnabled()) {
            return DnsProbeResult.UNKNOWN_RESULT;
        }
        NetworkProbeConfig.ProbeSettings probeSettings = NetworkProbeConfig.getConfig();
        // Missing settings pass 0, which DnsProbe replaces with its own default.
        long timeout = probeSettings != null ? probeSettings.dnsProbeTimeout : 0l;
        DnsProbe dnsProbe = new DnsProbe(host, timeout, context);
        return dnsProbe.probe();
    }

    public PingProbeResult probePing(String target) {
        if (!NetworkProbeConfig.isEnabled()) {
            return PingProbeResult.UNKNOWN_RESULT;
        }
        NetworkProbeConfig.ProbeSettings probeSettings = NetworkProbeConfig.getConfig();
        // Zeros here make PingProbe use its defaults of 2 pings and a 4000 timeout.
        long count = probeSettings != null ? probeSettings.pingProbeTimes : 0;
        long timeout = probeSettings != null ? probeSettings.pingProbeTimeout : 0;
        PingProbe pingProbe = new PingProbe(target, count, timeout);
        return pingProbe.probe();
    }

    private NetProbe(Context context, Logger2 logger) {
        this.context = context;
        this.logger = logger;
        NetworkProbeConfig.init(context, logger);
        NetReportManager.addListener(new ProbeScheduler(this, logger));
    }

    public static final class Builder2 {
        private Logger2 logger;

        public NetProbe build(Context c) {
            if (this.logger == null) {
                this.logger = Logger2.defaultLogger;
            }
            return new NetProbe(c, this.logger);
        }

        public Builder2 setLogger(Logger2 logger) {
            this.logger = logger;
            return this;
        }
    }
}
