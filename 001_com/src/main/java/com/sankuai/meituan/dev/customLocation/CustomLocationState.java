/*
 * Holds a process-wide state code and cached coordinates, all starting at zero. Only the state
 * code is read, as a readiness check.
 */
package com.sankuai.meituan.dev.customLocation;

import com.meituan.android.paladin.b;

public class CustomLocationState {
    private static volatile int state;
    private static double cachedLatitude;
    private static double cachedLongitude;

    static {
        b.c(-8752712397391545160L);
    }

    static {
        state = 0;
        cachedLatitude = 0.0d;
        cachedLongitude = 0.0d;
    }

    /**
     * Ready means state equals 2. With the initial 0, this returns false until state is set to 2.
     */
    public static boolean isStateReady() {
        return state == 2;
    }
}
