package com.sankuai.meituan.location.collector.locator.gps.algo;

/**
 * The speed (m/s) and time (ms) of the latest GPS fix; time 0 before any fix.
 */
public class GpsSample {
    public final float speed;
    public final long time;

    public GpsSample(float speed, long time) {
        this.speed = speed;
        this.time = time;
    }
}
