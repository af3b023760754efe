/*
 * Carries the limiter settings that Gson parses from the Horn value: a limit switch compared
 * against LIMIT_ON, and a fuse duration in milliseconds that defaults to one minute.
 */
package com.sankuai.netlimiter;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.netlimiter.common.NetLimiterConstants;

@Keep
public class NetLimiterConfig {

    /**
     * Any limit value other than LIMIT_ON counts as off in NetLimiter.isLimitOn.
     */
    public static final int LIMIT_OFF = 0;

    public static final int LIMIT_ON = 1;

    // 限流开关 0 关闭 1 开启
    private int limit;

    // 熔断时长，在指定时间内（默认1min），一直阻断该接口访问，直到达到指定时间后解除熔断
    private long fuseDuration = NetLimiterConstants.DEFAULT_FUSE_DURATION;

    static {
        PaladinLoader.record(8077445172239415962L);
    }

    public long getFuseDuration() {
        return fuseDuration;
    }

    public int getLimit() {
        return limit;
    }

    public void setFuseDuration(long fuseDuration) {
        this.fuseDuration = fuseDuration;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Renders the current fields as JSON through Gson.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
