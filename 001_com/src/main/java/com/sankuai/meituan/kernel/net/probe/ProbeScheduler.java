/*
 * Decides from each finished network request whether to run a background probe, runs it and
 * publishes the outcome. onReport keeps runs of consecutive successes and failures. If no probe is
 * running and the lock is free, it starts one when nothing has been measured yet, when timing
 * looks slow on a normal network or good on a weak one, or on the second straight failure on a
 * normal network. A probe is a DNS probe, then a ping, then a ProbeState update and report. The
 * running flag and lock are static, so all instances share one probe at a time.
 */
package com.sankuai.meituan.kernel.net.probe;

import com.meituan.metrics.traffic.report.NetReportManager;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.kernel.net.probe.config.NetworkProbeConfig;
import com.sankuai.meituan.kernel.net.probe.entity.DnsProbeResult;
import com.sankuai.meituan.kernel.net.probe.entity.PingProbeResult;
import com.sankuai.meituan.kernel.net.probe.utils.IpUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class ProbeScheduler implements NetReportManager.Listener {

    private final NetProbe netProbe;
    private final Logger2 logger;
    private final static Executor executor = Jarvis.newCachedThreadPool("net-probe");
    /**
     * Set by startProbe on the calling thread before the task is queued, so reports arriving
     * meanwhile return early; the task clears it when done.
     */
    private volatile static boolean running = false;
    private static final Lock lock = new ReentrantLock();
    /**
     * Extra seconds added to the weak-network wait, stepped through by intervalIndex while the
     * network stays weak; e.g. with leaveWeaknetInternal 30 the waits are 30, 90, 150, 210, 330,
     * then 510 seconds repeatedly.
     */
    private static final Integer[] INTERVALS = {0, 60, 120, 180, 300, 480};
    /**
     * Each counter holds a run of consecutive outcomes; an outcome of the other kind resets it to
     * 0.
     */
    private final AtomicInteger successCount = new AtomicInteger(0);
    private final AtomicInteger failureCount = new AtomicInteger(0);
    /**
     * A value of 0 lets the next check of that kind pass its wait at once.
     */
    private volatile long lastNormalProbeTime = 0;
    private volatile long lastWeakProbeTime = 0;
    private volatile int intervalIndex = 0;

    public ProbeScheduler(NetProbe netProbe, Logger2 logger) {
        this.netProbe = netProbe;
        this.logger = logger;
    }

    private void reportResult(DnsProbeResult dnsProbeResult, PingProbeResult pingProbeResult) {
        // 上报所有结果
        Map<String, Object> tags = new LinkedHashMap<>();
        tags.put("netIPStack", ProbeState.getIpStack());
        tags.put("netQuality", ProbeState.getQuality());
        tags.put("isWeakNet", ProbeState.isWeakNet());

        Map<String, Object> probeInfo = new LinkedHashMap<>();
        tags.put("probeInfo", probeInfo);
        probeInfo.put("lastUpdateTime", ProbeState.getLastUpdateTime());
        if (dnsProbeResult != null) {
            probeInfo.put("dns_code", dnsProbeResult.getErrCode());
            probeInfo.put("dns_target", dnsProbeResult.getTarget());
            probeInfo.put("dns_totalTime", dnsProbeResult.getTime());
            probeInfo.put("dns_server", dnsProbeResult.getDnsServer());
            probeInfo.put("dns_server_list", dnsProbeResult.getResolvedIps());
            probeInfo.put("dns_ipList", dnsProbeResult.getIpList());
        }

        if (pingProbeResult != null) {
            probeInfo.put("ping_code", pingProbeResult.getErrCode());
            probeInfo.put("ping_target", pingProbeResult.getTarget());
            probeInfo.put("ping_totalTime", pingProbeResult.getTime());
            probeInfo.put("ping_times", pingProbeResult.getPingTimes());
            probeInfo.put("ping_lossRate", pingProbeResult.getLossRate());
            probeInfo.put("ping_avgTime", pingProbeResult.getAvgTime());
        }

        NetReportManager.reportNetInfo(tags);
    }

    private void runProbe(NetworkProbeConfig.ProbeSettings settings, final String realHost, String oldQuality, boolean isWeak) {
        logger.log("开始探测");
        String target;
        // The request's host is probed only when static targets are off and IpUtils classifies it
        // as a host name; otherwise the configured DNS target is used.
        if (settings.useStaticTarget || IpUtils.getIpType(realHost) != IpUtils.IpType.HOST) {
            target = settings.dnsProbeTarget;
        } else {
            target = realHost;
        }
        DnsProbeResult dnsProbeResult = netProbe.probeDns(target);
        logger.log("DNS探测结果：" + dnsProbeResult.toJson());

        String pingProbeTarget = settings.pingProbeTarget;
        // Picks the first resolved address whose family the reported stack allows; e.g. stack 0
        // with [IPv6 a, IPv4 b] pings b, and with no match the configured ping target stays.
        if (!settings.useStaticTarget && dnsProbeResult.getIpList() != null && !dnsProbeResult.getIpList().isEmpty()) {
            for (String ip : dnsProbeResult.getIpList()) {
                // ip stack value 0: IPv4 only, 1: IPv6 only
                if ((IpUtils.getIpType(ip) == IpUtils.IpType.IPv4 && dnsProbeResult.getIpStack() != 1)
                        || (IpUtils.getIpType(ip) == IpUtils.IpType.IPv6 && dnsProbeResult.getIpStack() != 0)) {
                    pingProbeTarget = ip;
                    break;
                }
            }
        }
        PingProbeResult pingProbeResult = netProbe.probePing(pingProbeTarget);
        logger.log("Ping探测结果：" + pingProbeResult.toJson());

        ProbeState.setIpStack(dnsProbeResult.getIpStack());
        ProbeState.updateQuality(dnsProbeResult, pingProbeResult, settings.pingProbeLossrate);

        String newQuality = ProbeState.getQuality();
        if (!newQuality.equals(oldQuality)) {
            logger.log("网络质量由" + oldQuality + "变更为" + newQuality);
        }

        reportResult(dnsProbeResult, pingProbeResult);

        boolean newIsWeak = ProbeState.isWeakNet();
        // Still weak: move to a longer wait, stopping at the last entry of INTERVALS.
        if (isWeak && newIsWeak && intervalIndex + 1 < INTERVALS.length) {
            intervalIndex++;
        }
        if (isWeak && !newIsWeak) {
            // Left weak: the next weak spell starts again from the shortest wait and may probe at
            // once.
            lastWeakProbeTime = 0;
            intervalIndex = 0;
        }
        if (!isWeak && newIsWeak) {
            // Became weak: clearing this lets the first normal-network check after recovery run
            // without waiting.
            lastNormalProbeTime = 0;
        }

        logger.log("完成探测");
    }

    private void startProbe(final String realHost) {
        running = true;
        // Captured before queuing, so runProbe compares the result with the state at trigger time.
        final String quality = ProbeState.getQuality();
        final boolean isWeak = ProbeState.isWeakNet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                NetworkProbeConfig.ProbeSettings settings = NetworkProbeConfig.getConfig();
                if (settings != null) {
                    runProbe(settings, realHost, quality, isWeak);
                }
                running = false;
            }
        });
    }

    @Override
    public void onReport(Map<String, Object> baseInfo, JSONObject tags) {
        long now = System.currentTimeMillis();
        if (baseInfo == null || !baseInfo.containsKey("net_response_code")) {
            return;
        }

        // The value must be an Integer; a null or another type throws here.
        int code = (int) baseInfo.get("net_response_code");
        String host = (String) baseInfo.get("host");
        boolean isSuccess = isSuccessCode(code);
        if (isSuccess) {
            successCount.incrementAndGet();
            // reset
            failureCount.set(0);
        } else {
            failureCount.incrementAndGet();
            // reset
            successCount.set(0);
        }
        if (running) {
            return;
        }
        // tryLock makes concurrent reports skip the decision rather than wait.
        if (lock.tryLock()) {
            if (NetworkProbeConfig.getConfig() == null) {
                lock.unlock();
                return;
            }
            NetworkProbeConfig.ProbeSettings settings = NetworkProbeConfig.getConfig();
            boolean isWeak = ProbeState.isWeakNet();

            // 触发条件
            // update time <= 0
            long lastUpdateTime = ProbeState.getLastUpdateTime();
            // ProbeState's time starts at -1, so this fires a probe with no host until an update
            // is recorded.
            if (lastUpdateTime <= 0 && NetworkProbeConfig.isEnabled()) {
                startProbe(null);
            } else {
                if (isSuccess && tags != null && tags.has("net_ttfb_time")) {
                    try {
                        double ttfbTime = tags.getDouble("net_ttfb_time");
                        // 弱网或者正常网络
                        long weakInter = (settings.leaveWeaknetInternal + INTERVALS[intervalIndex]) * 1000l;
                        // E.g. leaveWeaknetInternal 30 at intervalIndex 2 waits (30 + 120) * 1000
                        // = 150000 ms after the last weak probe. Since successCount is a run of
                        // consecutive successes, the check below also fires on every fourth
                        // success in a row, even a slow one.
                        if (isWeak && now - lastWeakProbeTime >= weakInter) {
                            // 弱网时超过阈值 或者 每4次探测一次
                            if (ttfbTime < settings.goodHttpRtt || successCount.get() % 4 == 0) {
                                lastWeakProbeTime = System.currentTimeMillis();
                                startProbe(host);
                            }
                        }

                        long normalInter = settings.enterWeaknetInternal * 1000L;
                        if (!isWeak && now - lastNormalProbeTime >= normalInter) {
                            // On a normal network only a slow first byte, at or above weakHttpRtt,
                            // triggers a probe.
                            if (ttfbTime >= settings.weakHttpRtt) {
                                lastNormalProbeTime = System.currentTimeMillis();
                                startProbe(host);
                            }
                        }
                    } catch (JSONException e) {
                        logger.log(e.getMessage());
                    }
                } else {
                    // 弱网探测
                    // 连续失败2次时探测一次
                    if (!isSuccess && !isWeak && failureCount.get() / 2 == 1 && failureCount.get() % 2 == 0) {
                        // Reached only when failureCount is exactly 2: 3 gives 3 % 2 = 1 and 4
                        // gives 4 / 2 = 2. A success without a TTFB value also lands in this
                        // branch but never probes.
                        lastNormalProbeTime = System.currentTimeMillis();
                        startProbe(host);
                    }
                }
            }

            lock.unlock();
        }
    }

    private static boolean isSuccessCode(int responseCode) {
        // Counts 100-103, 200-299, 300-307, 450-460 and the three listed negative codes as
        // success; e.g. 404 and 500 are failures.
        return (responseCode >= 100 && responseCode <= 103)
                || (responseCode / 100 == 2)
                || (responseCode >= 300 && responseCode <= 307)
                || (responseCode >= 450 && responseCode <= 460)
                || (-513 == responseCode)
                || (-596 == responseCode)
                || (-597 == responseCode);
    }
}
