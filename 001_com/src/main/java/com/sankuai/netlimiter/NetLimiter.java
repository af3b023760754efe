/*
 * Holds the process-wide network limiter state: the current NetLimiterConfig and every registered
 * limitation of the OkHttp, nv Rx and Retrofit kinds. registerHornKey subscribes once to a Horn
 * key. Each enabled update is parsed by Gson, stored by setConfig, and followed by a reset of
 * every registered limitation so that their records are cleared. Limitations call isLimitOn and
 * getFuseDuration per request; while no config is set, these fall back to off and to the default
 * one-minute duration.
 */
package com.sankuai.netlimiter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.meituan.android.base.BuildConfig;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.netlimiter.common.NetLimiterConstants;
import com.sankuai.netlimiter.limitation.Limitation;
import com.sankuai.netlimiter.nvlimitation.RxLimitation;
import com.sankuai.netlimiter.retrofitlimitation.RetrofitLimitation;

import java.util.HashSet;
import java.util.Set;

public class NetLimiter {
    static {
        PaladinLoader.record(2198859731329622987L);
    }

    private volatile static NetLimiterConfig config;

    private static Set<Limitation> limitations = new HashSet<>();

    private static Set<RetrofitLimitation> retrofitLimitations = new HashSet<>();

    private static Set<RxLimitation> nvLimitations = new HashSet<>();

    private volatile static boolean hornRegistered = false;

    /**
     * Double-checked on a volatile flag. Only the first key ever passed gets registered; later
     * calls with any key return at once.
     */
    public static void registerHornKey(String hornKey) {
        if (hornRegistered) {
            return;
        }
        synchronized (NetLimiter.class) {
            if (hornRegistered) {
                return;
            }
            Horn.register(hornKey, (enabled, s) -> {
                // Updates flagged false are skipped, and the current config is kept.
                if (!enabled) {
                    return;
                }

                parseConfig(s);
                if (isInternalTest()) {
                    Log.i("net_limiter", "限流状态：" + isLimitOn());
                }
            });
            hornRegistered = true;
        }
    }

    /**
     * Runs from setConfig on every config change, on whichever thread delivers it.
     */
    private static void resetLimitations() {

        for (Limitation limitation : limitations) {
            limitation.reset();
        }

        for (RxLimitation limitation : nvLimitations) {
            limitation.reset();
        }

        for (RetrofitLimitation limitation : retrofitLimitations) {
            limitation.reset();
        }
    }


    public static long getFuseDuration() {
        if (config == null) {
            return NetLimiterConstants.DEFAULT_FUSE_DURATION;
        }

        return config.getFuseDuration();
    }

    public static void setConfig(NetLimiterConfig config) {
        NetLimiter.config = config;
        // 一旦收到配置文件变更，立即重置各个限流器记录
        resetLimitations();
    }

    /**
     * Empty strings and JSON that Gson cannot parse are ignored, which leaves both the previous
     * config and the limitation records untouched. Fields missing from the JSON keep
     * NetLimiterConfig's defaults; for example, {"limit":1} gives limiting on with a 60000 ms fuse
     * duration.
     */
    private static void parseConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }

        try {
            NetLimiterConfig info =
                    new Gson().fromJson(config, NetLimiterConfig.class);
            setConfig(info);
        } catch (Throwable e) {
            // ignore
        }
    }

    public static boolean isInternalTest() {
        return TextUtils.equals("meituaninternaltest", BuildConfig.BUILD_TYPE);
    }

    public static boolean isLimitOn() {
        // Only the exact value LIMIT_ON (1) turns limiting on; 0, any other number, or no config
        // means off.
        return config != null && config.getLimit() == NetLimiterConfig.LIMIT_ON;
    }

    /**
     * Called from every Limitation constructor. Null is ignored, and adding the same instance
     * twice keeps one entry.
     */
    public static void addLimitation(Limitation limitation) {
        if (limitation != null) {
            limitations.add(limitation);
        }
    }

    public static void addNvLimitation(RxLimitation limitation) {
        if (limitation != null) {
            nvLimitations.add(limitation);
        }
    }

    public static void addRetrofitLimitation(RetrofitLimitation limitation) {
        if (limitation != null) {
            retrofitLimitations.add(limitation);
        }
    }
}
