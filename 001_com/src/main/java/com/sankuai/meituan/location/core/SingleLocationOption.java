/*
 * Option for one-shot requests: it passes true as the single flag and makes public only the cache
 * validity, GPS first-wait, scene, reverse-geocoding and timeout setters, each delegating
 * unchanged to LocationOption. Deliver interval, decision id, fast locate and the GPS minimum
 * distance and time setters stay protected.
 */
package com.sankuai.meituan.location.core;

import com.meituan.android.paladin.PaladinLoader;

/**
 * 单次定位option
 */
public class SingleLocationOption extends LocationOption {

    static {
        PaladinLoader.record(7048935259170551103L);
    }

    public SingleLocationOption(String url) {
        super(url, true);
    }

    @Override
    public void setCacheValidTime(int cacheValidTime) {
        super.setCacheValidTime(cacheValidTime);
    }

    @Override
    public void setGpsFirstWaitTime(int gpsWaitTime) {
        super.setGpsFirstWaitTime(gpsWaitTime);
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
