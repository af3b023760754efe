/*
 * Base class for API handlers. It holds the bridge, dev tools, host page, activity and tracer that
 * a handler uses, and adds helpers that read a view id from JSON arguments and classify API names
 * as synchronous. Setting a page through setPage also sets the activity, so the two stay in step.
 * Outgoing events go through the bridge, which must be set before dispatchEvent is called. Most
 * methods first ask PatchProxy whether a replacement is registered; if so, they return its
 * dispatch result instead of running their own body.
 */
package com.meituan.mmp.lib.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.mmp.lib.MmpAppHost;
import com.meituan.mmp.lib.devtools.DevTools;
import com.meituan.mmp.lib.interfaces.EventBridge;
import com.meituan.mmp.lib.trace.Tracer;
import com.meituan.mmp.main.MMPEnvHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public abstract class InternalApi extends AbsApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built once on the main looper and shared by every instance, so work posted to it runs on the
     * UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EventBridge bridge;

    public DevTools devTools;

    @Nullable
    public MmpAppHost page;

    @Nullable
    public Activity activity;

    public Tracer tracer;

    public InternalApi() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        // When PatchProxy reports support, the dispatched code runs instead and the rest of the
        // constructor is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10282108)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10282108);
            return;
        }
        tracer = null;
    }

    public void dispatchEvent(String eventName, String eventData, int pageId) {
        Object[] objArr = {eventName, eventData, Integer.valueOf(pageId)};
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12756261)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12756261);
        } else {
            // The bridge field is read with no null check, so calling this before setBridge throws
            // a NullPointerException.
            this.bridge.publish(eventName, eventData, pageId);
        }
    }

    @NonNull
    public EventBridge getBridge() {
        return this.bridge;
    }

    public void setBridge(EventBridge eventBridge) {
        this.bridge = eventBridge;
    }

    public String getAppId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        // The app id comes from the config returned by getAppConfig, resolved with the application
        // context from getContext.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8956358) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8956358) : getAppConfig().getAppId(getContext());
    }

    @Nullable
    public DevTools getDevTools() {
        return this.devTools;
    }

    public void setDevTools(DevTools devTools) {
        this.devTools = devTools;
    }

    public boolean isKeepAlive() {
        return false;
    }

    public boolean isSync(String apiName) {
        Object[] objArr = {apiName};
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        // Only the name's suffix decides this, through isSyncApi, so subclasses that want
        // different rules must override it.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7565004) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7565004)).booleanValue() : isSyncApi(apiName);
    }

    public String[] parseArgs(String str, JSONObject jSONObject) {
        // The default returns null; subclasses that map named arguments to a string array override
        // it.
        return null;
    }

    public String[] getApiNames() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8699699) ? (String[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8699699) : listApiNames();
    }

    @Override
    @NonNull
    public Context getContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5167824) ? (Context) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5167824) : MMPEnvHelper.getContext();
    }

    public abstract String[] listApiNames();

    public final int getViewId(JSONObject jSONObject, int defaultPageId) {
        Object[] objArr = {jSONObject, Integer.valueOf(defaultPageId)};
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 212780)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 212780)).intValue();
        }
        // Unlike getPageId, this dereferences jSONObject directly, so a null argument throws.
        // optInt also converts numeric strings: "__mmp__viewId":"12" yields 12, while a missing or
        // non-numeric value yields defaultPageId.
        return jSONObject.optInt("__mmp__viewId", defaultPageId);
    }

    public void setPage(@Nullable MmpAppHost mmpAppHost) {
        Object[] objArr = {mmpAppHost};
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9813451)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9813451);
            return;
        }
        this.page = mmpAppHost;
        // The activity is always taken from the host, so passing null clears both the page and the
        // activity.
        this.activity = mmpAppHost != null ? mmpAppHost.getActivity() : null;
    }

    public static final int getPageId(JSONObject jSONObject) {
        Object[] objArr = {jSONObject};
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        // A null object or a missing or non-numeric "__mmp__viewId" gives -1, for example {}
        // becomes -1 and {"__mmp__viewId":3} becomes 3.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6565158) ? ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6565158)).intValue() : jSONObject != null ? jSONObject.optInt("__mmp__viewId", -1) : -1;
    }

    public static boolean isSyncApi(String apiName) {
        Object[] objArr = {apiName};
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        // The check is a case-sensitive suffix test: "getSystemInfoSync" is true, while "syncData"
        // and "getInfosync" are false. A null name throws.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1703142) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1703142)).booleanValue() : apiName.endsWith("Sync");
    }
}
