/*
 * Startup step named "sakbus.init" that initialises the SakBus core, sets up its statistics with a
 * fixed config, and then registers a SakBus bridge provider, in that order. Its c() returns
 * "config.init" and "statistics.init".
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;

import com.meituan.android.aurora.h;
import com.meituan.android.sakbus.core.SakBusCore;
import com.meituan.android.sakbus.recce.bridge.SakBusBridgeProvider;
import com.meituan.android.sakbus.statistics.utils.BusStatisticsUtil;
import com.meituan.android.sakbus.statistics.utils.StatisticsConfig;

import java.util.ArrayList;
import java.util.List;

public class SakbusInit extends h {

    static {
        com.meituan.android.paladin.b.c(-4621184812383571287L);
    }

    public SakbusInit() {
        super("sakbus.init");
    }

    @Override
    public void b(Application application) {
        SakBusCore.getInstance().init(application);
        // The statistics config does not vary: debug is always false and the app id is always 110.
        BusStatisticsUtil.init(application, new StatisticsConfig() {
            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public int getAppId() {
                return 110;
            }
        });

        com.meituan.android.recce.bridge.b.d(new SakBusBridgeProvider());
    }

    @Override
    public List<String> c() {
        List<String> list = new ArrayList<String>(2);
        list.add("config.init");
        list.add("statistics.init");
        return list;
    }
}
