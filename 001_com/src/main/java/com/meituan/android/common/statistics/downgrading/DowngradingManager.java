/*
 * Reads a downgrade switch set from the object that NVLinker's luban returns for the key
 * "lx_android_downgrade" and answers three questions from it. The constructor fetches and caches
 * that object once, and each query reads one field from it. Every query falls back to a default
 * (false or -1) when the object is null or JSON null, when the field is absent, or when reading
 * the field throws. Callers reach it through getInstance, which builds a single shared instance.
 */
package com.meituan.android.common.statistics.downgrading;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dianping.com.nvlinker.NVLinker;
import dianping.com.nvlinker.stub.ILuban;

public class DowngradingManager {

    private static volatile DowngradingManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the constructor; it stays null when luban is unavailable, and then every query
     * returns its default.
     */
    private JsonObject object = null;

    public DowngradingManager(Context context) {
        // Each method begins with this PatchProxy check: when it reports support, the call goes to
        // accessDispatch and the rest of the body is skipped, so here the object is never fetched.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "31ba6d04aca35688b6cb98acdc0d3219", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "31ba6d04aca35688b6cb98acdc0d3219");
            return;
        }
        ILuban luban = NVLinker.getLuban();
        if (luban != null) {
            object = luban.get("lx_android_downgrade");
        } else {
            Log.d("DowngradingManager", "================ luban is null");
        }
    }

    /**
     * Only the first call uses its context, and a null context there throws on
     * getApplicationContext; later calls ignore the argument and return the cached instance.
     */
    public static DowngradingManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "d132ecbffbc23d80e005fafe9248c226", 4611686018427387904L)) {
            return (DowngradingManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "d132ecbffbc23d80e005fafe9248c226");
        }
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and the second check inside the lock stops two threads from each constructing
        // one.
        if (instance == null) {
            synchronized (DowngradingManager.class) {
                if (instance == null) {
                    instance = new DowngradingManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /*
     * 降级方案一：http降级
     *
     * true表示http降级开启
     * */
    public boolean isHttpSwitchOn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20dff885fb3eb4253276febe11cdefd3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20dff885fb3eb4253276febe11cdefd3");
        }
        // Despite its name, this local holds the "http_switch" value.
        boolean isLuzzyMatchMode = false;
        if (object != null && !object.isJsonNull()) {
            try {
                // Gson's get returns null for a missing key, so getAsBoolean then throws; the
                // catch turns that into false, just as for a value that cannot be read as a
                // boolean.
                isLuzzyMatchMode = object.get("http_switch").getAsBoolean();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isLuzzyMatchMode;
    }

    /*
     * 降级方案二：等待pv的超时时间
     *
     * 默认-1，不降级
     * */
    public long waitPvTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21fa8a1527ebebdb417f0e18c7dc4af6", 4611686018427387904L)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21fa8a1527ebebdb417f0e18c7dc4af6");
        }
        if (object != null && !object.isJsonNull()) {
            try {
                // For {"wait_pv_timeout": 3000} this returns 3000; with the key absent it returns
                // -1, which the comment above treats as no downgrade, and an unreadable value also
                // ends at -1 through the catch.
                if (object.get("wait_pv_timeout") != null) {
                    return object.get("wait_pv_timeout").getAsLong();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }


    /*
    * 降级方案三
    * 开关，只匹配cid和poiid
    *
    * */
    public boolean isLuzzyMatchMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d56f135109e34f0566f43af902cc1657", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d56f135109e34f0566f43af902cc1657");
        }
        boolean isLuzzyMatchMode = false;
        if (object != null && !object.isJsonNull()) {
            try {
                // A missing key is checked for null here, so it leaves false without going through
                // the exception path.
                JsonElement ele = object.get("match_cid_poiid_exclusively");
                if (ele != null) {
                    isLuzzyMatchMode = ele.getAsBoolean();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isLuzzyMatchMode;
    }

}
