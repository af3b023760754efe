/*
 * Reporter singleton that subclasses a, passing the application and an int code from NetGlobals to
 * its constructor, and supplies a unionid string read lazily from NetGlobals.
 */
package com.sankuai.meituan.kernel.net.report;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.meituan.kernel.net.base.NetGlobals;

/**
 * 在监控上报基础类的基础上加入Unionid
 */
public class NetReporter extends com.dianping.monitor.impl.a {

    private NetReporter(Context context, int unionid) {
        super(context, unionid);
    }

    /**
     * Cached after the first non-empty read; while it is empty, each call asks NetGlobals again
     * and returns "".
     */
    private String cachedUnionid;

    @Override
    protected String getUnionid() {
        if (TextUtils.isEmpty(cachedUnionid) && NetGlobals.getInfo() != null) {
            cachedUnionid = NetGlobals.getInfo().getCountry();
        }
        return TextUtils.isEmpty(cachedUnionid) ? "" : cachedUnionid;
    }

    private static class InstanceHolder {

        private static NetReporter instance = createInstance();

        private static NetReporter createInstance() {
            final int UNKNOWN_UNIONID = -1;
            // Read once, when the holder class initializes on the first getInstance; it is -1 if
            // NetGlobals has no info yet, and it is not updated afterwards.
            int unionid = NetGlobals.getInfo() != null ? NetGlobals.getInfo().getCode() : UNKNOWN_UNIONID;

            return new NetReporter(NetGlobals.getApplication(), unionid);
        }
    }

    public static NetReporter getInstance() {
        return InstanceHolder.instance;
    }
}
