// Stand-in for the metrics SDK's DNS monitor (outside code, not served; its collector server can't be had):
// each host is written to logcat with the addresses it resolved to.
package com.dianping.monitor.impl;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class j {
    private final int appId;
    private int mode;

    private j(int appId) {
        this.appId = appId;
    }

    public static j f(Context context, int appId, Object options) {
        return new j(appId);
    }

    public void i(int mode) {
        this.mode = mode;
    }

    public void j(String host, List<String> addresses) {
        Log.i("CatMonitor", appId + " dns(" + mode + ") " + host + " " + addresses);
    }
}
