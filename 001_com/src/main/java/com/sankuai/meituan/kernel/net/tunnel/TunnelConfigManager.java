/*
 * Holds the network tunnel configuration that Horn, the remote config library, delivers, and
 * answers typed lookups about it for the rest of the networking stack. init hands
 * registerHornConfigs to a background executor. That method parses the locally cached Horn strings
 * into the two volatile config objects, registers callbacks that re-parse on each update, copies
 * selected switches into CIP storage and pushes some settings into RetrofitConfig. Most getters
 * read the current config object and return a fixed default when it is null. Others resolve a
 * value once, from the config, from CIP storage or from a per-device-level map, and keep it in a
 * static cache for the process.
 */
package com.sankuai.meituan.kernel.net.tunnel;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.networklog.Logan;
import com.dianping.networklog.NetworkLogUtils;
import com.dianping.nvnetwork.shark.monitor.NetworkQualityMonitor;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.singleton.ContextHolder;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.kernel.net.base.NetGlobals;
import com.sankuai.meituan.kernel.net.controller.strategy.ConcurrencyPriorityURLManager;
import com.sankuai.meituan.kernel.net.utils.NetControllerLogger;
import com.sankuai.meituan.kernel.net.utils.NetworkStateUtils;
import com.sankuai.meituan.retrofit2.ext.RetrofitConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class TunnelConfigManager {

    /**
     * Replaced as a whole by parseTunnelSwitchConfig for each cached or pushed Horn value. It is
     * volatile so readers on other threads see the newest object. It stays null until a non-empty
     * string parses.
     */
    private static volatile TunnelSwitchConfig tunnelSwitchConfig;
    /**
     * The parsed common config, null until the first non-empty Horn string parses. Most getters
     * read it on each call, so a Horn update changes their answers at once. Values that other
     * methods have already copied into their own static caches do not change.
     */
    private static volatile TunnelCommonConfig tunnelCommonConfig;

    /**
     * Null means not yet computed. isNetControlEnabled fills it once under netControlLock and
     * afterwards only reads it, so the switch is fixed for the rest of the process.
     */
    private static volatile AtomicBoolean netControlEnableCache;
    private static final Object netControlLock = new Object();
    /**
     * This field, pageStrategyLvcConfig, strategyLvcDeviceConfig and pageStrategyLvcDeviceConfig
     * are resolved lazily from tunnelCommonConfig and are never cleared in this class. Each keeps
     * what the config held at its first lookup, or a default instance if the config had nothing
     * then.
     */
    private static volatile StrategyLvcConfig strategyLvcConfig;
    private static volatile StrategyLvcConfig pageStrategyLvcConfig;
    private static volatile StrategyLvcDeviceConfig strategyLvcDeviceConfig;

    //net control，短连接相关
    private static volatile AtomicBoolean shortLinkEnableCache;
    private static final Object shortLinkLock = new Object();

    /**
     * Holder for the short-link settings. getShortLinkControlConfig resolves it once from
     * tunnelCommonConfig.shortLinkConfig, or else uses an empty holder whose enable is false and
     * whose map is empty.
     */
    private static volatile DeviceConfigHolder<ShortLinkConfig> shortLinkControlConfig;
    private static final Object shortLinkControlLock = new Object();

    /**
     * The per-device-level entry that getShortLinkConfig picks from shortLinkControlConfig; it is
     * non-null once set.
     */
    private static volatile ShortLinkConfig shortLinkConfig;
    private static volatile StrategyLvcDeviceConfig pageStrategyLvcDeviceConfig;


    /**
     * core api几个控制配置
     */
    private static Long tunnelAliveTime;
    /**
     * These boxed fields use null to mean not loaded. Their getters read CIP storage, and
     * sometimes the config, on first use and then keep the result. They are neither volatile nor
     * guarded by a lock, so two threads may both load on first use.
     */
    private static AutoReleaseConfig autoReleaseConfig;
    private static Integer coreTunnelCount;
    private static Integer longLinkQueueMaxTime;
    private static Boolean useQuic;
    private static List<String[]> whitelist;
    /**
     * Parsed copy of the temp toggle JSON stored in CIP storage. getTempToggleValue uses it only
     * when the live config has no temp_config object.
     */
    private static JsonObject tempToggleValueMap;
    // Shark 静默关闭上报开关缓存
    private static AtomicReference<Boolean> silentCloseReportCache = new AtomicReference<>(null);

    /**
     * Caches the opt_dp_monitor_interceptor toggle after isOptGetCodeEnabled first reads it; null
     * means not read yet.
     */
    private static volatile Boolean dpMonitorInterceptorCache;
    private static final Object dpMonitorLock = new Object();

    /**
     * babelControlConfigWrapper is the holder taken from report_conf_control_config, and
     * babelConfig is the entry chosen from its map for this device level. Each is resolved once.
     */
    private static volatile DeviceConfigHolder<BabelControlConfig> babelControlConfigWrapper;
    private static volatile BabelControlConfig babelConfig;
    private static final Object babelLock = new Object();


    /**
     * Double-checked lazy load: the volatile read outside the lock keeps the common path
     * lock-free, and the second check inside the lock stops two threads from both resolving. If
     * the common config has not been parsed at the first call, the empty default holder is cached
     * and later Horn updates do not replace it.
     */
    private static DeviceConfigHolder<ShortLinkConfig> getShortLinkControlConfig() {
        if (shortLinkControlConfig != null) {
            return shortLinkControlConfig;
        }
        synchronized (shortLinkControlLock) {
            if (shortLinkControlConfig != null) {
                return shortLinkControlConfig;
            }
            TypeToken<DeviceConfigHolder<ShortLinkConfig>> controlTypeToken = new TypeToken<DeviceConfigHolder<ShortLinkConfig>>() {
            };
            shortLinkControlConfig = resolveConfig(controlTypeToken, "short_link_control",
                    tunnelCommonConfig != null ? tunnelCommonConfig.shortLinkConfig : null, new DeviceConfigHolder<ShortLinkConfig>());
            return shortLinkControlConfig;
        }
    }

    /**
     * net control 配置
     */
    public static final class TunnelSwitchConfig {
        /**
         * Gson fills these fields through the implicit no-argument constructor, so a key missing
         * from the JSON keeps its initializer: enable stays false and the lists stay null.
         */
        @SerializedName("enable")
        public boolean enable = false;

        @SerializedName("short_tunnel_white_list")
        public List<String> shortTunnelWhiteList;

        @SerializedName("long_tunnel_white_list")
        public List<String> longTunnelWhiteList;
    }

    /**
     * horn远程配置相关对象
     */
    public static final class TunnelCommonConfig {

        /**
         * Free-form boolean toggles read by getTempToggleValue. syncSwitchesToStorage also saves
         * this object's JSON text to CIP storage under net_temp_toggle_value_map, so the next
         * process can read the toggles before Horn answers.
         */
        @SerializedName("temp_config")
        public JsonObject tempConfig;

        /**
         * Initializers in this class survive when Horn omits a key, because Gson builds the object
         * with the no-argument constructor before it sets the keys that are present. Fields
         * without an initializer fall back to false, 0 or null.
         */
        @SerializedName("trace_id_switch")
        public boolean traceIdSwitch = true;

        @SerializedName("trace_id_host_list")
        public List<String> traceIdHostList;

        /**
         * Unlike most switches here, this one and use_risk_at_injector default to true, and
         * isUseRiskComponent and isUseRiskAtInjector also return true before any config exists.
         */
        @SerializedName("use_risk_component")
        public boolean useRiskComponent = true;

        @SerializedName("use_risk_at_injector")
        public boolean useRiskAtInjector = true;

        /**
         * parseCommonConfig converts this list to a set and passes it to
         * RetrofitConfig.setTrustedHosts on every parse.
         */
        @SerializedName("br_white_list")
        public List<String> brWhiteList;

        /**
         * Passed to RetrofitConfig.setBlockedHosts only when enable_br_business is true.
         */
        @SerializedName("br_business_white_list_v2")
        public List<String> brBusinessWhiteListV2;

        /**
         * msi开关，默认false
         */
        @SerializedName("enable_msi_pure_shark")
        public boolean enableMsiPureShark = false;

        /**
         * 响应处理开关，默认false
         */
        @SerializedName("enable_response_handler")
        public boolean enableResponseHandler = false;

        /**
         * The ok3 initializers match the fallbacks in getOk3TimeoutType, getOk3RwTimeout,
         * getOk3ConnTimeout and getOk3TotalTimeout, so callers get the same numbers whether or not
         * the config has arrived.
         */
        @SerializedName("ok3_timeout_type")
        public int ok3TimeoutType = 1;

        @SerializedName("ok3_rw_timeout")
        public int ok3RwTimeout = 60;

        @SerializedName("ok3_conn_timeout")
        public int ok3ConnTimeout = 30;

        @SerializedName("ok3_total_timeout")
        public int ok3TotalTimeout = 60;

        /**
         * Defaults to an immutable empty list that getOk3PhoenixKeys hands out directly; adding to
         * it throws UnsupportedOperationException.
         */
        @SerializedName("ok3_phoenix_keys")
        public List<String> ok3PhoenixKeys = Collections.emptyList();

        @SerializedName("enable_account_standard")
        public boolean enableAccountStandard = false;

        @SerializedName("enable_request_first_label_long_link")
        public boolean enableRequestFirstLabelLongLink = false;

        @SerializedName("enable_report_control_with_request")
        public boolean enableReportControlWithRequest = false;

        @SerializedName("enable_page_str_ignore_launch")
        public boolean enablePageStrIgnoreLaunch = false;

        /**
         * Only a fallback: getLongLinkQueueMaxTime lets the CIP key
         * net_control_longlink_queue_max_time_key override it.
         */
        @SerializedName("max_long_link_queue_time")
        public int maxLongLinkQueueTime = 0;

        @SerializedName("set_concurrent_async")
        public boolean setConcurrentAsync = false;

        @SerializedName("enable_color_report_control_status")
        public boolean enableColorReportControlStatus = false;

        /**
         * coreapi是否开启线程优先级
         */
        @SerializedName("enable_core_api_thread_priority")
        public boolean enableCoreApiThreadPriority = false;

        /**
         * coreapi线程优先级
         */
        @SerializedName("core_api_thread_priority")
        public int coreApiThreadPriority = Integer.MAX_VALUE;

        /**
         * 自动回收超级高优请求间隔
         */
        @SerializedName("auto_recycle_very_high_request_interval")
        public int autoRecycleVeryHighRequestInterval = 0;

        /**
         * report 控制请求时间上报的抽样率
         */
        @SerializedName("report_control_time_sample_rate")
        public int reportControlTimeSampleRate = 0;

        /**
         * 是否开启 br
         */
        @SerializedName("enable_br")
        public boolean enableBr = false;

        /**
         * br 是否使用新数据源
         */
        @SerializedName("enable_br_new_source")
        public boolean enableBrNewSource = false;

        /**
         * 是否开启 Retrofit 错误上报
         */
        @SerializedName("enable_retrofit_error_report")
        public boolean enableRetrofitErrorReport = false;

        /**
         * 是否开启 br 业务白名单
         */
        @SerializedName("enable_br_business")
        public boolean enableBrBusiness = false;

        /**
         * br 异常最大次数
         */
        @SerializedName("br_exception_max_count")
        public int brExceptionMaxCount = 5;

        /**
         * advanced map 开关
         */
        @SerializedName("advanced_map_enable")
        public boolean advancedMapEnable = false;

        /**
         * httpdns 异步 horn 开关
         */
        @SerializedName("httpdns_async_horn")
        public boolean httpdnsAsyncHorn = false;

        /**
         * 网络能力曝光开关
         */
        @SerializedName("enable_network_capability_exposure")
        public boolean enableNetworkCapabilityExposure = false;

        /**
         * Shark 网络限流开关
         */
        @SerializedName("enable_shark_netlimiter")
        public boolean enableSharkNetlimiter = false;

        /**
         * OkHttp 网络限流开关
         */
        @SerializedName("enable_okhttp_netlimiter")
        public boolean enableOkhttpNetlimiter = false;

        /**
         * sse 异常开关
         */
        @SerializedName("enable_sse_throwable")
        public boolean enableSseThrowable = false;

        /**
         * Shark 连接静默关闭上报开关
         */
        @SerializedName("enable_shark_silent_close_report")
        public boolean enableSharkSilentCloseReport = false;

        /**
         * tab 请求打上路由标记
         */
        @SerializedName("enable_tab_route")
        public boolean enableTabRoute;

        /**
         * Null when Horn omits request_counter_config. Every getter that goes through
         * getRequestCounterConfig then returns its own default.
         */
        @SerializedName("request_counter_config")
        public RequestCounterConfig requestCounterConfig;

        /**
         * net_control 公共控制
         */
        @SerializedName("net_controller_config")
        public NetControllerConfig netControllerConfig;

        /**
         * 是否禁止进入页面时清除 running list
         */
        @SerializedName("disable_clear_running_list_when_enter_page")
        public boolean disableClearRunningListOnEnterPage;

        /**
         * 长链染色打开
         */
        @SerializedName("long_link_color_enable")
        public boolean longLinkColorEnable;

        /**
         * 长链染色黑名单
         */
        @SerializedName("long_link_color_enable_black_list")
        public List<String> longLinkColorEnableBlackList;

        /**
         * Its enable flag backs isReportConfControlEnabled, and its per-device-level map supplies
         * the babel settings. getBabelControlConfigWrapper reads it only once, at the first call.
         */
        @SerializedName("report_conf_control_config")
        public DeviceConfigHolder<BabelControlConfig> reportConfControlConfig;

        /**
         * net_control 短连接配置
         */
        @SerializedName("short_link_config")
        public DeviceConfigHolder<ShortLinkConfig> shortLinkConfig;

        @SerializedName("enable_business_color_interval")
        public boolean enableBusinessColorInterval;

        /**
         * 请求记录回收时间
         */
        @SerializedName("request_record_evict_time")
        public int requestRecordEvictTime = 65000;
    }

    /**
     * Nested under net_controller_config. netControllerEnable drives the tri-state
     * getNetControlHornSwitch, and the two other_page maps feed matchUrlRules.
     */
    public static final class NetControllerConfig {
        /**
         * 公共限流配置
         */
        @SerializedName("common_control_config")
        public CommonControlConfig commonControlConfig;

        /**
         * net_control 开关
         */
        @SerializedName("net_controller_enable")
        public boolean netControllerEnable;

        @SerializedName("very_high_priority_white_list")
        public List<String> veryHighPriorityWhiteList;

        @SerializedName("other_page_very_high_priority_white_list")
        public Map<String, List<Map<String, List<String>>>> otherPageVeryHighPriorityWhiteList;

        /**
         * 高优先级白名单
         */
        @SerializedName("high_priority_white_list")
        public List<String> highPriorityWhiteList;

        @SerializedName("other_page_high_priority_white_list")
        public Map<String, List<Map<String, List<String>>>> otherPageHighPriorityWhiteList;

        /**
         * getCoreTunnelCount uses this only when it is greater than 0, and a CIP value above 0
         * overrides it.
         */
        @SerializedName("very_high_tunnel_count")
        public int veryHighTunnelCount;

        /**
         * getStrategyLvcConfig reads this once, and getPageStrategyLvcConfig reads the page
         * variant once. Later Horn payloads do not change what those methods return.
         */
        @SerializedName("strategy_lvc_config")
        public StrategyLvcConfig strategyLvcConfig;

        @SerializedName("page_strategy_lvc_config")
        public StrategyLvcConfig pageStrategyLvcConfig;

        /**
         * 命中该页面,页面策略页允许发LVC请求
         */
        @SerializedName("lvc_home_page_list")
        public List<String> lvcHomePageList;

        /**
         * 按 scheme://host/path 查找页面规则，并按 query 参数匹配
         */
        public List<String> matchUrlRules(Uri uri,boolean isVeryHigh) {
            try {
                Map<String, List<Map<String, List<String>>>> ruleMap = isVeryHigh?otherPageVeryHighPriorityWhiteList:otherPageHighPriorityWhiteList;
                if (ruleMap == null || uri == null) {
                    return Collections.emptyList();
                }

                // A null scheme or host is concatenated as the text null, so such a URI only
                // matches a key that is spelled that way.
                String key = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
                List<Map<String, List<String>>> rules = ruleMap.get(key);
                if (rules != null) {
                    List<String> strings = matchPageRules(uri, rules);
                    return strings == null ? Collections.<String>emptyList() : strings;
                }
            } catch (Throwable e) {

            }
            return Collections.emptyList();
        }
    }

    /**
     * Consumed by buildControlConfig, which needs both defLongLinkConfig and limitConfig; if
     * either is missing it returns a zeroed ControlConfig.
     */
    public static final class CommonControlConfig {
        @SerializedName("enable")
        public boolean enable;
        @SerializedName("use_business_limit")
        public boolean useBusinessLimit;
        @SerializedName("def_long_link_config")
        public ConcurrencyPriorityURLManager.ControlConfig defLongLinkConfig;
        @SerializedName("limit_config")
        public LimitConfig limitConfig;
    }


    /**
     * The durations are compared with the connection duration from NetworkQualityMonitor. With the
     * Long.MAX_VALUE defaults, any duration is below goodConnDuration, so an unset good threshold
     * puts every network in the good bucket.
     */
    public static final class LimitConfig {
        @SerializedName("goodLimitCount")
        public int goodLimitCount;
        @SerializedName("normalLimitCount")
        public int normalLimitCount;
        @SerializedName("weakLimitCount")
        public int weakLimitCount;
        @SerializedName("goodConnDuration")
        public long goodConnDuration = Long.MAX_VALUE;
        @SerializedName("weakConnDuration")
        public long weakConnDuration = Long.MAX_VALUE;
    }

    public static final class RequestCounterConfig {
        /**
         * 开关是否打开
         */
        @SerializedName("enable")
        public boolean enable = false;

        /**
         * 是否开启峰值上报
         */
        @SerializedName("peak_enable")
        public boolean peakEnable = false;



        /**
         * ffp峰值时间窗口
         */
        @SerializedName("ffp_peak_duration_mils")
        public long ffpPeakDurationMils;

        /**
         * 峰值上报是否排除horn下发的请求
         */
        @SerializedName("peak_exclude_horn")
        public boolean peakExcludeHorn = false;

        @SerializedName("max_record_count")
        public long maxRecordCount = 200;

        @SerializedName("ffp_max_record_count")
        public long ffpMaxRecordCount;

        @SerializedName("fix_okhttp2_bug")
        public boolean fixOkhttp2Bug = false;

        @SerializedName("file_host_list")
        public List<String> fileHostList;

        @SerializedName("img_host_list")
        public List<String> imgHostList;

        @SerializedName("conf_host_list")
        public List<String> confHostList;

        @SerializedName("report_host_list")
        public List<String> reportHostList;

        @SerializedName("ffp_traffic_report_enable")
        public boolean ffpTrafficReportEnable = false;

        @SerializedName("ext_category")
        public HashMap<String, String> extCategory;
    }

    /**
     * 多级lvc策略
     */
    public static final class StrategyLvcConfig {
        /**
         * The keys of strategyLvcDeviceConfig are the device-level strings from getDeviceLevel:
         * high, middle, low or default.
         */
        @SerializedName("strategy_lvc_enable")
        public boolean strategyLvcEnable;

        @SerializedName("strategy_lvc_device_config")
        public Map<String, StrategyLvcDeviceConfig> strategyLvcDeviceConfig;
    }

    /**
     * A missing map or a missing level entry yields a fresh instance with these defaults:
     * strategyTimeout 6, pageStrategyRequestTimeout 500, appendTunnelCount 1 and both duration
     * thresholds at Long.MAX_VALUE.
     */
    public static final class StrategyLvcDeviceConfig {
        /**
         * 网络质量好的连接时长阈值
         */
        @SerializedName("goodConnDuration")
        public long goodConnDuration = Long.MAX_VALUE;
        /**
         * 弱网的连接时长阈值
         */
        @SerializedName("weakConnDuration")
        public long weakConnDuration = Long.MAX_VALUE;

        @SerializedName("goodLimitCount")
        public int goodLimitCount;
        @SerializedName("normalLimitCount")
        public int normalLimitCount;
        @SerializedName("weakLimitCount")
        public int weakLimitCount;

        @SerializedName("append_tunnel_count")
        public int appendTunnelCount = 1;
        /**
         * 策略超时
         */
        @SerializedName("strategyTimeout")
        public int strategyTimeout = 6;
        /**
         * 页面策略请求超时时间
         */
        @SerializedName("page_strategy_request_timeout")
        public long pageStrategyRequestTimeout = 500;
    }


    /**
     * One entry per device level inside the short_link_config holder, and getShortLinkConfig picks
     * it. syncSwitchesToStorage copies isCronetTimeoutEnable to the CIP key cronet_timeout_enable.
     */
    public static final class ShortLinkConfig {
        @SerializedName("concurrent_count_at_weak_net")
        public Map<String, Integer> concurrentCountAtWeakNet;

        @SerializedName("concurrent_count_at_non_weak_net")
        public Map<String, Integer> concurrentCountAtNonWeakNet;

        @SerializedName("good_net_tcp_rtt")
        public int goodNetTcpRtt;

        @SerializedName("bad_net_tcp_rtt")
        public int badNetTcpRtt;

        @SerializedName("dd_concurrent_count_map")
        public Map<String, Integer> ddConcurrentCountMap;

        @SerializedName("limit_color_list")
        public Map<String, List<String>> limitColorList;

        /**
         * bundle 白名单
         */
        @SerializedName("bundle_white_list")
        public List<String> bundleWhiteList;

        /**
         * cronet超时开关
         */
        @SerializedName("is_cronet_timeout_enable")
        public boolean isCronetTimeoutEnable;

        /**
         * conservation 场景并发数
         */
        @SerializedName("concurrent_count_at_conservation_scene")
        public Map<String, Integer> concurrentCountAtConservationScene;

        /**
         * 弱网策略判定
         */
        @SerializedName("weak_net_status_type")
        public int weakNetStatusType = 1;

        /**
         * 队列类型
         */
        @SerializedName("queue_type_map")
        public Map<String, String> queueTypeMap;

        /**
         * 特性队列
         */
        @SerializedName("queue_type_feature_map")
        public Map<String, Integer> queueTypeFeatureMap;

        /**
         * 自动释放并发配置
         */
        @SerializedName("auto_release_concurrent_config")
        public AutoReleaseConfig autoReleaseConcurrentConfig = new AutoReleaseConfig();
    }

    /**
     * getAutoReleaseConfig also reads this type on its own, as JSON from CIP storage. Keys absent
     * from that JSON keep these initializers, for example maxRequestConcurrentCnt 40 and
     * autoReleaseConcurrentRatio 1.5.
     */
    public static final class AutoReleaseConfig {
        /**
         * 最大并发请求数
         */
        @SerializedName("max_request_concurrent_cnt")
        public int maxRequestConcurrentCnt = 40;

        /**
         * 自动释放并发间隔
         */
        @SerializedName("auto_release_concurrent_interval")
        public int autoReleaseConcurrentInterval = 500;

        /**
         * 自动释放并发比例
         */
        @SerializedName("auto_release_concurrent_ratio")
        public float autoReleaseConcurrentRatio = (float) 1.5;

        /**
         * 并发数变化量
         */
        @SerializedName("concurrent_count_change_limit")
        public int concurrentCountChangeLimit = 20;
        /**
         * 限流更新延迟（毫秒）
         */
        @SerializedName("concurrent_update_delay_mils")
        public int concurrentUpdateDelayMils = 0;

        @SerializedName("concurrent_timeout")
        public int concurrentTimeout = 3000;
    }

    /**
     * getIntervalAt indexes both interval lists by a failure count.
     */
    public static class BabelControlConfig {
        @SerializedName("babel_common_control_enable")
        public boolean babelCommonControlEnable;
        @SerializedName("horn_control_enable")
        public boolean hornControlEnable;
        @SerializedName("babel_control_enable")
        public boolean babelControlEnable;

        @SerializedName("babel_nrt_interval_list")
        public List<Integer> babelNrtIntervalList;

        @SerializedName("babel_rt_interval_list")
        public List<Integer> babelRtIntervalList;

        /**
         * Seeds both lists with three zeros, so a default instance gives 0 for positions 0 to 2,
         * and getIntervalAt also gives 0 past the end. Arrays.asList makes fixed-size lists.
         */
        public BabelControlConfig() {
            babelNrtIntervalList = Arrays.asList(0, 0, 0);
            babelRtIntervalList = Arrays.asList(0, 0, 0);
        }
    }

    /**
     * enable is a master switch that is read separately, by getShortLinkHornSwitch and
     * isReportConfControlEnabled. The map holds one T per device-level string, and its initializer
     * gives a default holder a non-null empty map.
     */
    public static class DeviceConfigHolder<T> {
        @SerializedName("enable")
        public boolean enable = false;
        @SerializedName("device_config_map")
        public Map<String, T> deviceConfigMap = new HashMap<>();
    }


    /**
     * Returns the live object itself. Callers holding it see no change when a later Horn parse
     * swaps in a new object.
     */
    @Nullable
    public static TunnelCommonConfig getTunnelCommonConfig() {
        return tunnelCommonConfig;
    }


    @Nullable
    public static TunnelSwitchConfig getTunnelSwitchConfig() {
        return tunnelSwitchConfig;
    }

    /**
     * Falls back to Integer.MAX_VALUE, the same value the field starts at.
     */
    public static int getCoreApiThreadPriority() {
        if (tunnelCommonConfig == null) {
            return Integer.MAX_VALUE;
        }
        return tunnelCommonConfig.coreApiThreadPriority;
    }

    public static boolean isCoreApiThreadPriorityEnabled() {
        if (tunnelCommonConfig == null) {
            return false;
        }
        return tunnelCommonConfig.enableCoreApiThreadPriority;
    }

    public static int getAutoRecycleVeryHighRequestInterval() {
        if (tunnelCommonConfig == null) {
            return 0;
        }
        return tunnelCommonConfig.autoRecycleVeryHighRequestInterval;
    }

    public static List<String> getOk3PhoenixKeys() {
        if (tunnelCommonConfig == null) {
            return Collections.emptyList();
        }
        return tunnelCommonConfig.ok3PhoenixKeys;
    }

    public static boolean isAccountStandardEnabled() {
        if (tunnelCommonConfig == null) {
            return false;
        }
        return tunnelCommonConfig.enableAccountStandard;
    }

    public static boolean isRequestFirstLabelLongLinkEnabled() {
        if (tunnelCommonConfig == null) {
            return false;
        }
        return tunnelCommonConfig.enableRequestFirstLabelLongLink;
    }

    public static boolean isReportControlWithRequestEnabled() {
        if (tunnelCommonConfig == null) {
            return false;
        }
        return tunnelCommonConfig.enableReportControlWithRequest;
    }

    public static boolean isColorReportControlStatusEnabled() {
        if (tunnelCommonConfig == null) {
            return false;
        }
        return tunnelCommonConfig.enableColorReportControlStatus;
    }

    public static boolean isBusinessColorIntervalEnabled() {
        if (tunnelCommonConfig == null) {
            return false;
        }
        return tunnelCommonConfig.enableBusinessColorInterval;
    }

    public static boolean isBrEnabled() {
        if (tunnelCommonConfig == null) {
            return false;
        }
        return tunnelCommonConfig.enableBr;
    }

    public static boolean isMsiPureShark() {
        if (tunnelCommonConfig == null) {
            return false;
        }
        return tunnelCommonConfig.enableMsiPureShark;
    }

    public static boolean isHttpdnsAsyncHorn() {
        if (tunnelCommonConfig == null) {
            return false;
        }
        return tunnelCommonConfig.httpdnsAsyncHorn;
    }

    public static boolean isNetworkCapabilityExposureEnabled() {
        if (tunnelCommonConfig == null) {
            return false;
        }
        return tunnelCommonConfig.enableNetworkCapabilityExposure;
    }

    public static boolean isSetConcurrentAsync() {
        if (tunnelCommonConfig == null) {
            return false;
        }
        return tunnelCommonConfig.setConcurrentAsync;
    }

    public static boolean isPageStrIgnoreLaunch() {
        if (tunnelCommonConfig == null) {
            return false;
        }
        return tunnelCommonConfig.enablePageStrIgnoreLaunch;
    }

    public static boolean isTabRouteEnabled() {
        if (tunnelCommonConfig == null) {
            return false;
        }
        return tunnelCommonConfig.enableTabRoute;
    }


    /**
     * Defaults to true when no config exists, matching the field initializer.
     */
    public static boolean isUseRiskComponent() {
        if (tunnelCommonConfig == null) {
            return true;
        }
        return tunnelCommonConfig.useRiskComponent;
    }

    public static boolean isUseRiskAtInjector() {
        if (tunnelCommonConfig == null) {
            return true;
        }
        return tunnelCommonConfig.useRiskAtInjector;
    }

    public static int getOk3TimeoutType() {
        if (tunnelCommonConfig == null) {
            return 1;
        }
        
        return tunnelCommonConfig.ok3TimeoutType;
    }

    public static int getOk3RwTimeout() {
        if (tunnelCommonConfig == null) {
            return 60;
        }
        return tunnelCommonConfig.ok3RwTimeout;
    }

    public static int getOk3ConnTimeout() {
        if (tunnelCommonConfig == null) {
            return 30;
        }
        return tunnelCommonConfig.ok3ConnTimeout;
    }

    public static int getOk3TotalTimeout() {
        if (tunnelCommonConfig == null) {
            return 60;
        }
        return tunnelCommonConfig.ok3TotalTimeout;
    }

    /**
     * Returns null when the config exists but omits long_link_color_enable_black_list, because
     * that field has no initializer. hasWhiteListMatch handles both null and empty lists.
     */
    public static List<String> getLongLinkColorBlackList() {
        if (tunnelCommonConfig == null) {
            return Collections.emptyList();
        }
        return tunnelCommonConfig.longLinkColorEnableBlackList;
    }

    public static boolean isDisableClearRunningListOnEnterPage() {
        if (tunnelCommonConfig == null) {
            return false;
        }
        return tunnelCommonConfig.disableClearRunningListOnEnterPage;
    }

    public static boolean isLongLinkColorEnabled() {
        if (tunnelCommonConfig == null) {
            return false;
        }
        return tunnelCommonConfig.longLinkColorEnable;
    }

    /**
     * 是否开启峰值上报
     */
    public static boolean isPeakEnabled() {
        RequestCounterConfig requestCounterConfig = getRequestCounterConfig();
        if (requestCounterConfig == null) {
            return false;
        }
        return requestCounterConfig.peakEnable;
    }

    public static boolean isPeakExcludeHorn() {
        RequestCounterConfig requestCounterConfig = getRequestCounterConfig();
        if (requestCounterConfig == null) {
            return false;
        }
        return requestCounterConfig.peakExcludeHorn;
    }

    /**
     * The fallback of 200 matches the initializer of maxRecordCount.
     */
    public static long getMaxRecordCount() {
        RequestCounterConfig requestCounterConfig = getRequestCounterConfig();
        if (requestCounterConfig == null) {
            return 200;
        }
        return requestCounterConfig.maxRecordCount;
    }

    public static boolean isFfpTrafficReportEnabled() {
        RequestCounterConfig requestCounterConfig = getRequestCounterConfig();
        if (requestCounterConfig == null) {
            return false;
        }

        return requestCounterConfig.ffpTrafficReportEnable;
    }

    /**
     * Falls back to 200 only when the whole request counter section is missing. A section without
     * ffp_max_record_count gives 0, because that field has no initializer.
     */
    public static long getFfpMaxRecordCount() {
        RequestCounterConfig requestCounterConfig = getRequestCounterConfig();
        if (requestCounterConfig == null) {
            return 200;
        }
        return requestCounterConfig.ffpMaxRecordCount;
    }


    public static long getFfpPeakDurationMils() {
        RequestCounterConfig requestCounterConfig = getRequestCounterConfig();
        if (requestCounterConfig == null) {
            return 0;
        }
        return requestCounterConfig.ffpPeakDurationMils;
    }

    /**
     * Null when either the common config or its request_counter_config is absent; the getters
     * above check for that.
     */
    public static RequestCounterConfig getRequestCounterConfig() {
        return tunnelCommonConfig == null ? null : tunnelCommonConfig.requestCounterConfig;
    }

    public static NetControllerConfig getNetControllerConfig() {
        return tunnelCommonConfig == null ? null : tunnelCommonConfig.netControllerConfig;
    }

    public static boolean isCommonControlEnabled() {
        NetControllerConfig netControllerConfig = getNetControllerConfig();
        if (netControllerConfig != null && netControllerConfig.commonControlConfig != null) {
            return netControllerConfig.commonControlConfig.enable;
        }
        return false;
    }

    /**
     * Picks the long-link limit from the current connection duration. For example, with
     * goodConnDuration 200 and weakConnDuration 800, a duration of 500 falls in neither outer
     * branch, so limitCount becomes normalLimitCount and networkType 1. A duration of 150 gives
     * goodLimitCount and 0, and 900 gives weakLimitCount and 2. A duration equal to either
     * threshold also counts as normal.
     */
    public static ConcurrencyPriorityURLManager.ControlConfig buildControlConfig() {
        NetControllerConfig netControllerConfig = getNetControllerConfig();
        if (netControllerConfig == null) {
            // Without config, a fresh ControlConfig with a zero limit and empty lists is returned,
            // and isCommonControl keeps its default.
            return new ConcurrencyPriorityURLManager.ControlConfig(0, Collections.<String>emptyList(), Collections.<String>emptyList(),0);
        }
        CommonControlConfig commonControlConfig = netControllerConfig.commonControlConfig;
        if (commonControlConfig == null || commonControlConfig.defLongLinkConfig == null || commonControlConfig.limitConfig == null) {
            return new ConcurrencyPriorityURLManager.ControlConfig(0, Collections.<String>emptyList(), Collections.<String>emptyList(),0);
        }

        double durationTime = NetworkQualityMonitor.getInstance().getConnDuration();
        int networkType = 0;
        if (durationTime < commonControlConfig.limitConfig.goodConnDuration) {
            // Writes into the defLongLinkConfig object that the config holds. The returned
            // ControlConfig is therefore the same instance on every call, and its limitCount and
            // networkType reflect the most recent call.
            commonControlConfig.defLongLinkConfig.limitCount = commonControlConfig.limitConfig.goodLimitCount;
        } else if (durationTime > commonControlConfig.limitConfig.weakConnDuration) {
            commonControlConfig.defLongLinkConfig.limitCount = commonControlConfig.limitConfig.weakLimitCount;
            networkType = 2;
        } else {
            networkType = 1;
            commonControlConfig.defLongLinkConfig.limitCount = commonControlConfig.limitConfig.normalLimitCount;

        }
        ConcurrencyPriorityURLManager.ControlConfig controlConfig = commonControlConfig.defLongLinkConfig;
        controlConfig.isCommonControl = true;
        controlConfig.networkType = networkType;
        return controlConfig;
    }

    /**
     * 策略lvc
     */
    public static boolean isStrategyLvcEnabled() {
        StrategyLvcConfig strategyLvcConfig = getStrategyLvcConfig();
        if (strategyLvcConfig == null) {
            return false;
        }
        return strategyLvcConfig.strategyLvcEnable;
    }
    /**
     * 页面策略lvc
     */
    public static boolean isPageStrategyLvcEnabled() {
        StrategyLvcConfig strategyLvcConfig = getPageStrategyLvcConfig();
        if (strategyLvcConfig == null) {
            return false;
        }
        return strategyLvcConfig.strategyLvcEnable;
    }

    /**
     * Resolved once. The first call stores either the config's object or an empty
     * StrategyLvcConfig with strategyLvcEnable false, and later Horn updates do not replace it.
     * The lock is the class object that getPageStrategyLvcConfig also uses.
     */
    public static StrategyLvcConfig getStrategyLvcConfig() {
        if (strategyLvcConfig != null) {
            return strategyLvcConfig;
        }

        synchronized (StrategyLvcConfig.class) {
            if (strategyLvcConfig != null) {
                return strategyLvcConfig;
            }
            StrategyLvcConfig netControlConfig = getStrategyLvcFromNetConfig();
            if (netControlConfig == null) {
                netControlConfig = new StrategyLvcConfig();
            }
            strategyLvcConfig = netControlConfig;
            return strategyLvcConfig;
        }
    }

    private static StrategyLvcConfig getStrategyLvcFromNetConfig() {
        NetControllerConfig netControllerConfig = getNetControllerConfig();
        if (netControllerConfig == null) {
            return null;
        }
        return netControllerConfig.strategyLvcConfig;
    }

    /**
     * Takes the entry for this device's level from the cached StrategyLvcConfig, and a missing map
     * or level gives a default instance. Whichever is chosen is cached for the process. The
     * default key is read only when getDeviceLevel itself returns default; it is not a fallback
     * for a missing high, middle or low entry.
     */
    public static StrategyLvcDeviceConfig getLvcDeviceConfig() {

        if (strategyLvcDeviceConfig != null) {
            return strategyLvcDeviceConfig;
        }

        synchronized (StrategyLvcDeviceConfig.class) {
            if (strategyLvcDeviceConfig != null) {
                return strategyLvcDeviceConfig;
            }

            // getStrategyLvcConfig returns a non-null object in every branch, so lvcConfig can be
            // dereferenced directly. That call takes the StrategyLvcConfig.class lock while this
            // method holds the StrategyLvcDeviceConfig.class lock, and the page variant nests the
            // two locks in the same order.
            StrategyLvcConfig lvcConfig = getStrategyLvcConfig();
            Map<String, StrategyLvcDeviceConfig> deviceConfigMap = lvcConfig.strategyLvcDeviceConfig;
            if (deviceConfigMap == null) {
                strategyLvcDeviceConfig = new StrategyLvcDeviceConfig();
                return strategyLvcDeviceConfig;
            }
            StrategyLvcDeviceConfig defaultConfig = deviceConfigMap.get(getDeviceLevel());
            if (defaultConfig == null) {
                defaultConfig = new StrategyLvcDeviceConfig();
            }
            strategyLvcDeviceConfig = defaultConfig;
            return strategyLvcDeviceConfig;
        }
    }

    /**
     * Same once-only resolution as getStrategyLvcConfig, applied to page_strategy_lvc_config, and
     * it shares that method's lock.
     */
    public static StrategyLvcConfig getPageStrategyLvcConfig() {
        if (pageStrategyLvcConfig != null) {
            return pageStrategyLvcConfig;
        }

        synchronized (StrategyLvcConfig.class) {
            if (pageStrategyLvcConfig != null) {
                return pageStrategyLvcConfig;
            }
            StrategyLvcConfig netControlConfig = getPageStrategyLvcFromNetConfig();
            if (netControlConfig == null) {
                netControlConfig = new StrategyLvcConfig();
            }
            pageStrategyLvcConfig = netControlConfig;
            return pageStrategyLvcConfig;
        }
    }

    private static StrategyLvcConfig getPageStrategyLvcFromNetConfig() {
        NetControllerConfig netControllerConfig = getNetControllerConfig();
        if (netControllerConfig == null) {
            return null;
        }
        return netControllerConfig.pageStrategyLvcConfig;
    }

    /**
     * Same steps as getLvcDeviceConfig for the page strategy, with its own cache field but the
     * same lock.
     */
    public static StrategyLvcDeviceConfig getPageLvcDeviceConfig() {
        if (pageStrategyLvcDeviceConfig != null) {
            return pageStrategyLvcDeviceConfig;
        }

        synchronized (StrategyLvcDeviceConfig.class) {
            if (pageStrategyLvcDeviceConfig != null) {
                return pageStrategyLvcDeviceConfig;
            }

            StrategyLvcConfig lvcConfig = getPageStrategyLvcConfig();
            Map<String, StrategyLvcDeviceConfig> deviceConfigMap = lvcConfig.strategyLvcDeviceConfig;
            if (deviceConfigMap == null) {
                pageStrategyLvcDeviceConfig = new StrategyLvcDeviceConfig();
                return pageStrategyLvcDeviceConfig;
            }
            StrategyLvcDeviceConfig defaultConfig = deviceConfigMap.get(getDeviceLevel());
            if (defaultConfig == null) {
                defaultConfig = new StrategyLvcDeviceConfig();
            }
            pageStrategyLvcDeviceConfig = defaultConfig;
            return pageStrategyLvcDeviceConfig;
        }
    }

    /**
     * Looks the key up in the first map that is available: the live config's temp_config, then the
     * cached tempToggleValueMap, then the JSON stored in CIP storage, which is parsed and cached.
     * A missing key, a JSON null or non-primitive value, or any exception returns defaultValue.
     * Gson's getAsBoolean gives true only for JSON true or the string true in any case, so a
     * number such as 1 reads as false.
     */
    private static boolean getTempToggleValue(TunnelCommonConfig entity, String key, boolean defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        JsonObject map = null;
        try {
            map = entity != null ? entity.tempConfig : null;
            if (map == null) {
                // Reached when the live config has no temp_config. Once the map is cached, later
                // writes to CIP storage are not re-read here.
                map = tempToggleValueMap;
            }

            if (map == null) {
                Application application = NetGlobals.getApplication();
                if (application != null) {
                    String value = NetworkStateUtils.getCipStorage(application)
                            .getString("net_temp_toggle_value_map", "");
                    if (!TextUtils.isEmpty(value)) {
                        JsonParser jsonParser = new JsonParser();
                        // A stored string that is valid JSON but not an object makes
                        // getAsJsonObject throw, and a malformed string makes the parser throw.
                        // The catch turns both into defaultValue.
                        map = jsonParser.parse(value).getAsJsonObject();
                        tempToggleValueMap = map;
                    }
                }
            }

            if (map == null) {
                return defaultValue;
            }
            if (!map.has(key)) {
                return defaultValue;
            }
            JsonElement valueElement = map.get(key);
            boolean value;
            if (valueElement != null && valueElement.isJsonPrimitive()) {
                value = valueElement.getAsBoolean();
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    public static boolean isHornControlEnabled() {
        BabelControlConfig babelControlConfig = getBabelConfig();
        if (babelControlConfig == null) {
            return false;
        }
        return babelControlConfig.hornControlEnable;
    }

    public static boolean isBabelCommonControlEnabled() {
        BabelControlConfig babelControlConfig = getBabelConfig();
        if (babelControlConfig == null) {
            return false;
        }
        return babelControlConfig.babelCommonControlEnable;
    }

    public static boolean isBabelControlEnabled() {
        BabelControlConfig babelControlConfig = getBabelConfig();
        if (babelControlConfig == null) {
            return false;
        }
        return babelControlConfig.babelControlEnable;
    }

    /**
     * failCountInBabel indexes the list through getIntervalAt; with the default config every
     * position gives 0.
     */
    public static long getBabelNrtInterval(int failCountInBabel) {
        BabelControlConfig babelControlConfig = getBabelConfig();
        if (babelControlConfig == null) {
            return 0;
        }
        return getIntervalAt(failCountInBabel, babelControlConfig.babelNrtIntervalList);
    }

    public static long getBabelRtInterval(int failCountInBabel) {
        BabelControlConfig babelControlConfig = getBabelConfig();
        if (babelControlConfig == null) {
            return 0;
        }
        return getIntervalAt(failCountInBabel, babelControlConfig.babelRtIntervalList);
    }

    /**
     * Resolved once. pickDeviceConfig returns the holder's entry for this device level, or else
     * the fresh default with every switch false and all-zero interval lists.
     */
    public static BabelControlConfig getBabelConfig() {
        if (babelConfig != null) {
            return babelConfig;
        }
        synchronized (BabelControlConfig.class) {
            if (babelConfig != null) {
                return babelConfig;
            }
            BabelControlConfig defaultConfig = new BabelControlConfig();
            DeviceConfigHolder<BabelControlConfig> wrapper = getBabelControlConfigWrapper();
            if (wrapper == null) {
                babelConfig = defaultConfig;
                return defaultConfig;
            }

            babelConfig = pickDeviceConfig(wrapper.deviceConfigMap, defaultConfig);
            return babelConfig;
        }
    }

    /**
     * Same double-checked, once-only pattern as getShortLinkControlConfig, guarded by babelLock. A
     * config that arrives after the first call is not picked up.
     */
    public static DeviceConfigHolder<BabelControlConfig> getBabelControlConfigWrapper() {
        if (babelControlConfigWrapper != null) {
            return babelControlConfigWrapper;
        }
        synchronized (babelLock) {
            if (babelControlConfigWrapper != null) {
                return babelControlConfigWrapper;
            }
            TypeToken<DeviceConfigHolder<BabelControlConfig>> controlTypeToken = new TypeToken<DeviceConfigHolder<BabelControlConfig>>() {
            };
            babelControlConfigWrapper = resolveConfig(controlTypeToken, "babel_control",
                    tunnelCommonConfig != null ? tunnelCommonConfig.reportConfControlConfig : null, new DeviceConfigHolder<BabelControlConfig>());
            return babelControlConfigWrapper;
        }
    }

    /**
     * Returns the holder from the parsed config when there is one, otherwise defaultValue, and
     * logs which source was used. The type token serves only the two null checks: its type is not
     * used for parsing, because the holder was already deserialized as part of the common config.
     */
    private static <T extends DeviceConfigHolder<?>> T resolveConfig(TypeToken<T> controlTypeToken, String configType, T horn, T defaultValue) {
        if (controlTypeToken == null) {
            return defaultValue;
        }
        Type type = controlTypeToken.getType();
        if (type == null) {
            return defaultValue;
        }
        NetControllerLogger.log("net_control:config:, " + configType + (horn == null ? ":config from default" : ":config from horn"));
        if (horn == null) {
            return defaultValue;
        }
        return horn;
    }


    /**
     * Maps the DeviceUtil level to the string keys of the device config maps by comparing integer
     * values, and any other level becomes default. It is evaluated on each cache fill rather than
     * stored.
     */
    private static String getDeviceLevel() {
        DeviceUtil.DeviceLevel deviceLevel = DeviceUtil.getDeviceLevel(NetGlobals.getApplication());
        int levelInt = deviceLevel.getValue();
        if (levelInt == DeviceUtil.DeviceLevel.HIGH.getValue()) {
            return "high";
        } else if (levelInt == DeviceUtil.DeviceLevel.MIDDLE.getValue()) {
            return "middle";
        } else if (levelInt == DeviceUtil.DeviceLevel.LOW.getValue()) {
            return "low";
        }

        return "default";
    }

    /**
     * Needs two toggles: the cached opt_dp_monitor_interceptor value from isOptGetCodeEnabled, and
     * then opt_get_code, which is read on every call.
     */
    public static boolean isDpMonitorInterceptorEnabled() {
        if (!isOptGetCodeEnabled()) {
            return false;
        }
        TunnelCommonConfig commonConfig = tunnelCommonConfig;
        return getTempToggleValue(commonConfig, "opt_get_code", false);
    }

    /**
     * The application and NetworkLogUtils checks run on every call, before the cache is consulted,
     * so either can make the result false at any time. The switch itself is resolved once. A
     * result of 1 from getNetControlHornSwitch means on and 0 means off. A result of -1, meaning
     * no config has been parsed yet, falls back to the value syncSwitchesToStorage last saved in
     * CIP storage.
     */
    public static boolean isNetControlEnabled() {
        Application application = NetGlobals.getApplication();
        if (application == null) {
            return false;
        }
        if (!NetworkLogUtils.isEnabled(application)) {
            return false;
        }
        if (netControlEnableCache != null) {
            return netControlEnableCache.get();
        }
        synchronized (netControlLock) {
            if (netControlEnableCache == null) {
                //read from horn
                int hornResult = getNetControlHornSwitch();
                boolean hornCache = hornResult == 1;

                //read from cip cache
                if (hornResult == -1) {
                    hornCache = NetworkStateUtils.getCipStorage(application)
                            .getBoolean("net_control_enable_horn_key", false);
                }

                // Set only once. Later Horn updates change CIP storage but not this cache, so they
                // take effect in the next process.
                netControlEnableCache = new AtomicBoolean(hornCache);
            }
        }

        return netControlEnableCache.get();
    }

    /**
     * Same three-stage resolution as isNetControlEnabled, using getShortLinkHornSwitch and the
     * short_link_enable_horn_key CIP key.
     */
    public static boolean isShortLinkEnabled() {
        Application application = NetGlobals.getApplication();
        if (application == null) {
            return false;
        }
        if (!NetworkLogUtils.isEnabled(application)) {
            return false;
        }
        if (shortLinkEnableCache != null) {
            return shortLinkEnableCache.get();
        }
        synchronized (shortLinkLock) {
            if (shortLinkEnableCache == null) {
                //read from horn
                int hornResult = getShortLinkHornSwitch();
                boolean hornCache = hornResult == 1;

                //read from cip cache
                if (hornResult == -1) {
                    hornCache = NetworkStateUtils.getCipStorage(application)
                            .getBoolean("short_link_enable_horn_key", false);
                }
                shortLinkEnableCache = new AtomicBoolean(hornCache);
            }
        }
        return shortLinkEnableCache.get();
    }

    /**
     * Only CIP storage is read; no Horn value is involved. A missing application returns 0 without
     * caching, so a later call retries.
     */
    public static long getTunnelAliveTime() {
        if (tunnelAliveTime != null) {
            return tunnelAliveTime;
        }
        Application application = NetGlobals.getApplication();
        if (application == null) {
            return 0;
        }
        long aliveTimeFromCip = NetworkStateUtils.getCipStorage(application).getLong("net_control_tunnel_alive_time_key", 0);
        tunnelAliveTime = aliveTimeFromCip;
        return tunnelAliveTime;
    }

    /**
     * Reads AutoReleaseConfig JSON from CIP storage. Gson returns null for the empty default
     * string and malformed JSON is swallowed, so both cases end with a default instance, which is
     * then cached. Without an application a new default is returned each time and nothing is
     * cached.
     */
    public static AutoReleaseConfig getAutoReleaseConfig() {
        if (autoReleaseConfig != null) {
            return autoReleaseConfig;
        }
        Application application = NetGlobals.getApplication();
        if (application == null) {
            return new AutoReleaseConfig();
        }
        try {
            String value = com.sankuai.meituan.kernel.net.utils.NetworkStateUtils.getCipStorage(application)
                    .getString("net_control_auto_release_key", "");
            if (value != null) {
                Gson gson = new Gson();
                autoReleaseConfig = gson.fromJson(value, AutoReleaseConfig.class);
            }
        } catch (Throwable e) {
            // ignore
        }
        if (autoReleaseConfig == null) {
            autoReleaseConfig = new AutoReleaseConfig();
        }
        return autoReleaseConfig;
    }

    /**
     * Priority is a CIP core_tunnel_count above 0, then a very_high_tunnel_count above 0 from the
     * config, then 1. For example, config 3 with CIP 0 gives 3, and CIP 5 gives 5. The first
     * result is cached even if the config had not arrived yet.
     */
    public static int getCoreTunnelCount() {
        if (coreTunnelCount != null) {
            return coreTunnelCount;
        }
        int count = 1;
        NetControllerConfig netControllerConfig = getNetControllerConfig();
        if (netControllerConfig != null && netControllerConfig.veryHighTunnelCount > 0) {
            count =  netControllerConfig.veryHighTunnelCount;
        }
        Application application = NetGlobals.getApplication();
        if (application != null) {
            int countFromCIP = NetworkStateUtils.getCipStorage(application).getInteger
                    ("core_tunnel_count", 0);
            if (countFromCIP > 0) {
                count = countFromCIP;
            }
        }
        coreTunnelCount = count;
        return coreTunnelCount;
    }

    /**
     * The config value is only the default for the CIP read, so any stored CIP value wins, even 0.
     * For example, config 300 with no CIP key gives 300, and CIP 100 gives 100. The result is
     * cached after the first call whether or not an application was available.
     */
    public static int getLongLinkQueueMaxTime() {
        if (longLinkQueueMaxTime != null) {
            return longLinkQueueMaxTime;
        }
        int queueMaxTime = 0;
        if (tunnelCommonConfig != null) {
            queueMaxTime = tunnelCommonConfig.maxLongLinkQueueTime;
        }
        Application application = NetGlobals.getApplication();
        if (application != null) {
            queueMaxTime =
                    NetworkStateUtils.getCipStorage(application).getInteger("net_control_longlink_queue_max_time_key",
                            queueMaxTime);
        }
        longLinkQueueMaxTime = queueMaxTime;
        return queueMaxTime;
    }

    /**
     * Only CIP storage is consulted. A missing application returns false without caching.
     */
    public static boolean isUseQuic() {
        if (useQuic != null) {
            return useQuic;
        }
        Application application = NetGlobals.getApplication();
        if (application == null) {
            return false;
        }
        boolean usequic = NetworkStateUtils.getCipStorage(application).getBoolean("core_usequic", false);
        useQuic = usequic;
        return useQuic;
    }

    /**
     * Returns a new mutable HashSet in every case, empty for null or empty input, so the
     * RetrofitConfig setters are never handed null.
     */
    private static Set<String> toSet(List<String> list) {
        Set<String> set = new HashSet<>();
        if (list == null || list.isEmpty()) {
            return set;
        }
        set.addAll(list);
        return set;
    }

    /**
     * "core_whitelist" is a comma-separated list of rules, and each rule is split on '*'. Example:
     * "a*b,c" gives [["a","b"],["c"]]. A rule made only of asterisks splits to an empty array and
     * is dropped, while an empty rule from ",," stays as [""]. The list is cached once parsing
     * ends, so a parse failure leaves the empty list cached for the process. Without an
     * application nothing is cached and a later call retries.
     */
    public static List<String[]> getCoreWhitelist() {
        if (whitelist != null) {
            return whitelist;
        }
        Application application = NetGlobals.getApplication();
        if (application != null) {
            List<String[]> result = Collections.emptyList();

            try {
                String whitelistValue =
                        com.sankuai.meituan.kernel.net.utils.NetworkStateUtils.getCipStorage(application)
                                .getString("core_whitelist", "");
                if (!TextUtils.isEmpty(whitelistValue)) {
                    List<String> rules = Arrays.asList(whitelistValue.split(","));
                    if (!rules.isEmpty()) {
                        List<String[]> list = new ArrayList<>(rules.size());
                        for (String rule : rules) {
                            // split drops trailing empty strings, so a rule such as a* gives [a],
                            // the same as the rule a.
                            String[] ruleParts = rule.split("\\*");
                            if (ruleParts.length > 0) {
                                list.add(ruleParts);
                            }
                        }
                        result = list;
                    }
                }
            } catch (Throwable e) {
                //ignore
            }
            whitelist = result;
            return result;
        }
        return Collections.emptyList();
    }

    /**
     * Compares the given list with the long-link color black list. A null or empty left counts as
     * a match. Otherwise at least one element must appear in that list. For example, left [x, y]
     * with list [y] gives true, and with a missing or empty list gives false.
     */
    public static boolean hasWhiteListMatch(List<String> left) {
        List<String> right = TunnelConfigManager.getLongLinkColorBlackList();
        if (left == null || left.isEmpty()) {
            return true;
        }
        if (right == null || right.isEmpty()) {
            return false;
        }
        for (String s : left) {
            boolean has = right.contains(s);
            if (has) {
                return true;
            }
        }
        return false;
    }

    /**
     * Caches the opt_dp_monitor_interceptor toggle on the first call. If that call happens before
     * any temp config is available from the live config or from storage, false is cached for the
     * process.
     */
    public static boolean isOptGetCodeEnabled() {
        if (dpMonitorInterceptorCache != null) {
            return dpMonitorInterceptorCache;
        }
        synchronized (dpMonitorLock) {
            if (dpMonitorInterceptorCache == null) {
                dpMonitorInterceptorCache = getTempToggleValue(tunnelCommonConfig, "opt_dp_monitor_interceptor", false);
            }
        }
        return dpMonitorInterceptorCache;
    }

    /**
     * 按连接时长返回网络等级：0 好，1 正常，2 弱
     */
    public static int getNetworkLevel(long goodLevel, long weakLevel) {
        // The strict comparisons put a duration exactly equal to either bound in level 1. For
        // example, with bounds 200 and 800, a duration of 800 gives 1 and 801 gives 2.
        double durationTime = NetworkQualityMonitor.getInstance().getConnDuration();
        if (durationTime < goodLevel) {
            return 0;
        } else if (durationTime > weakLevel) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Reads the holder's enable flag. That flag is false for the default holder cached when no
     * report_conf_control_config existed at the first lookup.
     */
    public static boolean isReportConfControlEnabled() {
        DeviceConfigHolder<BabelControlConfig> holder = getBabelControlConfigWrapper();
        if (holder == null) {
            return false;
        }
        return holder.enable;
    }


    public static boolean isBrEnableBusinessCode() {
        TunnelConfigManager.TunnelCommonConfig commonConfig = tunnelCommonConfig;
        return getTempToggleValue(commonConfig, "br_enable_business_code", false);
    }

    /**
     * app mock 未开启时返回 true，开启后仅在 debug 下返回 true
     */
    public static boolean shouldUseNetwork() {
        if (!isAppMockEnabled()) {
            return true;
        }
        return NetGlobals.isDebug();
    }

    /**
     * These toggles read temp_config on every call. Unlike the cached switches, they follow a Horn
     * update as soon as parseCommonConfig swaps in the new object.
     */
    public static boolean isDisableDnsInterceptor() {
        TunnelConfigManager.TunnelCommonConfig commonConfig = tunnelCommonConfig;
        return getTempToggleValue(commonConfig, "disable_dns_interceptor", false);
    }

    public static boolean isDisableDevModeInterceptor() {
        TunnelConfigManager.TunnelCommonConfig commonConfig = tunnelCommonConfig;
        return getTempToggleValue(commonConfig, "disable_dev_mode_interceptor", false);
    }

    public static boolean isDisableNetLibInterceptor() {
        TunnelConfigManager.TunnelCommonConfig commonConfig = tunnelCommonConfig;
        return getTempToggleValue(commonConfig, "disable_net_lib_interceptor", false);
    }

    public static boolean isDisableSimuNetInterceptor() {
        TunnelConfigManager.TunnelCommonConfig commonConfig = tunnelCommonConfig;
        return getTempToggleValue(commonConfig, "disable_simu_net_interceptor", false);
    }

    public static boolean isDnsInterceptorEnabled() {
        TunnelConfigManager.TunnelCommonConfig commonConfig = tunnelCommonConfig;
        return getTempToggleValue(commonConfig, "opt_dns_interceptor", false);
    }

    public static boolean isAppMockEnabled() {
        TunnelCommonConfig value = tunnelCommonConfig;
        return getTempToggleValue(value, "opt_app_mock", false);
    }

    /**
     * 将 horn 开关同步到本地存储
     */
    private static void syncSwitchesToStorage(final Context context, TunnelCommonConfig value) {
        boolean permission = NetworkLogUtils.isEnabled(context);
        if (!permission) {
            return;
        }
        CIPStorageCenter cipStorageCenter = com.sankuai.meituan.kernel.net.utils.NetworkStateUtils.getCipStorage(context);

        int netControllerHorn = getNetControlHornSwitch();
        cipStorageCenter.setBoolean("net_control_enable_horn_key", netControllerHorn == 1);

        int shortLinkHorn = getShortLinkHornSwitch();
        cipStorageCenter.setBoolean("short_link_enable_horn_key", shortLinkHorn == 1);

        if (value == null) {
            return;
        }

        cipStorageCenter.setBoolean("shark_net_limiter_enable", value.enableSharkNetlimiter);

        JsonObject tempConfig = value.tempConfig;
        if (tempConfig != null) {
            cipStorageCenter.setString("net_temp_toggle_value_map", tempConfig.toString());
        }

        // 透传给retrofit
        boolean disableLogResponse = getTempToggleValue(value, "disable_log_response", false);
        // Pushes the disable_log_response toggle straight to RetrofitConfig rather than through
        // CIP storage.
        RetrofitConfig.setDowngradeEnabled(disableLogResponse);

        cipStorageCenter.setBoolean("okhttp_net_limiter_enable", value.enableOkhttpNetlimiter);

        // 联动以下switch到cip
        cipStorageCenter.setBoolean("advanced_map_enable", value.advancedMapEnable);
        // 联动cronet timeout switch到cip
        ShortLinkConfig shortLinkConfig = getShortLinkConfig();
        cipStorageCenter.setBoolean("cronet_timeout_enable", shortLinkConfig != null ? shortLinkConfig.isCronetTimeoutEnable : false);
    }

    /**
     * 从本地存储恢复开关
     *
     * @param context
     */
    public static void restoreStorageSwitches(final Context context) {
        //根据CIP中保存的值，设置开关
        if (context == null) {
            return;
        }
        // Applies two keys that syncSwitchesToStorage wrote earlier: cronet_timeout_enable goes to
        // setSslEnabled and advanced_map_enable goes to setGzipEnabled. A missing key gives false.
        CIPStorageCenter cipStorageCenter = com.sankuai.meituan.kernel.net.utils.NetworkStateUtils.getCipStorage(context);
        // 联动cronet timeout switch到cip
        boolean enableSsl = cipStorageCenter.getBoolean("cronet_timeout_enable", false);
        RetrofitConfig.setSslEnabled(enableSsl);
        // 联动以下switch到cip
        boolean enableGzip = cipStorageCenter.getBoolean("advanced_map_enable", false);
        RetrofitConfig.setGzipEnabled(enableGzip);
    }

    /**
     * Tri-state result: -1 when the common config or its net_controller_config is missing,
     * otherwise 1 or 0 from net_controller_enable. Callers treat -1 as unknown and fall back to
     * storage.
     */
    public static int getNetControlHornSwitch() {
        if (tunnelCommonConfig == null) {
            return -1;
        }

        NetControllerConfig netControllerConfig = getNetControllerConfig();
        if (netControllerConfig == null) {
            return -1;
        }
        return netControllerConfig.netControllerEnable ? 1 : 0;
    }

    /**
     * Prefers the live config. Before it exists, the value syncSwitchesToStorage last stored is
     * used, or false when there is no context. isOkhttpNetLimiterEnabled follows the same steps
     * with its own key.
     */
    public static boolean isSharkNetLimiterEnabled(final Context context) {
        TunnelCommonConfig commonConfig = getTunnelCommonConfig();
        if (commonConfig == null) {
            if (context != null) {
                return com.sankuai.meituan.kernel.net.utils.NetworkStateUtils.getCipStorage(context)
                        .getBoolean("shark_net_limiter_enable", false);
            }
            return false;
        }

        return commonConfig.enableSharkNetlimiter;
    }

    public static boolean isOkhttpNetLimiterEnabled(final Context context) {
        TunnelCommonConfig commonConfig = getTunnelCommonConfig();
        if (commonConfig == null) {
            if (context != null) {
                return NetworkStateUtils.getCipStorage(context)
                        .getBoolean("okhttp_net_limiter_enable", false);
            }
            return false;
        }

        return commonConfig.enableOkhttpNetlimiter;
    }

    /**
     * Same tri-state convention as getNetControlHornSwitch, taken from the short-link holder's
     * enable flag.
     */
    private static int getShortLinkHornSwitch() {
        if (tunnelCommonConfig == null) {
            return -1;
        }
        DeviceConfigHolder<ShortLinkConfig> shortLinkHolder = tunnelCommonConfig.shortLinkConfig;
        if (shortLinkHolder == null) {
            return -1;
        }
        return shortLinkHolder.enable ? 1 : 0;
    }

    /**
     * Never returns null. Takes the entry for this device level from the short-link holder. The
     * default holder has an empty map, which yields a fresh ShortLinkConfig.
     */
    public static ShortLinkConfig getShortLinkConfig() {
        if (shortLinkConfig != null) {
            return shortLinkConfig;
        }
        synchronized (ShortLinkConfig.class) {
            if (shortLinkConfig != null) {
                return shortLinkConfig;
            }
            ShortLinkConfig defaultConfig = new ShortLinkConfig();
            DeviceConfigHolder<ShortLinkConfig> wrapper = getShortLinkControlConfig();
            if (wrapper == null) {
                shortLinkConfig = defaultConfig;
                return defaultConfig;
            }
            shortLinkConfig = pickDeviceConfig(wrapper.deviceConfigMap, defaultConfig);
            return shortLinkConfig;
        }
    }

    /**
     * For example, with a map that holds only high and default entries, a high device gets the
     * high entry and a low device gets defaultConfig, not the default entry.
     */
    private static <T> T pickDeviceConfig(Map<String, T> deviceConfigMap, T defaultConfig) {
        if (deviceConfigMap == null) {
            return defaultConfig;
        }
        T config = deviceConfigMap.get(getDeviceLevel());
        return config == null ? defaultConfig : config;
    }

    /**
     * 返回首个 query 条件全部满足的规则的 value；无条件的规则作为兜底
     */
    private static List<String> matchPageRules(Uri uri, List<Map<String, List<String>>> rules) {
        if (rules == null) {
            return null;
        }
        try {
            List<String> fallback = null;
            for (Map<String, List<String>> rule : rules) {
                List<String> conditions = rule.get("key");
                if (conditions == null || conditions.isEmpty()) {
                    fallback = rule.get("value");
                    continue;
                }
                boolean matched = true;
                for (String condition : conditions) {
                    String[] pair = condition.split(":");
                    if (pair.length != 2) {
                        continue;
                    }
                    // getQueryParameter throws on a non-hierarchical URI. The catch turns that
                    // into null, which matchUrlRules maps to an empty list.
                    String queryParameter = uri.getQueryParameter(pair[0]);
                    if (TextUtils.isEmpty(queryParameter) || !queryParameter.startsWith(pair[1])) {
                        matched = false;
                        break;
                    }
                }
                if (matched) {
                    // Can be null if the matching rule has no value list; matchUrlRules converts
                    // null to an empty list.
                    return rule.get("value");
                }
            }
            return fallback;
        } catch (Throwable e) {
            return null;
        }
    }

    public static int getReportControlTimeSampleRate() {
        if (tunnelCommonConfig == null) {
            return 0;
        }
        return tunnelCommonConfig.reportControlTimeSampleRate;
    }


    /**
     * Returns an empty list, never null, when the config or the map is missing.
     * getOtherPageHighPriorityUrls does the same with the high-priority map.
     */
    public static List<String> getOtherPageVeryHighPriorityUrls(Uri uri) {
        NetControllerConfig netControllerConfig = getNetControllerConfig();
        if (netControllerConfig != null && netControllerConfig.otherPageVeryHighPriorityWhiteList != null) {
            return netControllerConfig.matchUrlRules(uri,true);
        }
        return Collections.emptyList();
    }

    public static List<String> getOtherPageHighPriorityUrls(Uri uri) {
        NetControllerConfig netControllerConfig = getNetControllerConfig();
        if (netControllerConfig != null && netControllerConfig.otherPageHighPriorityWhiteList != null) {
            return netControllerConfig.matchUrlRules(uri,false);
        }
        return Collections.emptyList();
    }

    /**
     * 命中该页面,页面策略页允许发LVC请求
     */
    public static List<String> getLvcHomePageList() {
        // Unlike the URL matchers, this getter and the two whitelist getters below return null
        // when the config exists but omits the list.
        NetControllerConfig netControllerConfig = getNetControllerConfig();
        if (netControllerConfig != null) {
            return netControllerConfig.lvcHomePageList;
        }
        return Collections.emptyList();
    }

    public static List<String> getVeryHighPriorityWhiteList() {
        NetControllerConfig netControllerConfig = getNetControllerConfig();
        if (netControllerConfig != null) {
            return netControllerConfig.veryHighPriorityWhiteList;
        }
        return Collections.emptyList();
    }

    public static List<String> getHighPriorityWhiteList() {
        NetControllerConfig netControllerConfig = getNetControllerConfig();
        if (netControllerConfig != null) {
            return netControllerConfig.highPriorityWhiteList;
        }
        return Collections.emptyList();
    }

    /**
     * The fallback 65000 matches the field initializer.
     */
    public static int getRequestRecordEvictTime() {
        TunnelConfigManager.TunnelCommonConfig commonConfig = tunnelCommonConfig;
        if (commonConfig == null) {
            return 65000;
        }
        return tunnelCommonConfig.requestRecordEvictTime;
    }

    /**
     * A position past the end gives 0 rather than throwing. For example, with [1000, 5000, 30000],
     * position 1 gives 5000 and position 3 gives 0. A negative position passes the size check and
     * makes get throw IndexOutOfBoundsException, so positions must be 0 or more.
     */
    public static long getIntervalAt(int position, List<Integer> intervalList) {
        long result = 0;
        if (intervalList == null || intervalList.isEmpty()) {
            return result;
        }
        if (intervalList.size() > position) {
            result = intervalList.get(position);
        }
        return result;
    }

    /**
     * 是否开启响应处理
     */
    public static boolean isEnableResponseHandleThread() {
        TunnelCommonConfig commonConfig = tunnelCommonConfig;
        return commonConfig != null && commonConfig.enableResponseHandler;
    }


    /**
     * Shark 连接静默关闭上报开关，首次读取本地存储后缓存
     */
    public static boolean isSharkSilentCloseReport() {
        // compareAndSet from null lets the first thread to finish fix the value, and racing
        // threads return that stored value, so all callers agree. parseCommonConfig writes the
        // stored key, but this cache is not refreshed, so once it is set a Horn change takes
        // effect only in a later process.
        Boolean result = silentCloseReportCache.get();
        if (result != null) {
            return result;
        }
        String key = "enable_shark_silent_close_report";
        boolean reportSilentClose = false;
        // Falls back to the ContextHolder context. With neither context available, false is cached
        // for the process.
        Context mt_context = NetGlobals.getApplication();
        if (mt_context == null) {
            mt_context = ContextHolder.getContext();
        }
        if (mt_context == null) {
            silentCloseReportCache.compareAndSet(null, reportSilentClose);
            return silentCloseReportCache.get();
        }
        CIPStorageCenter cipStorageCenter = com.sankuai.meituan.kernel.net.utils.NetworkStateUtils.getCipStorage(mt_context);
        reportSilentClose = cipStorageCenter.getBoolean(key, reportSilentClose);
        silentCloseReportCache.compareAndSet(null, reportSilentClose);
        return silentCloseReportCache.get();
    }

    /**
     * 解析 tunnel switch 配置
     */
    private static void parseTunnelSwitchConfig(String result) {
        // Empty input keeps the previous object, and malformed JSON is logged and also keeps the
        // previous object.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            Gson gson = new Gson();
            tunnelSwitchConfig = gson.fromJson(result, TunnelSwitchConfig.class);
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * The new object is stored in the field before the RetrofitConfig calls. An exception in any
     * later step is logged, the steps after it are skipped, and the field already holds the new
     * config. The allowed business hosts come from CIP storage, not from this payload.
     */
    private static void parseCommonConfig(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }

        try {
            Gson gson = new Gson();
            tunnelCommonConfig = gson.fromJson(result, TunnelCommonConfig.class);
            // Pushes the br settings to RetrofitConfig on each successful parse, including the
            // parse of the cached string at startup.
            RetrofitConfig.setReportingEnabled(tunnelCommonConfig.enableBr);
            RetrofitConfig.setTrustedHosts(toSet(tunnelCommonConfig.brWhiteList));
            RetrofitConfig.setRetryCount(tunnelCommonConfig.brExceptionMaxCount);
            RetrofitConfig.setTracingEnabled(tunnelCommonConfig.enableRetrofitErrorReport);
            RetrofitConfig.setCacheEnabled(tunnelCommonConfig.enableBrNewSource);
            RetrofitConfig.setRetryEnabled(tunnelCommonConfig.enableBrBusiness);
            if (tunnelCommonConfig.enableBrBusiness) {
                RetrofitConfig.setBlockedHosts(toSet(tunnelCommonConfig.brBusinessWhiteListV2));
                RetrofitConfig.setAllowedHosts(NetworkStateUtils.getCipStorage(NetGlobals.getApplication()).getStringSet("net_br_business_white_list_storage_key", new HashSet<String>()));
            }
            RetrofitConfig.setPauseEnabled(tunnelCommonConfig.enableSseThrowable);
            // Stored for isSharkSilentCloseReport, which reads this key only until its own cache
            // is filled.
            NetworkStateUtils.getCipStorage(NetGlobals.getApplication()).setBoolean("enable_shark_silent_close_report", tunnelCommonConfig.enableSharkSilentCloseReport);
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * Applies only a successful, non-empty Horn update, then syncs to storage so CIP storage
     * reflects the object just parsed.
     */
    private static void onCommonConfigChanged(Context context, boolean enable, String result) {
        System.out.println("TunnelCommonConfig, result: " + result);
        if (!enable) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        parseCommonConfig(result);
        syncSwitchesToStorage(context, tunnelCommonConfig);
    }


    private static void onTunnelSwitchConfigChanged(boolean enable, String result) {
        System.out.println("TunnelConfig, result: " + result);
        if (!enable) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        parseTunnelSwitchConfig(result);
    }

    /**
     * Order matters here. The cached Horn strings are parsed synchronously before registering, so
     * getters already work from the last known values. The device level is sent as a registration
     * attribute. Switches are synced and streaming is set from whatever was parsed. promisTask
     * runs last on this same background thread, after the cached config is in place, while
     * callbacks may arrive later and re-parse.
     */
    private static void registerHornConfigs(final Context context, Runnable promisTask) {
        String tunnelSwitchConfig = Horn.accessCache("network_tunnel_switch_config");
        parseTunnelSwitchConfig(tunnelSwitchConfig);
        Horn.register("network_tunnel_switch_config", (enable, result) -> {
            onTunnelSwitchConfigChanged(enable, result);
        });

        String commonConfigStr = Horn.accessCache("network_tunnel_common_config_v1");
        parseCommonConfig(commonConfigStr);
        HornCallback mCommonConfigHornCallback = (isSuccess, result) -> {
            onCommonConfigChanged(context, isSuccess, result);
        };

        Map<String, Object> attrs = new HashMap<>(1);
        DeviceUtil.DeviceLevel deviceLevel = DeviceUtil.getDeviceLevel(NetGlobals.getApplication());
        attrs.put("deviceLevel", deviceLevel.getValue());

        Horn.register("network_tunnel_common_config_v1", mCommonConfigHornCallback, attrs);
        syncSwitchesToStorage(context, tunnelCommonConfig);

        // setStreamingEnabled is applied only here, from the config parsed from the cache, and not
        // again on later updates.
        RetrofitConfig.setStreamingEnabled(isNetworkCapabilityExposureEnabled());
        if (promisTask != null) {
            promisTask.run();
        }
    }

    /**
     * 在后台线程注册 horn 配置
     *
     * @param context application
     */
    public static void init(final Context context, Runnable promisTask) {
        // Registration runs on an executor obtained from Jarvis, so init returns before any config
        // is parsed. Work that needs the config can be passed as promisTask.
        Jarvis.obtainExecutor().execute(() -> {
            registerHornConfigs(context, promisTask);
        });
    }

    /**
     * Prints the stack trace to standard output only in debug builds, and passes it to Logan.w in
     * every build.
     */
    private static void logException(Exception e) {
        String exceptionStr = Log.getStackTraceString(e);
        if (NetGlobals.isDebug()) {
            System.out.println("catchException error: " + exceptionStr);
        }
        Logan.w(exceptionStr, 3);
    }
}
