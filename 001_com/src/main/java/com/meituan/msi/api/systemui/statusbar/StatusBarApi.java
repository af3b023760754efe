/*
 * Implements the setStatusBarStyle bridge call: it turns the requested style into a light flag,
 * applies it and an optional background color to the calling activity's window, and reports
 * success or an error with code 20010 through the ApiContext. applyStatusBarStyle does the window
 * work and returns a pair of success flag and exception message, which setStatusBarStyle turns
 * into the callback.
 */
package com.meituan.msi.api.systemui.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.WindowManager;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.bean.ApiContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.StatusBarUtils;

public class StatusBarApi implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns (true, null) when every step ran, or (false, message of the caught exception) on any
     * failure.
     */
    private Pair<Boolean, String> applyStatusBarStyle(Activity activity, boolean light, String backgroundColor) {
        Object[] objects = new Object[]{activity, new Byte(light ? (byte) 1 : 0), backgroundColor};
        ChangeQuickRedirect changeQuickRedirect = StatusBarApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 55410)) {
            return (Pair<Boolean, String>) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 55410);
        }

        boolean result = false;
        String msg = null;
        try {
            // The light style is applied first, so it stays in place even if the color below fails
            // to parse.
            StatusBarUtils.setStatusBarStyleLight(light, activity);
            // A null or empty color leaves the bar color as it is.
            if (!TextUtils.isEmpty(backgroundColor)) {
                // Android draws setStatusBarColor only when the window draws system bar
                // backgrounds and the status bar is not translucent, so both flags are set first.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB; anything else
                // throws and lands in the catch below.
                activity.getWindow().setStatusBarColor(Color.parseColor(backgroundColor));
            }
            result = true;
        } catch (Exception e) {
            msg = e.getMessage();
        }
        return new Pair<>(result, msg);
    }

    @MsiApiMethod(name = "setStatusBarStyle", onUiThread = true, request = StatusBarStyleParam.class)
    public void setStatusBarStyle(StatusBarStyleParam param, ApiContext bridge) {
        Object[] objects = new Object[]{param, bridge};
        ChangeQuickRedirect changeQuickRedirect = StatusBarApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 7001016)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 7001016);
            return;
        }

        // Only the exact string black gives true; white, null or any other value gives false.
        boolean light = TextUtils.equals(param.style, "black");
        Pair<Boolean, String> result = applyStatusBarStyle(bridge.getActivity(), light, param.backgroundColor);
        if (result.first) {
            bridge.onSuccess(null);
        } else {
            bridge.onError("StatusBarUtils.setStatusBarStyleLight() exception : " + result.second, ApiErrorInfo.fromCode(20010));
        }
    }

    static {
        PaladinLoader.register(5010759375867732981L);
    }
}
