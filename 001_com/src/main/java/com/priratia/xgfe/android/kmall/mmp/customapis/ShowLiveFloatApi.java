/*
 * Asks LiveFloatManager to show a floating live view for a live id and URL and relays the outcome
 * to the MMP caller. The answer is asynchronous. showLiveFloat checks the params and starts the
 * request, and the callback is answered later from onLiveFloatResult when the manager reports
 * back. Problems found before that, or thrown while starting, are reported at once with code
 * 10000.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.mrn.LiveFloatManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import org.json.JSONObject;

public class ShowLiveFloatApi implements com.meituan.mmp.lib.api.d {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ApiFunction a() {
        return createFunction();
    }

    public ShowLiveFloatApiFunction createFunction() {
        // When PatchProxy reports a patch for this method, the patched result is returned instead
        // of a new function object.
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b3320fe1fb3eb7a92b13d2b533f77a6", 4611686018427387904L)) {
            return (ShowLiveFloatApiFunction)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b3320fe1fb3eb7a92b13d2b533f77a6");
        }
        return new ShowLiveFloatApiFunction();
    }

    static class ShowLiveFloatApiFunction extends ApiFunction {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ShowLiveFloatApiFunction() {}

        @Override
        public void onInvoke(String event, Object param, IApiCallback callback) {
            // The cast runs outside showLiveFloat's try block, so a param of another type throws
            // here instead of giving a failure callback.
            showLiveFloat(event, (ShowLiveFloatParams) param, callback);
        }

        public void showLiveFloat(String event, ShowLiveFloatParams params, IApiCallback callback) {
            if (PatchProxy.isSupport(new Object[]{event, params, callback}, this, changeQuickRedirect, false, "f2ce3718e052ee86be50b646634855aa", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{event, params, callback}, this, changeQuickRedirect, false, "f2ce3718e052ee86be50b646634855aa");
                return;
            }
            try {
                LogUtils.info("MMP=>ShowLiveFloatApiFunction");
                if (params == null) {
                    returnFail(10000, "ShowLiveFloatApi params null:", callback);
                    return;
                }
                // An id of exactly 0 counts as absent, as does a null or empty URL; negative ids
                // pass this check. For example, id 0 with no URL fails with the message
                // "ShowLiveFloatApi params liveId:0 liveUrl:null".
                if (params.liveId == 0 || TextUtils.isEmpty(params.liveUrl)) {
                    LogUtils.info("ShowLiveFloatApi Error, value: {0}, uri: {1}", params.liveId, params.liveUrl);
                    returnFail(10000, "ShowLiveFloatApi params liveId:"+params.liveId+" liveUrl:"+params.liveUrl, callback);
                    return;
                }
                // This path answers no callback itself. The lambda holds the callback and routes
                // the manager's result to onLiveFloatResult, so success or failure arrives only
                // when the manager calls back.
                LiveFloatManager.getInstance().showLiveFloat(getContext(), params.liveId, params.liveUrl,
                        (isSuccess, errorMsg) -> onLiveFloatResult(callback, isSuccess, errorMsg));
            } catch (Throwable e) {
                LogUtils.exception(e, "MMP=>ShowLiveFloatApiFunction onInvoke error");
                returnFail(10000, "ShowLiveFloatApiFunction error: " + e.toString(), callback);
            }
        }

        /**
         * isSuccess is unboxed in the if test, so the manager must pass a non-null Boolean; on
         * failure the manager's errorMsg is forwarded under code 10000.
         */
        public final void onLiveFloatResult(IApiCallback callback, Boolean isSuccess, String errorMsg) {
            if (PatchProxy.isSupport(new Object[]{callback, isSuccess, errorMsg}, this, changeQuickRedirect, false, "5a6096e379815697f52428f8c0ec2f04", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{callback, isSuccess, errorMsg}, this, changeQuickRedirect, false, "5a6096e379815697f52428f8c0ec2f04");
                return;
            }
            if (isSuccess) {
                returnSuccess(new JSONObject(), callback);
            } else {
                returnFail(10000, errorMsg, callback);
            }
        }
    }

    @Keep
    static class ShowLiveFloatParams extends Empty {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * showLiveFloat treats 0 as missing, and an unset long field holds 0.
         */
        public long liveId;
        public String liveUrl;

        public ShowLiveFloatParams() {}
    }
}
