/*
 * Sends one log event to Babel for each KNB bridge call, but only when a remote switch enables it.
 * The event carries the bridge name, fixed platform, version and app name, plus the page URL and
 * handler source when the delegate provides them. Any exception while building or sending is
 * logged through KLLogger and never reaches the caller.
 */
package com.priratia.xgfe.android.kmall.utils;

import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.rentenia.android.logger.KLLogger;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;

import java.util.HashMap;

public final class BabelReportUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportKNBBridgeCall(String bridgeName, IJSHandlerDelegate delegate) {
        if (PatchProxy.isSupport(new Object[]{bridgeName, delegate}, null, changeQuickRedirect, 5238805)) {
            PatchProxy.accessDispatch(new Object[]{bridgeName, delegate}, null, changeQuickRedirect, 5238805);
            return;
        }
        try {
            // A missing switch config counts as disabled, so nothing is reported.
            if (HornConfigModule.getInstance().getHornSwitchConfig() == null
                    || !HornConfigModule.getInstance().getHornSwitchConfig().isReportKNBBridgeCallInfo()) {
                return;
            }

            HashMap<String, Object> value = new HashMap<>();
            value.put("bridgeName", bridgeName);
            value.put("platform", "android");
            value.put("appVersion", "4.46.1");
            value.put("appName", "kmall");

            // pageUrl is added only when the delegate has a JS host, and source only when the
            // delegate is a BaseJsHandler with a non-null jsBean; a null delegate sends just the
            // four base fields.
            if (delegate != null) {
                if (delegate.getJsHost() != null) {
                    value.put("pageUrl", delegate.getJsHost().getUrl());
                }
                if (delegate instanceof BaseJsHandler && ((BaseJsHandler) delegate).jsBean() != null) {
                    value.put("source", ((BaseJsHandler) delegate).jsBean().source);
                }
            }

            // Each call is logged with count value 1 under the bridge-call tag, with the map
            // attached as optional data.
            Babel.log(new Log.Builder("")
                    .tag("kuailv.knb.bridge.call.log")
                    .generalChannelStatus(true)
                    .value(1L)
                    .optional(value)
                    .build());
        } catch (Exception e) {
            KLLogger.getInstance().logError(e, "BabelReportUtils reportKNBBridgeCallInfo error");
        }
    }

    static {
        PaladinLoader.register(8829519749057665337L);
    }
}
