/*
 * When b runs, calls WiFiStatusManager.getInstance().init(). The task is registered under the name
 * wifistmanager.init.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;

import com.priratia.xgfe.android.kmall.component.riskcontrol.WiFiStatusManager;

public class WifiStManagerInit extends com.meituan.android.aurora.u {
    public WifiStManagerInit() {
        super("wifistmanager.init");
    }

    @Override
    public void b(Application app) {
        WiFiStatusManager.getInstance().init();
    }
}
