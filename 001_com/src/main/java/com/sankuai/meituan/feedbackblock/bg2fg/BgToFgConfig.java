/*
 * Holds the switch and sample rate for background-to-foreground tracking as an immutable snapshot
 * behind a volatile static reference. Each update replaces the whole reference and never mutates a
 * snapshot. init registers a Horn listener for background_time_fb once and applies any cached
 * value. Each later change either parses a new snapshot or falls back to the default.
 */
package com.sankuai.meituan.feedbackblock.bg2fg;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.b;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台转前台统计功能的开关和采样配置。
 * <p>
 * 使用单例模式管理配置，使用 volatile 保证内存可见性。
 * 默认关闭，采样率为 50%。
 * 通过 {@link #init()} 初始化 Horn 配置监听。
 */
public class BgToFgConfig {

    static {
        b.c(5691132533102973671L);
    }

    // 默认配置：关闭，采样率 50%
    private static final BgToFgConfig DEFAULT_CONFIG =
            new BgToFgConfig(false, 0.5);

    // volatile 单例
    private static volatile BgToFgConfig instance = DEFAULT_CONFIG;

    private static volatile boolean initialized = false;
    private final boolean enabled;
    private final double sampleRate;

    private BgToFgConfig() {
        enabled = false;
        sampleRate = 0.5;
    }


    /**
     * 初始化配置，注册 Horn 配置变更监听。
     * 优先读缓存，缓存无则使用默认值。幂等操作。
     */
    static void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        String configKey = "background_time_fb";
        Horn.register(configKey, (enableChange, result) -> onChanged(enableChange, result));
        String accessCache = Horn.accessCache(configKey);
        // With no cached value, the default (disabled, 0.5) stays in effect until the listener
        // fires.
        if (!TextUtils.isEmpty(accessCache)) {
            parseAndUpdateConfig(accessCache);
        }
        XLog.d("BgToFgConfig", "initialized with config:", accessCache);
    }

    private static void onChanged(boolean enableChange, String result) {
        XLog.df("BgToFgConfig", "onChanged enable:%b result:%s", enableChange, result);
        // A disabled change or an empty payload restores the default instead of keeping the last
        // parsed values.
        if (!enableChange || TextUtils.isEmpty(result)) {
            resetToDefault();
        } else {
            parseAndUpdateConfig(result);
        }
    }

    /**
     * 解析 JSON 配置并更新当前配置。
     *
     * @param configJson JSON 配置字符串
     */
    private static void parseAndUpdateConfig(String configJson) {
        try {
            JSONObject config = new JSONObject(configJson);
            // Missing keys fall back to false and 0.5. A JSON parse failure leaves the previous
            // snapshot in place.
            boolean enabled = config.optBoolean("enable", false);
            double sampleRate = config.optDouble("sampleRate", 0.5);
            // sampleRate is not clamped. BgToFgTracker compares nextDouble against it, so a rate
            // of 1 or more always samples and a rate of 0 or less never does.
            instance = new BgToFgConfig(enabled, sampleRate);

        } catch (JSONException e) {
            XLog.e("BgToFgConfig", "parseAndUpdateConfig: JSONException", e);
        }
    }

    private static void resetToDefault() {
        instance = DEFAULT_CONFIG;
    }

    /**
     * 构造函数。
     *
     * @param enabled     功能是否开启
     * @param sampleRate  采样率 [0.0, 1.0]，1.0 表示全采
     */
    private BgToFgConfig(boolean enabled, double sampleRate) {
        this.enabled = enabled;
        this.sampleRate = sampleRate;
    }

    /**
     * 获取采样率。
     *
     * @return 采样率 [0.0, 1.0]
     */
    static double getSampleRate() {
        return instance.sampleRate;
    }

    /**
     * 判断功能是否开启。
     *
     * @return true 表示功能开启
     */
    static boolean isEnabled() {
        return instance.enabled;
    }
}
