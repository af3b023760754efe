/*
 * Pairs a preloaded JSON response with the time it was stored, in milliseconds. PreloadManager
 * writes one per URL and serves it only while it is younger than five minutes.
 */
package com.priratia.xgfe.android.kmall.preload;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 缓存
 */
@Keep
public class PreloadCacheData {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(1060698747437380484L);
    }

    /**
     * Epoch milliseconds from System.currentTimeMillis, compared against the clock when the entry
     * is read.
     */
    public long timeStamp;

    public JSONObject data;

    public PreloadCacheData(long timeStamp, JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{timeStamp, data}, this, changeQuickRedirect, 3206588)) {
            PatchProxy.accessDispatch(new Object[]{timeStamp, data}, this, changeQuickRedirect, 3206588);
            return;
        }
        this.timeStamp = timeStamp;
        this.data = data;
    }
}
