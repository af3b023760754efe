/*
 * Option for continuous requests: it passes false as the single flag and makes public the one-shot
 * setters plus deliver interval and the GPS minimum distance and time intervals. Each override
 * delegates unchanged to LocationOption, which checks the native handle before forwarding.
 * Decision id and forced fast locate stay protected, so only subclasses and code in the same
 * package can call them.
 */
package com.sankuai.meituan.location.core;

import com.meituan.android.paladin.PaladinLoader;

/**
 * 连续定位接口option
 */
public class TrackingLocationOption extends LocationOption {

    static {
        PaladinLoader.record(1426323189985780582L);
    }

    public TrackingLocationOption(String url) {
        super(url, false);
    }

    @Override
    public void setCacheValidTime(int cacheValidTime) {
        super.setCacheValidTime(cacheValidTime);
    }

    @Override
    public void setDeliverInterval(int deliverInterval) {
        super.setDeliverInterval(deliverInterval);
    }

    @Override
    public void setGpsFirstWaitTime(int gpsWaitTime) {
        super.setGpsFirstWaitTime(gpsWaitTime);
    }

    @Override
    public void setGpsMinDistanceInterval(float gpsMinDistanceInterval) {
        super.setGpsMinDistanceInterval(gpsMinDistanceInterval);
    }

    @Override
    public void setGpsMinTimeInterval(long gpsMinTimeInterval) {
        super.setGpsMinTimeInterval(gpsMinTimeInterval);
    }

    @Override
    public void setLocationScene(int locationScene) {
        super.setLocationScene(locationScene);
    }

    @Override
    public void setNeedReGeo(boolean needGeo) {
        super.setNeedReGeo(needGeo);
    }

    @Override
    public void setTimeout(int timeout) {
        super.setTimeout(timeout);
    }
}
