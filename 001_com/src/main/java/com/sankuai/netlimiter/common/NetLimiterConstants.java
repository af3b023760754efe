/*
 * Holds the default fuse duration, one minute in milliseconds (60000), used while no config
 * supplies one.
 */
package com.sankuai.netlimiter.common;

import com.meituan.android.paladin.PaladinLoader;

import java.util.concurrent.TimeUnit;

public final class NetLimiterConstants {
    static {
        PaladinLoader.record(-6676734956965128822L);
    }

    public static final long DEFAULT_FUSE_DURATION = TimeUnit.MINUTES.toMillis(1);
}
