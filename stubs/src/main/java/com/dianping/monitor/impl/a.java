// Stand-in for the metrics SDK's base monitor (outside code, not served; its collector server can't
// be had): each page view is written to logcat with the union id the subclass supplies.
package com.dianping.monitor.impl;

import android.content.Context;
import android.util.Log;

import com.dianping.monitor.f;

import java.util.Map;

public abstract class a implements f {
    protected final int appId;

    public a(Context context, int appId) {
        this.appId = appId;
    }

    protected abstract String getUnionid();

    @Override
    public void pv(long time, String command, int network, int code, int requestBytes, int responseBytes, int tunnel, int responseTime) {
        Log.i("CatMonitor", appId + " " + getUnionid() + " " + command + " code=" + code + " " + responseTime + "ms");
    }

    /** A monitor of an app that also names its app key. */
    public a(Context context, int appId, String appKey) {
        this(context, appId);
    }

    @Override
    public void pvCat(long time, String command, int network, int tunnel, int source, int code, int requestBytes,
            int responseBytes, int responseTime, String ip, String extend, int samplingRate, String url,
            String originalUrl, String method, Map<String, String> requestHeaders,
            Map<String, String> responseHeaders, String traceId, String extra) {
        Log.i("CatMonitor", appId + " " + getUnionid() + " " + command + " code=" + code + " up=" + requestBytes
                + " down=" + responseBytes + " " + responseTime + "ms " + method + " " + url + " " + extend);
    }
}
