/*
 * Turns a mini program call into a native UI event: a() returns a new
 * SwitchMainTabIconApiFunction, whose onInvoke casts the payload to OpenParams and hands it to
 * switchMainTabIcon. That method copies isMainTabShowReturnTop into a fresh event, posts it, and
 * answers the callback with an empty JSON object or failure code 10000. Each method defers to
 * PatchProxy.accessDispatch when PatchProxy.isSupport reports a patch, skipping its own body.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.mmp.ScrollTopBridge;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import org.json.JSONObject;

/**
 * Lets the mini program switch the main tab icon by posting a ScrollTopEvent on ScrollTopBridge.
 */
public class SwitchMainTabIconApi implements com.meituan.mmp.lib.api.d {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ApiFunction a() {
        return createFunction();
    }

    static class SwitchMainTabIconApiFunction extends ApiFunction {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SwitchMainTabIconApiFunction() {
        }

        @Override
        public void onInvoke(String appId, Object data, IApiCallback callback) {
            switchMainTabIcon(appId, (SwitchMainTabIconApi.OpenParams) data, callback);
        }

        public void switchMainTabIcon(String appId, SwitchMainTabIconApi.OpenParams data, IApiCallback callback) {
            if (PatchProxy.isSupport(new Object[]{appId, data, callback}, this, changeQuickRedirect, false, "9a9d6e4e23de192500adad46ae832002", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{appId, data, callback}, this, changeQuickRedirect, false, "9a9d6e4e23de192500adad46ae832002");
                return;
            }
            try {
                LogUtils.info("MMP=>switchMainTabIcon");
                // A new event is built on every call, so each invocation posts its own object
                // carrying only the showReturnTop flag.
                ScrollTopBridge.ScrollTopEvent tabIconEvent = new ScrollTopBridge.ScrollTopEvent();
                // There is no null check: a null data throws here, the catch below turns that into
                // failure code 10000, and no event is posted.
                tabIconEvent.showReturnTop = data.isMainTabShowReturnTop;
                ScrollTopBridge.getInstance().post(tabIconEvent);
                // Success is answered only after post returns, so an exception thrown inside post
                // is reported as a failure instead.
                returnSuccess(new JSONObject(), callback);
            } catch (Throwable e) {
                LogUtils.exception(e, "MMP=>switchMainTabIcon onInvoke error");
                returnFail(10000, "switchMainTabIcon error:" + e.toString(), callback);
            }
        }

        @Override
        public void onActivityResult(int requestCode, Intent data, IApiCallback callback) {
            if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), data, callback}, this, changeQuickRedirect, false, "f5c411907e015810068f2e7351f1aad9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), data, callback}, this, changeQuickRedirect, false, "f5c411907e015810068f2e7351f1aad9");
                return;
            }
            // When no patch applies, this only defers to ApiFunction's default handling.
            super.onActivityResult(requestCode, data, callback);
        }
    }

    public SwitchMainTabIconApi.SwitchMainTabIconApiFunction createFunction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7cc5b4d9c9899daa49c22a928af1c00", 4611686018427387904L)) {
            return (SwitchMainTabIconApi.SwitchMainTabIconApiFunction) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7cc5b4d9c9899daa49c22a928af1c00");
        }
        return new SwitchMainTabIconApi.SwitchMainTabIconApiFunction();
    }

    @Keep
    static class OpenParams extends Empty {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * This value is copied into the event's showReturnTop; if it is never set, it is false,
         * the Java default for a boolean field.
         */
        public boolean isMainTabShowReturnTop;

        public OpenParams() {
        }
    }
}
