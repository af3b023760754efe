/*
 * Turns a JSON string into a holder for one integer, recentDays, read from the "recentDays" key
 * through the app's shared Gson instance; the result is null for null or empty input and for any
 * parse failure, so callers must check it.
 */
package com.priratia.xgfe.android.kmall.component.push.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.proguard.KeepIt;
import com.priratia.xgfe.android.kmall.appinit.AppModule;

import javax.annotation.CheckForNull;

@KeepIt
public class UploadLogData {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("recentDays")
    public int recentDays;

    static {
        b.c(9009336647329259631L);
    }

    @CheckForNull
    public static UploadLogData parse(String json) {
        // If a runtime patch is registered for this method, PatchProxy runs it, its result is
        // returned, and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, 3002020)) {
            return (UploadLogData) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, 3002020);
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A JSON object without the recentDays key leaves the field at 0.
            return AppModule.getGson().fromJson(json, UploadLogData.class);
        } catch (Throwable e) {
            // malformed JSON is treated as no data
        }
        return null;
    }
}
