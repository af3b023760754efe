/*
 * Supplies extra identity and device fields through the codelog ExtraLogInfo callbacks. Every
 * value is fetched fresh on each call from KmallApplication, KMCatConfig, TimeUtils and the
 * UserManager singleton. In a debug environment any failure is rethrown as IllegalStateException
 * so it shows up at once; otherwise it is swallowed and a fallback is returned.
 */
package com.priratia.xgfe.android.kmall.appinit;

import android.os.Build;
import android.text.TextUtils;

import com.dianping.codelog.ExtraLogInfo;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.repo.network.KMCatConfig;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;
import com.priratia.xgfe.android.kmall.utils.TimeUtils;

import java.util.Date;

import org.json.JSONObject;

public final class ExtraLogInfoImpl implements ExtraLogInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.load(5766795176700554308L);
    }

    @Override
    public String getUnionId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14161542)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14161542);
        }

        // Any Throwable, Errors included, is caught; outside debug the method falls through to an
        // empty union id.
        try {
            return KmallApplication.getInstance().getUnionId();
        } catch (Throwable e) {
            if (EnvUtils.isDebugEnv()) {
                throw new IllegalStateException("ExtraLogInfoImpl getUnionId() error: " + e.getMessage());
            }
        }
        return "";
    }

    @Override
    public String getAppId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8498799)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8498799);
        }

        return String.valueOf(110);
    }

    @Override
    public JSONObject getOptionalData2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3485785)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3485785);
        }

        // Fields are put one at a time, so if a getter throws part way, the object keeps the
        // fields put before it and is still returned outside debug.
        JSONObject jo = new JSONObject();
        try {
            String uuid = KmallApplication.getInstance().getUuid();
            jo.put("mapId", KMCatConfig.getCatMapId());
            jo.put("appVersion", "4.46.1");
            jo.put("platVersionCode", Build.VERSION.SDK_INT);
            jo.put("uuid", uuid);
            jo.put("deviceTime", TimeUtils.formatDateTime(new Date()));

            String userId = UserManager.getInstance().getUserId();
            // User fields are added only for a non-empty user id; with a null or empty id the
            // object holds just the five device fields.
            if (!TextUtils.isEmpty(userId)) {
                jo.put("userId", userId);
                jo.put("isKa", UserManager.getInstance().isKa());
                jo.put("cityId", UserManager.getInstance().getCityId());
                jo.put("cityName", UserManager.getInstance().getCityName());
                jo.put("poiId", UserManager.getInstance().getPoiId());
                jo.put("poiAddressId", UserManager.getInstance().getPoiAddressId());
            }

        } catch (Throwable e) {
            if (EnvUtils.isDebugEnv()) {
                throw new IllegalStateException("ExtraLogInfoImpl getOptionalData() error: " + e.getMessage());
            }
        }
        return jo;
    }
}
