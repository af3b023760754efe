/*
 * Holds the network-quality monitoring settings as one shared object that is filled from a JSON
 * policy. updateConfig copies each "NetMonitor.*" key into a volatile field, using a fallback
 * default when the key is absent. The A|B threshold getters and the ping getters instead re-read
 * the stored JSON on every call. Cellular optimisation is decided only once, from device build
 * data, a logging check and the policy. That decision is then passed to the registered
 * CellularOptCallback and used to start CellularManager. Fields are volatile, so other threads see
 * each new value, but they may see a mix of old and new fields while an update is in progress.
 */
package com.dianping.nvnetwork.shark.monitor;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dianping.networklog.NetworkLogUtils;
import com.dianping.nvnetwork.shark.cellular.CellularManager;

import dianping.com.nvlinker.NVLinker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络质量监控开关配置
 */
public class NetMonitorConfig {
    /**
     * Built lazily by getInstance, and volatile so its double-checked lock publishes a fully
     * constructed object. The constructor is public, so other instances can exist, but
     * updateConfig on any of them still asks this singleton for the callback.
     */
    public static volatile NetMonitorConfig instance;

    public static final List<Integer> defaultPorts = Arrays.asList(80, 443);

    /** 完全控制开关，默认true */
    public static volatile boolean globalEnabled = true;
    /** 视频策略开关 */
    public volatile boolean mediaEnable;
    /** 蜂窝优化开关 */
    public volatile Boolean cellularOptEnable;

    /**
     * Fields without an initializer (enable, reportSimpleRate, recomputeInterval,
     * recomputeCountMin, recomputeTtfbCountMin, percentile, cacheTimeout) read 0 or false until
     * the first updateConfig. Only from then on do their fallbacks apply, such as
     * recomputeInterval 10000 or recomputeCountMin 5.
     */
    public volatile boolean enable;//是否开启质量监控
    public volatile int reportSimpleRate;//上报简单统计数据的采样率
    public volatile int recomputeInterval;//重新计算时间阈值
    public volatile int recomputeCountMin;//重新计算请求个数阈值
    public volatile int recomputeTtfbCountMin;//重新计算ttfb个数阈值
    public volatile int percentile;//计算分位线的百分比
    public volatile int pingCount = 2;//每轮ping的次数
    /**
     * The host sets are replaced by a new set on each update and are never null. A missing key
     * leaves an empty set rather than keeping the old one.
     */
    public volatile Set<String> confHostList = new HashSet<>();//配置域名数组
    public volatile Set<String> imgHostList = new HashSet<>();//图片域名数组
    public volatile Set<String> fileHostList = new HashSet<>();//文件域名数组
    /** 接口域名黑名单 */
    public volatile Set<String> apiHostBlackList = new HashSet<>();
    public volatile int cacheTimeout;//缓存超时时间
    public volatile int requestResultValidTime = 5000;//请求结果有效时间
    public volatile int shortlinkOfflineCount = 8;//短链离线次数
    public volatile long cellularHintTiredHours = 168L;//蜂窝提示间隔小时数
    public volatile int cellularTrafficLimit = 1024 * 1024 * 100;//蜂窝流量上限
    public volatile int cellularTimeout = 1000 * 5;//蜂窝超时时间
    public volatile int minRequestCellularInterval = 1000 * 60;//最小蜂窝请求间隔
    /** 判定是否开启蜂窝的ACK超时次数阈值 */
    public volatile int cellularAckTimeoutTimes = 3;
    /** ACK时间阈值 */
    public volatile int cellularAckThresholdMs = 1000;
    /** ProbeTs失败次数阈值 */
    public volatile int cellularFailTimes = 3;
    /** ProbeTs间隔 */
    public volatile int cellularProbeIntervalMs = 1000 * 30;
    /** Snap间隔 */
    public volatile int cellularWifiMonitorIntervalMs = 1000 * 10;
    /** 单次ProbeTs试探次数 */
    public volatile int cellularProbeCount = 3;
    /** ProbeTs ping域名 */
    public volatile String cellularProbeHost = "ping.example";
    /** ProbeTs 连接超时时间 */
    public volatile int cellularPingTimeoutMs = 1000 * 2;
    /** ProbeTs 优秀网络评分阈值 */
    public volatile int cellularExcellentThresholdMs = 200;
    /** ProbeTs 恶劣网络评分阈值 */
    public volatile int cellularPoorThresholdMs = 800;
    public volatile int minCalTpWinReqSize = 2;//最小计算吞吐率窗口发送的下限
    public volatile int minCalTpWinRevSize = 8000;//最小计算吞吐率窗口接收的下限

    /**
     * The four QUIC thresholds start at 480. They change only when the matching A|B string parses,
     * so a missing key keeps whatever values were set before.
     */
    public volatile int tcpRttQuicThresholdFirst = 480;
    public volatile int tcpRttQuicThresholdSecond = 480;
    public volatile int ttfbQuicThresholdFirst = 480;
    public volatile int ttfbQuicThresholdSecond = 480;
    /**
     * Null until the first updateConfig. After that it is always a set, possibly empty, because
     * parseHostSet never returns null.
     */
    public volatile Set<String> ttfbDomainsOnly;
    public volatile boolean idempotentOnly;
    public volatile boolean httpRttEnable;//是否启用httpRtt

    /**
     * The media tuning values are overwritten only when the policy turns media on. Otherwise they
     * keep these defaults or the values from an earlier update.
     */
    public volatile List<Integer> mediaTcpRttTpList = Arrays.asList(40, 70, 100, 140);
    public volatile double mediaCrnRttWeight = 50.0;
    public volatile double mediaCrnThroughputWeight = 50.0;
    public volatile double mediaCrnTcpRttTp = 20.0;
    public volatile double mediaCrnHttpRttTp = 100.0;
    public volatile double mediaCrnThroughputTp = 202940.0;
    public volatile List<Integer> mediaCrnScoreThresholdList = Arrays.asList(20, 40, 80, 100);

    public volatile boolean pingPassiveV2Enable = false;
    public volatile int tcpPingPassivePingDuration = 20000;
    public volatile int httpPingPassivePingDuration = 20000;
    public volatile int tcpPingMinDuration = 10000;
    public volatile int httpPingMinDuration = 10000;
    public volatile boolean extraLogV2Enable = false;
    public volatile boolean enableOptimizeSharkLog = false;

    public volatile String defaultPingHost = "ping.example";
    public volatile String defaultHttpPingHost = "cdn.example";

    public volatile boolean enableV2;
    /**
     * The last policy given to updateConfig, which the A|B and ping getters parse on each call. It
     * starts as an empty object, so those getters return their hard-coded defaults before any
     * update.
     */
    public JSONObject config = new JSONObject();

    public volatile boolean cellularProbeEnable = false;//ProbeTs开关

    public volatile boolean enableShowHint = false;//蜂窝提示开关
    /**
     * Assigned directly by callers. It is told the cellular decision only if it is set before that
     * one-time decision is made in updateConfig.
     */
    public CellularOptCallback callback;//蜂窝优化回调

    public NetMonitorConfig(){}

    /**
     * 获得单例
     *
     * @return 单例
     */
    public static NetMonitorConfig getInstance(){
        // The first check, taken without the lock, is the fast path once the singleton exists. The
        // second check inside the lock keeps two racing threads from each creating an instance.
        if(instance == null){
            synchronized (NetMonitorConfig.class){
                if(instance == null){
                    instance = new NetMonitorConfig();
                }
            }
        }
        return instance;
    }

    public interface CellularOptCallback {
        boolean isCellularEnabled();

        void setProbeHost(String probeHost);

        /**
         * Called by updateConfig with the one-time cellular decision, both when it is true and
         * when it is false.
         */
        void setCellularOptEnabled(boolean cellularOpt);
    }

    /**
     * 更新网络质量监控策略
     *
     * @param json 策略
     */
    public void updateConfig(JSONObject json){
        // A null policy is ignored. The stored config and every field keep their previous values.
        if(json == null){
            return;
        }
        // Stored before anything else so that parseMediaConfig and the live getters all read the
        // new policy.
        this.config = json;
        this.enable = config.optBoolean("NetMonitor.Enable", false);
        this.reportSimpleRate = config.optInt("NetMonitor.ReportSimpleRate", 0);
        this.defaultPingHost = config.optString("NetMonitor.DefaultPingHost", "ping.example");
        this.defaultHttpPingHost = config.optString("NetMonitor.DefaultHttpPingHost", "cdn.example");
        this.pingCount = config.optInt("NetMonitor.PingCount", 2);
        this.minCalTpWinReqSize = config.optInt("NetMonitor.minCalTPWinReqSize", 2);
        this.minCalTpWinRevSize = config.optInt("NetMonitor.minCalTPWinRevSize", 8000);

        this.ttfbDomainsOnly = parseHostSet(config.optJSONArray("NetMonitor.ttfbDomainsOnly"));
        // The policy fallbacks here are true, while the fields themselves start false. A device
        // that has never received a policy therefore behaves differently from one whose policy
        // simply omits these keys.
        this.idempotentOnly = config.optBoolean("NetMonitor.idempotentOnly", true);
        this.httpRttEnable = config.optBoolean("NetMonitor.httpRttEnable", true);

        this.cacheTimeout = config.optInt("NetMonitor.cacheTimeout", 10000);
        enableV2 = config.optBoolean("NetMonitor.EnableV2", false);
        recomputeInterval = config.optInt("NetMonitor.recomputeInterval", 10000);
        recomputeCountMin = config.optInt("NetMonitor.recomputeCountMin", 5);
        recomputeTtfbCountMin = config.optInt("NetMonitor.recomputeTTFBCountMin", 5);
        percentile = config.optInt("NetMonitor.percentile", 0);
        requestResultValidTime = config.optInt("NetMonitor.requestResultValidTime", 5000);
        shortlinkOfflineCount = config.optInt("NetMonitor.shortlinkOfflineCount", 8);
        confHostList = parseHostSet(config.optJSONArray("NetMonitor.confHostList"));
        imgHostList = parseHostSet(config.optJSONArray("NetMonitor.imgHostList"));
        fileHostList = parseHostSet(config.optJSONArray("NetMonitor.fileHostList"));
        apiHostBlackList = parseHostSet(config.optJSONArray("NetMonitor.apiHostBlackList"));
        // optString without a fallback yields an empty string for a missing key. The parse methods
        // then leave both thresholds untouched.
        parseTcpRttQuicThreshold(config.optString("NetMonitor.tcpRttQuicThreshold"));
        parseTtfbQuicThreshold(config.optString("NetMonitor.ttfbQuicThreshold"));

        // Sets mediaEnable every time, but reads the other media keys only when it is true.
        parseMediaConfig(config);

        pingPassiveV2Enable = config.optBoolean("NetMonitor.pingPassiveV2Enable", false);
        tcpPingPassivePingDuration = config.optInt("NetMonitor.tcpPingPassivePingDuration", 20000);
        httpPingPassivePingDuration = config.optInt("NetMonitor.httpPingPassivePingDuration", 20000);
        tcpPingMinDuration = config.optInt("NetMonitor.tcpPingMinDuration", 10000);
        httpPingMinDuration = config.optInt("NetMonitor.httpPingMinDuration", 10000);
        extraLogV2Enable = config.optBoolean("NetMonitor.extraLogV2Enable", false);
        enableOptimizeSharkLog = config.optBoolean("NetMonitor.enableOptimizeSharkLog", false);

        /*
        ** ProbeTs蜂窝优化
         */
        cellularProbeEnable = config.optBoolean("NetMonitor.cellularProbeEnable", false);
        cellularTimeout = config.optInt("NetMonitor.cellularTimeout", 1000 * 5);
        cellularTrafficLimit = config.optInt("NetMonitor.cellularTrafficLimit", 1024 * 1024 * 100);
        enableShowHint = config.optBoolean("NetMonitor.enableShowHint", false);
        minRequestCellularInterval = config.optInt("NetMonitor.minRequestCellularInterval", 1000 * 60);
        cellularAckTimeoutTimes = config.optInt("NetMonitor.cellularAckTimeoutTimes", 3);
        cellularAckThresholdMs = config.optInt("NetMonitor.cellularAckThresholdMs", 1000);
        cellularFailTimes = config.optInt("NetMonitor.cellularFailTimes", 3);
        cellularProbeIntervalMs = config.optInt("NetMonitor.cellularProbeIntervalMs", 1000 * 30);
        cellularWifiMonitorIntervalMs = config.optInt("NetMonitor.cellularWifiMonitorIntervalMs", 1000 * 10);
        cellularProbeCount = config.optInt("NetMonitor.cellularProbeCount", 3);
        cellularProbeHost = config.optString("NetMonitor.cellularProbeHost", "ping.example");
        cellularPingTimeoutMs = config.optInt("NetMonitor.cellularPingTimeoutMs", 1000 * 2);
        cellularExcellentThresholdMs = config.optInt("NetMonitor.cellularExcellentThresholdMs", 200);
        cellularPoorThresholdMs = config.optInt("NetMonitor.cellularPoorThresholdMs", 800);
        // optLong also accepts a numeric string such as "72". A value that cannot be read as a
        // number falls back to 168.
        cellularHintTiredHours = config.optLong("NetMonitor.cellularHintTiredHours",168); // 默认7天后才提醒

        // Cellular optimisation requires network logging to be enabled for the app context. This
        // is checked against the linked context on each update.
        boolean isNetworklogEnable = NetworkLogUtils.isEnabled(NVLinker.getContext());
        // cellularOptEnable acts as a one-time latch, where null means undecided. Once this block
        // (or isCellularOpt) sets it, later updates skip the block. After that, changing the
        // cellular keys has no effect and CellularManager is started from here at most once.
        if (cellularOptEnable == null) {
            cellularOptEnable = shouldEnableCellularOpt(isNetworklogEnable,
                    config.optBoolean("NetMonitor.enableCellularOpt", false),
                    config.optInt("NetMonitor.cellularMinApi", 24),
                    parseHostSet(config.optJSONArray("NetMonitor.cellularManufacturerWhiteList")),
                    parseHostSet(config.optJSONArray("NetMonitor.cellularDeviceModelBlackList")),
                    config.optString("NetMonitor.cellularHarmonyWhiteVersions", ""));
            // The callback is taken from the singleton, not from this object. Both outcomes are
            // reported so the callback can switch the feature either way.
            NetMonitorConfig.CellularOptCallback callback = getInstance().getCellularOptCallback();
            if (callback != null) {
                if (cellularOptEnable) {
                    callback.setCellularOptEnabled(true);
                } else {
                    callback.setCellularOptEnabled(false);
                }
            }

            // Only a positive decision starts CellularManager. For example, with enableCellularOpt
            // false in the policy the latch becomes false and nothing is started.
            if (cellularOptEnable) {
                CellularManager cellularManger = CellularManager.getInstance(NVLinker.getContext());
                cellularManger.start();
            }
        }
    }

    /**
     * Every condition must hold. For example, with minApi 24 on API 23 the result is false
     * whatever the lists say. A null or empty manufacturer whitelist admits every manufacturer,
     * and a null or empty model blacklist blocks no model. The version whitelist is consulted only
     * when isHarmonyOs is true.
     */
    private boolean shouldEnableCellularOpt(boolean isNetworklogEnable, boolean cellularEnableSwitch, int minApi, @Nullable Set<String> manufacturerWhiteList, @Nullable Set<String> deviceModelBlackList, String harmonyWhiteVersions) {
        return Build.VERSION.SDK_INT >= minApi && isNetworklogEnable && cellularEnableSwitch
                && (!isHarmonyOs() || matchesPlatform(harmonyWhiteVersions))
                && (deviceModelBlackList == null || deviceModelBlackList.isEmpty() || !deviceModelBlackList.contains(Build.MODEL))
                && (manufacturerWhiteList == null || manufacturerWhiteList.isEmpty() || manufacturerWhiteList.contains(Build.MANUFACTURER));
    }

    /**
     * 是否开启蜂窝策略，默认关闭
     */
    public boolean isCellularOpt() {
        // Calling this before the first updateConfig latches the value to false. The cellular
        // decision in updateConfig is then skipped for good, so updateConfig must run first for
        // the policy to take effect.
        if (cellularOptEnable == null) {
            cellularOptEnable = false;
        }
        return cellularOptEnable;
    }

    /**
     * globalEnabled is static and shared by all instances. updateConfig never changes it; only
     * setGlobalEnabled does.
     */
    public static boolean isGlobalEnabled() {
        return globalEnabled;
    }

    public static void setGlobalEnabled(boolean enabled) {
        globalEnabled = enabled;
    }

    /**
     * A static cache where null means the vendor build class has not been probed yet. Once set, it
     * is reused for the life of the process.
     */
    public static Boolean harmonyCache;
    private static boolean isHarmonyOs() {
        if (harmonyCache != null) {
            return harmonyCache;
        }

        try {
            // Reflection lookup. A missing class or method, or a failed call, is caught, and the
            // cache then falls back to false below.
            Class cls = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = cls.getMethod("getOsBrand").invoke(cls);
            // Case-sensitive exact match on the returned brand. Any other value, including null,
            // yields false.
            harmonyCache = "harmony".equals(osBrand);
        } catch (Throwable e) {
        }

        if (harmonyCache == null) {
            harmonyCache = false;
        }

        return harmonyCache;
    }

    /**
     * An empty whitelist returns false, so on such a platform cellular optimisation stays off
     * unless versions are listed. A "*" anywhere admits every version. Otherwise the check is
     * plain substring containment: for example, "2.0.0,3.0.0" matches a platform version of
     * "3.0.0".
     */
    private static boolean matchesPlatform(String whiteVersions) {
        return !TextUtils.isEmpty(whiteVersions) && (whiteVersions.contains("*") || whiteVersions.contains(getPlatformVersion()));
    }

    public static String platformVersion;
    /**
     * The value is looked up once and cached in the public static field. A failed lookup stores
     * "unknown", and that text is what matchesPlatform then searches for in the whitelist.
     */
    private static String getPlatformVersion() {
        if (platformVersion != null) {
            return platformVersion;
        }

        try {
            Class cls = Class.forName("android.os.SystemProperties");
            Method getMethod = cls.getDeclaredMethod("get", String.class);
            // Reads the platform version system property through the reflected
            // SystemProperties.get(String).
            platformVersion = (String) getMethod.invoke(cls, "hw_sc.build.platform.version");
        } catch (Throwable e) {
            platformVersion = "unknown";
        }

        return platformVersion;
    }

    /** 避免JsonArray内的元素会重复 */
    private Set<String> parseHostSet(JSONArray json) {
        // Returns a new set on each call. A null array gives an empty set, empty strings are
        // skipped, and duplicate entries collapse into one.
        Set<String> hostSet = new HashSet<>();
        if (json != null) {
            for (int i = 0; i < json.length(); i++) {
                String host = json.optString(i);
                if (!TextUtils.isEmpty(host)) {
                    hostSet.add(host);
                }
            }
        }
        return hostSet;
    }

    /**
     * When media is off in the policy, the method returns after setting mediaEnable. All other
     * media fields keep their previous values.
     */
    private void parseMediaConfig(JSONObject config) {
        this.mediaEnable = config.optBoolean("NetMonitor.MediaEnable", false);

        if (!this.mediaEnable) {
            return;
        }
        // media tcp
        List<Integer> mediaTcpRttTpListTp = parseIntList(config.optString("NetMonitor.MediaTcpRttTpList", null));
        // A list with fewer than four parsed entries is rejected and the old list kept. Because
        // parseIntList drops bad entries, "40|x|100|140" yields three values and is ignored. Lists
        // longer than four are accepted.
        if (mediaTcpRttTpListTp != null && mediaTcpRttTpListTp.size() >= 4) {
            this.mediaTcpRttTpList = mediaTcpRttTpListTp;
        }
        this.mediaCrnRttWeight = config.optDouble("NetMonitor.MediaCrnRttWeight", 50);
        this.mediaCrnThroughputWeight = config.optDouble("NetMonitor.MediaCrnThroughputWeight", 50);
        this.mediaCrnTcpRttTp = config.optDouble("NetMonitor.MediaCrnTcpRttTp", 20);
        this.mediaCrnHttpRttTp = config.optDouble("NetMonitor.MediaCrnHttpRttTp", 100);
        this.mediaCrnThroughputTp = config.optDouble("NetMonitor.MediaCrnThroughputTp", 202940);

        //crn score
        List<Integer> mediaCrnScoreThresholdListTp = parseIntList(config.optString("NetMonitor.MediaCrnScoreThresholdList", null));
        if (mediaCrnScoreThresholdListTp != null && mediaCrnScoreThresholdListTp.size() >= 4) {
            this.mediaCrnScoreThresholdList = mediaCrnScoreThresholdListTp;
        }
    }

    /**
     * json内容为 A|B 形式的字符串，把A转为整型返回
     */
    public int getLonglinkRequestResultFirst() {
        // Like every A|B getter below, this parses the stored config on each call. For example,
        // "10|4" gives 10. "10" splits into one part and gives the default 8, as does "|4" or
        // "abc|4". Java split drops trailing empty parts, so "10|" is also a single part and gives
        // 8.
        String requestResultArr = config.optString("NetMonitor.longlinkRequestResult", null);
        if (requestResultArr !=null ) {
            String[] requestResultStrArray = requestResultArr.split("\\|");
            if (requestResultStrArray != null && requestResultStrArray.length >= 2 && !TextUtils.isEmpty(requestResultStrArray[0])) {
                try {
                    return Integer.parseInt(requestResultStrArray[0]);
                } catch (Exception e) {
                    return 8;
                }
            }
        }
        return 8;
    }

    /**
     * json内容为 A|B 形式的字符串，把B转为整型返回
     */
    public int getLonglinkRequestResultSecond() {
        // The second part is checked on its own, so "abc|4" gives 4. A missing key or a single
        // part gives 3.
        String requestResultArr = config.optString("NetMonitor.longlinkRequestResult", null);
        if (requestResultArr !=null ) {
            String[] requestResultStrArray = requestResultArr.split("\\|");
            if (requestResultStrArray != null && requestResultStrArray.length >= 2 && !TextUtils.isEmpty(requestResultStrArray[1])) {
                try {
                    return Integer.parseInt(requestResultStrArray[1]);
                } catch (Exception e) {
                    return 3;
                }
            }
        }
        return 3;
    }

    /**
     * json内容为 A|B 形式的字符串，把A转为整型返回
     */
    public int getPingTpFirst() {
        // PingTP uses defaults 750 and 180, the same as the ThresholdTime keys.
        String PingTPArr = config.optString("NetMonitor.PingTP", null);
        if (PingTPArr != null) {
            String[] PingTPStrArray = PingTPArr.split("\\|");
            if (PingTPStrArray != null && PingTPStrArray.length >= 2 && !TextUtils.isEmpty(PingTPStrArray[0])) {
                try {
                    return Integer.parseInt(PingTPStrArray[0]);
                } catch (Exception e) {
                    return 750;
                }
            }
        }
        return 750;
    }

    /**
     * json内容为 A|B 形式的字符串，把A转为整型返回
     */
    public int getHttpPingTpFirst() {
        // HttpPingTP is read independently of PingTP. A missing HttpPingTP does not fall back to
        // PingTP's values.
        String HttpPingTPArr = config.optString("NetMonitor.HttpPingTP", null);
        if (HttpPingTPArr != null) {
            String[] HttpPingTPStrArray = HttpPingTPArr.split("\\|");
            if (HttpPingTPStrArray != null && HttpPingTPStrArray.length >= 2 && !TextUtils.isEmpty(HttpPingTPStrArray[0])) {
                try {
                    return Integer.parseInt(HttpPingTPStrArray[0]);
                } catch (Exception e) {
                    return 750;
                }
            }
        }
        return 750;
    }

    /**
     * json内容为 A|B 形式的字符串，把B转为整型返回
     */
    public int getPingTpSecond() {
        String PingTPArr = config.optString("NetMonitor.PingTP", null);
        if (PingTPArr != null) {
            String[] PingTPStrArray = PingTPArr.split("\\|");
            if (PingTPStrArray != null && PingTPStrArray.length >= 2 && !TextUtils.isEmpty(PingTPStrArray[1])) {
                try {
                    return Integer.parseInt(PingTPStrArray[1]);
                } catch (Exception e) {
                    return 180;
                }
            }
        }
        return 180;
    }

    /**
     * json内容为 A|B 形式的字符串，把B转为整型返回
     */
    public int getHttpPingTpSecond() {
        String PingTPArr = config.optString("NetMonitor.HttpPingTP", null);
        if (PingTPArr != null) {
            String[] PingTPStrArray = PingTPArr.split("\\|");
            if (PingTPStrArray != null && PingTPStrArray.length >= 2 && !TextUtils.isEmpty(PingTPStrArray[1])) {
                try {
                    return Integer.parseInt(PingTPStrArray[1]);
                } catch (Exception e) {
                    return 180;
                }
            }
        }
        return 180;
    }

    /**
     * json内容为 A|B 形式的字符串，把A转为整型返回
     */
    public int getThresholdTimeFirst() {
        // Same A|B rules; "500|120" gives 500 here and 120 from getThresholdTimeSecond.
        String ThresholdTimeArr = config.optString("NetMonitor.ThresholdTime", null);
        if (ThresholdTimeArr != null) {
            String[] ThresholdTimeStrArray = ThresholdTimeArr.split("\\|");
            if (ThresholdTimeStrArray != null && ThresholdTimeStrArray.length >= 2 && !TextUtils.isEmpty(ThresholdTimeStrArray[0])) {
                try {
                    return Integer.parseInt(ThresholdTimeStrArray[0]);
                } catch (Exception e) {
                    return 750;
                }
            }
        }
        return 750;
    }

    /**
     * json内容为 A|B 形式的字符串，把B转为整型返回
     */
    public int getThresholdTimeSecond() {
        String ThresholdTimeArr = config.optString("NetMonitor.ThresholdTime", null);
        if (ThresholdTimeArr != null) {
            String[] ThresholdTimeStrArray = ThresholdTimeArr.split("\\|");
            if (ThresholdTimeStrArray != null && ThresholdTimeStrArray.length >= 2 && !TextUtils.isEmpty(ThresholdTimeStrArray[1])) {
                try {
                    return Integer.parseInt(ThresholdTimeStrArray[1]);
                } catch (Exception e) {
                    return 180;
                }
            }
        }
        return 180;
    }

    /**
     * json内容为 A|B 形式的字符串，把A转为整型返回
     */
    public int getThresholdTimeV2First() {
        // The V2 key is separate from ThresholdTime. An absent V2 key yields the defaults 750 and
        // 180, not the V1 values.
        String ThresholdTimeArr = config.optString("NetMonitor.ThresholdTimeV2", null);
        if (ThresholdTimeArr != null) {
            String[] ThresholdTimeStrArray = ThresholdTimeArr.split("\\|");
            if (ThresholdTimeStrArray != null && ThresholdTimeStrArray.length >= 2 && !TextUtils.isEmpty(ThresholdTimeStrArray[0])) {
                try {
                    return Integer.parseInt(ThresholdTimeStrArray[0]);
                } catch (Exception e) {
                    return 750;
                }
            }
        }
        return 750;
    }

    /**
     * json内容为 A|B 形式的字符串，把B转为整型返回
     */
    public int getThresholdTimeV2Second() {
        String ThresholdTimeArr = config.optString("NetMonitor.ThresholdTimeV2", null);
        if (ThresholdTimeArr != null) {
            String[] ThresholdTimeStrArray = ThresholdTimeArr.split("\\|");
            if (ThresholdTimeStrArray != null && ThresholdTimeStrArray.length >= 2 && !TextUtils.isEmpty(ThresholdTimeStrArray[1])) {
                try {
                    return Integer.parseInt(ThresholdTimeStrArray[1]);
                } catch (Exception e) {
                    return 180;
                }
            }
        }
        return 180;
    }

    /**
     * json内容为 A|B 形式的字符串，把A转为整型返回
     */
    public int getTtfbThresholdTimeFirst() {
        // The TTFB thresholds follow the same A|B parsing and the same 750 and 180 defaults.
        String ThresholdTimeArr = config.optString("NetMonitor.TTFBThresholdTime", null);
        if (ThresholdTimeArr != null) {
            String[] ThresholdTimeStrArray = ThresholdTimeArr.split("\\|");
            if (ThresholdTimeStrArray != null && ThresholdTimeStrArray.length >= 2 && !TextUtils.isEmpty(ThresholdTimeStrArray[0])) {
                try {
                    return Integer.parseInt(ThresholdTimeStrArray[0]);
                } catch (Exception e) {
                    return 750;
                }
            }
        }
        return 750;
    }

    /**
     * json内容为 A|B 形式的字符串，把B转为整型返回
     */
    public int getTtfbThresholdTimeSecond() {
        String ThresholdTimeArr = config.optString("NetMonitor.TTFBThresholdTime", null);
        if (ThresholdTimeArr != null) {
            String[] ThresholdTimeStrArray = ThresholdTimeArr.split("\\|");
            if (ThresholdTimeStrArray != null && ThresholdTimeStrArray.length >= 2 && !TextUtils.isEmpty(ThresholdTimeStrArray[1])) {
                try {
                    return Integer.parseInt(ThresholdTimeStrArray[1]);
                } catch (Exception e) {
                    return 180;
                }
            }
        }
        return 180;
    }

    /**
     * json内容为 A|B 形式的字符串，把A转为整型返回
     */
    public int getTtfbThresholdTimeV2First() {
        String ThresholdTimeArr = config.optString("NetMonitor.TTFBThresholdTimeV2", null);
        if (ThresholdTimeArr != null) {
            String[] ThresholdTimeStrArray = ThresholdTimeArr.split("\\|");
            if (ThresholdTimeStrArray != null && ThresholdTimeStrArray.length >= 2 && !TextUtils.isEmpty(ThresholdTimeStrArray[0])) {
                try {
                    return Integer.parseInt(ThresholdTimeStrArray[0]);
                } catch (Exception e) {
                    return 750;
                }
            }
        }
        return 750;
    }

    /**
     * json内容为 A|B 形式的字符串，把B转为整型返回
     */
    public int getTtfbThresholdTimeV2Second() {
        String ThresholdTimeArr = config.optString("NetMonitor.TTFBThresholdTimeV2", null);
        if (ThresholdTimeArr != null) {
            String[] ThresholdTimeStrArray = ThresholdTimeArr.split("\\|");
            if (ThresholdTimeStrArray != null && ThresholdTimeStrArray.length >= 2 && !TextUtils.isEmpty(ThresholdTimeStrArray[1])) {
                try {
                    return Integer.parseInt(ThresholdTimeStrArray[1]);
                } catch (Exception e) {
                    return 180;
                }
            }
        }
        return 180;
    }

    /**
     * tcpRttQuicThreshold（A|B 形式）中A的整型值
     */
    public int getTcpRttQuicThresholdFirst() {
        // Unlike the live A|B getters, this returns the value parsed at the last updateConfig, or
        // 480 if none parsed.
        return tcpRttQuicThresholdFirst;
    }

    /**
     * tcpRttQuicThreshold（A|B 形式）中B的整型值
     */
    public int getTcpRttQuicThresholdSecond() {
        return tcpRttQuicThresholdSecond;
    }

    /**
     * Each part is parsed in its own try block, so one bad part does not stop the other. "300|200"
     * sets 300 and 200. "300|x" sets only the first. "300" has a single part and changes neither.
     */
    private void parseTcpRttQuicThreshold(String arr) {
        if (!TextUtils.isEmpty(arr)) {
            String[] array = arr.split("\\|");
            if (array != null && array.length >= 2) {
                try {
                    if (!TextUtils.isEmpty(array[0])) {
                        tcpRttQuicThresholdFirst = Integer.parseInt(array[0]);
                    }
                }catch (Exception e) {
                }

                try {
                    if (!TextUtils.isEmpty(array[1])) {
                        tcpRttQuicThresholdSecond = Integer.parseInt(array[1]);
                    }
                }catch (Exception e) {
                }
            }
        }
    }

    /**
     * Same scheme as parseTcpRttQuicThreshold, but for the TTFB QUIC pair.
     */
    private void parseTtfbQuicThreshold(String arr) {
        if (!TextUtils.isEmpty(arr)) {
            String[] array = arr.split("\\|");
            if (array != null && array.length >= 2) {
                try {
                    if (!TextUtils.isEmpty(array[0])) {
                        ttfbQuicThresholdFirst = Integer.parseInt(array[0]);
                    }
                }catch (Exception e) {
                }

                try {
                    if (!TextUtils.isEmpty(array[1])) {
                        ttfbQuicThresholdSecond = Integer.parseInt(array[1]);
                    }
                }catch (Exception e) {
                }
            }
        }
    }

    /**
     * Empty input gives null. Otherwise the entries are parsed in order and any that are not
     * integers are dropped, so " 40|70" keeps only 70 because of the leading space. "|" splits
     * into no parts and also gives null.
     */
    private List<Integer> parseIntList(String arr) {
        if (TextUtils.isEmpty(arr)) {
            return null;
        }
        List<Integer> ret = new ArrayList<>();
        String[] array = arr.split("\\|");
        if (array == null || array.length == 0) {
            return null;
        }
        for (String a : array) {
            try {
                ret.add(Integer.parseInt(a));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * @return 是否开启网络质量监控
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * @return 是否开启视频策略
     */
    public boolean isMediaEnable() {
        return mediaEnable;
    }

    /**
     * @return 上报简单统计数据的采样率
     */
    public int getReportSimpleRate(){
        return reportSimpleRate;
    }

    /**
     * @return 计算分位线的百分比
     */
    public int getPercentile() {
        return percentile;
    }

    /**
     * @return 重新计算时间阈值
     */
    public int getRecomputeInterval() {
        return recomputeInterval;
    }

    /**
     * @return 重新计算请求个数阈值
     */
    public int getRecomputeCountMin() {
        return recomputeCountMin;
    }

    /**
     * @return 重新计算ttfb个数阈值
     */
    public int getRecomputeTtfbCountMin() {
        return recomputeTtfbCountMin;
    }

    /**
     * 获取api最小计算吞吐率的发送阈值
     *
     * @return api最小计算吞吐率的发送阈值
     * */
    public int getMinCalTpWinReqSize() {
        return minCalTpWinReqSize;
    }

    /**
     * 获取api最小计算吞吐率的接收阈值
     *
     * @return api最小计算吞吐率的接收阈值
     * */
    public int getMinCalTpWinRevSize() {
        return minCalTpWinRevSize;
    }

    /**
     * @return 每轮ping的次数
     */
    public int getPingCount() {
        return pingCount;
    }

    /**
     * @return 默认ping的域名
     */
    public String getDefaultPingHost() {
        return defaultPingHost;
    }

    public String getDefaultHttpPingHost() {
        return defaultHttpPingHost;
    }

    /**
     * @return 缓存超时时间
     */
    public int getCacheTimeout() {
        return cacheTimeout;
    }

    /**
     * @return 两次ping的时间间隔
     */
    public double getPingInterval() {
        // Read live from the policy as a double, in milliseconds, with 60000 when absent.
        return config.optDouble("NetMonitor.PingInterval", 60 * 1000);
    }

    /**
     * 返回弱网情况下两次ping的时间间隔
     */
    public double getPingIntervalForWeak() {
        // Same live read as getPingInterval, with 10000 when absent.
        return config.optDouble("NetMonitor.PingIntervalForWeak", 10 * 1000);
    }

    /**
     * @return 是否上报测试ping的数据
     */
    public boolean isPingReport() {
        // Read live from the stored policy on each call, false when absent.
        return config.optBoolean("NetMonitor.PingReport", false);
    }

    /**
     * @return 接口域名黑名单
     */
    public Set<String> getApiHostBlackList() {
        return apiHostBlackList;
    }

    /**
     * @return 配置域名数组
     */
    public Set<String> getConfHostList(){
        return confHostList;
    }

    /**
     * @return 图片域名数组
     */
    public Set<String> getImgHostList(){
        return imgHostList;
    }

    /**
     * @return 文件域名数组
     */
    public Set<String> getFileHostList(){
        return fileHostList;
    }

    /**
     * @return 是否启用V2
     */
    public boolean isEnableV2() {
        return enableV2;
    }

    /**
     * @return 是否启用httpRtt
     */
    public boolean isHttpRttEnable() {
        return httpRttEnable;
    }

    /**
     * @return 短链离线次数
     */
    public int getShortlinkOfflineCount() {
        return shortlinkOfflineCount;
    }

    /**
     * @return 是否显示蜂窝提示
     */
    public boolean isShowHint() {
        return enableShowHint;
    }

    /**
     * @return 蜂窝优化回调
     */
    public CellularOptCallback getCellularOptCallback() {
        return callback;
    }

    /**
     * @return 蜂窝超时时间
     */
    public int getCellularTimeout() {
        return cellularTimeout;
    }

    /**
     * @return 蜂窝流量上限
     */
    public int getCellularTrafficLimit() {
        return cellularTrafficLimit;
    }

    /**
     * @return ProbeTs开关
     */
    public boolean isCellularProbeEnable() {
        return cellularProbeEnable;
    }

    /**
     * @return 请求结果有效时间
     */
    public int getRequestResultValidTime() {
        return requestResultValidTime;
    }

    /**
     * @return ProbeTs失败判定阈值
     */
    public int getCellularFailTimes() {
        return cellularFailTimes;
    }

    /**
     * @return ProbeTs间隔
     */
    public int getCellularProbeIntervalMs() {
        return cellularProbeIntervalMs;
    }

    /**
     * @return Snap间隔
     */
    public int getCellularWifiMonitorIntervalMs() {
        return cellularWifiMonitorIntervalMs;
    }

    /**
     * @return ttfb域名列表
     */
    public Set<String> getTtfbDomainsOnly() {
        return ttfbDomainsOnly;
    }

    /**
     * @return 是否只对幂等请求有效
     */
    public boolean isIdempotentOnly() {
        return idempotentOnly;
    }

    /**
     * @return ProbeTs测试次数
     */
    public int getCellularProbeCount() {
        return cellularProbeCount;
    }

    /**
     * @return 判定是否开启蜂窝的ACK超时次数阈值
     */
    public int getCellularAckTimeoutTimes() {
        return cellularAckTimeoutTimes;
    }

    public int getCellularAckThresholdMs() {
        return cellularAckThresholdMs;
    }

    public String getCellularProbeHost() {
        return cellularProbeHost;
    }

    public int getCellularPingTimeoutMs() {
        return cellularPingTimeoutMs;
    }

    public int getCellularExcellentThresholdMs() {
        return cellularExcellentThresholdMs;
    }

    public int getCellularPoorThresholdMs() {
        return cellularPoorThresholdMs;
    }

    /**
     * Returns the value from optLong, 168 unless the policy overrides it.
     */
    public long getCellularHintTiredHours() {
        return cellularHintTiredHours;
    }
}
