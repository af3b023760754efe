/*
 * Lets the mini program hand a version string to the native side: a() returns a new
 * KLRefreshMMPVersionApiFunction, whose onInvoke casts the payload to RefreshMMPVersionParams and
 * calls refreshMMPVersion. That method checks the version, passes it to PreloadManager's
 * setCityId, and answers the callback with an empty JSON object or with failure code 10000. As in
 * the other methods here, a patch reported by PatchProxy.isSupport takes over the call and the
 * body is skipped.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.preload.PreloadManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import org.json.JSONObject;

public class SaveCurrentMMPVersionApi implements com.meituan.mmp.lib.api.d {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ApiFunction a() {
        return createFunction();
    }

    static class KLRefreshMMPVersionApiFunction extends ApiFunction {
        public static ChangeQuickRedirect changeQuickRedirect;

        public KLRefreshMMPVersionApiFunction() {
        }

        @Override
        public void onInvoke(String appId, Object data, IApiCallback callback) {
            refreshMMPVersion(appId, (RefreshMMPVersionParams) data, callback);
        }

        public void refreshMMPVersion(String appId, RefreshMMPVersionParams data, IApiCallback callback) {
            if (PatchProxy.isSupport(new Object[]{appId, data, callback}, this, changeQuickRedirect, false, "3cd2a0455a23b7ff1ec6714ee68c2f34", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{appId, data, callback}, this, changeQuickRedirect, false, "3cd2a0455a23b7ff1ec6714ee68c2f34");
                return;
            }
            try {
                // A null payload and a null or empty version (TextUtils.isEmpty covers both) are
                // rejected the same way, before PreloadManager is touched; the early return keeps
                // success from also being sent.
                if (data == null || TextUtils.isEmpty(data.version)) {
                    returnFail(10000, "SaveCurrentMMPVersion params is null", callback);
                    LogUtils.error("MMP=>SaveCurrentMMPVersion params is null");
                    return;
                }
                LogUtils.info("MMP=>SaveCurrentMMPVersion version:{0}", data.version);
                PreloadManager.getInstance().setCityId(data.version);
                returnSuccess(new JSONObject(), callback);
            } catch (Throwable e) {
                LogUtils.exception(e, "MMP=>SaveCurrentMMPVersion error");
                returnFail(10000, "SaveCurrentMMPVersion error:" + e.toString(), callback);
            }
        }
    }

    public KLRefreshMMPVersionApiFunction createFunction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c05805bb52c3dd11c8f2bf6f59472967", 4611686018427387904L)) {
            return (KLRefreshMMPVersionApiFunction) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c05805bb52c3dd11c8f2bf6f59472967");
        }
        return new KLRefreshMMPVersionApiFunction();
    }

    @Keep
    static class RefreshMMPVersionParams extends Empty {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String version;

        public RefreshMMPVersionParams() {
        }
    }
}
