/*
 * Holds the network probe settings as a static snapshot parsed with Gson from a remote config
 * string. init proceeds only on its first call, and the work runs on a background executor: it
 * parses the cached "network_probe_config" value, calls ProbeLoader.init if the result is enabled,
 * then registers a callback. That callback re-parses each later push and calls ProbeLoader.init
 * again when the result is enabled. settings is volatile and is replaced as a whole object, so
 * readers on any thread see either the old snapshot or the new one, and see null until the first
 * parse.
 */
package com.sankuai.meituan.kernel.net.probe.config;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.kernel.net.probe.Logger2;
import com.sankuai.meituan.kernel.net.probe.ProbeLoader;

/**
 * 探测配置，从horn的缓存读取并注册horn的更新回调。
 */
public class NetworkProbeConfig {
    private final static Gson gson = new Gson();
    private static Logger2 logger;
    private static Context context;
    private static volatile ProbeSettings settings;
    // 是否已经开启初始化;
    private static volatile boolean started = false;
    /**
     * 置位后不再接纳新的值修改配置面.
     */
    private static volatile boolean configFrozen = false;

    /**
     * @param context Context
     * @param logger  解析配置出错时的日志输出
     */
    public static void init(Context context, Logger2 logger) {
        // Only the first call proceeds; later calls return without replacing the stored context or
        // logger.
        if (started) return;
        started = true;
        NetworkProbeConfig.logger = logger;
        NetworkProbeConfig.context = context;
        // Parsing and registration happen off the calling thread, so settings can still be null
        // right after init returns.
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // An empty or missing cache gives default settings, whose enable is true, so
                // ProbeLoader.init is called even when nothing is configured.
                updateConfig(Horn.accessCache("network_probe_config"));
                if (settings != null && settings.enable) {
                    ProbeLoader.init(context, logger);
                }
                Horn.register("network_probe_config", new HornCallback() {
                    @Override
                    public void onChanged(boolean enable, String config) {
                        // A push that is disabled or has an empty config is ignored, and the
                        // previous settings stay in place.
                        if (enable && !TextUtils.isEmpty(config)) {
                            updateConfig(config);
                            if (settings != null && settings.enable) {
                                ProbeLoader.init(context, logger);
                            }
                        }
                    }
                });
            }
        });
    }

    private static void parseConfig(String s) {
        if (TextUtils.isEmpty(s)) {
            settings = new ProbeSettings();
            return;
        }

        // Once frozen, non-empty strings no longer replace the current settings.
        if (configFrozen) {
            return;
        }

        // Gson builds ProbeSettings through its no-arg constructor, so absent keys keep the field
        // initializers; e.g. {"enable":false} gives enable false with goodHttpRtt still 300.
        // Malformed JSON is logged and the previous settings are kept.
        try {
            settings = gson.fromJson(s, ProbeSettings.class);
        } catch (Exception e) {
            logger.log(e.getMessage());
        }
    }

    static void updateConfig(String config) {
        parseConfig(config);
    }

    /**
     * True only when parsed settings exist, are enabled and ProbeLoader reports it has loaded;
     * false before the first parse.
     */
    public static boolean isEnabled() {
        return settings != null && settings.enable && ProbeLoader.isLoaded();
    }

    @Nullable
    public static ProbeSettings getConfig() {
        return settings;
    }

    /**
     * horn上没有配置时，此处的默认值为探测提供弱网和质量评估的能力
     */
    public final static class ProbeSettings {
        // 通用配置
        @SerializedName("enable")
        public boolean enable = true;
        // 是否直接使用此处配置的探测目标。
        @SerializedName("use_static_target")
        public boolean useStaticTarget = false;

        // DNS探测相关
        @SerializedName("dns_probe_target")
        public String dnsProbeTarget = "api.probe.example";
        /**
         * This field has no initializer, so it is 0 when the key is absent, as are pingProbeTimes
         * and pingProbeTimeout.
         */
        @SerializedName("dns_probe_timeout")
        public long dnsProbeTimeout;

        // Ping探测相关
        @SerializedName("ping_probe_target")
        public String pingProbeTarget = "api.probe.example";
        @SerializedName("ping_probe_times")
        public long pingProbeTimes;
        @SerializedName("ping_probe_timeout")
        public long pingProbeTimeout;
        @SerializedName("ping_probe_lossrate")
        public double pingProbeLossrate = 0.1;

        //弱网评估相关
        // Http 良好的ttf
        @SerializedName("good_http_rtt")
        public long goodHttpRtt = 300;
        // Http 较弱的ttf
        @SerializedName("weak_http_rtt")
        public long weakHttpRtt = 1000;
        // 进入弱网的判定间隔
        @SerializedName("enter_weaknet_internal")
        public long enterWeaknetInternal = 600;
        // 退出弱网的判定间隔
        @SerializedName("leave_weaknet_internal")
        public long leaveWeaknetInternal = 30;
    }
}
