/*
 * Lets the mini-program call YodaHelper.showYoda with a request code it supplies. The outer class
 * returns a new function object on each call unless a runtime patch intervenes. onInvoke checks
 * the parameters, makes the call and replies at once; any throwable is logged and reported as
 * failure code 10000.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.d;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.commonwidget.YodaHelper;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

public class ShowYodaApi implements d<ShowYodaApi.ShowYodaApiFunction> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-915608820596696248L);
    }

    @Override
    public ShowYodaApiFunction a() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10352625)) {
            return (ShowYodaApiFunction) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect,
                    10352625);
        }
        return new ShowYodaApiFunction();
    }

    @Keep
    static class RequestBean extends Empty {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * A String sent by the caller and handed to YodaHelper unchanged; it has nothing to do
         * with the int requestCode of onActivityResult.
         */
        public String requestCode;

        public RequestBean() {
        }
    }

    static class ShowYodaApiFunction extends ApiFunction<RequestBean, Object> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ShowYodaApiFunction() {
        }

        @Override
        public void onInvoke(String event, RequestBean requestBean, IApiCallback apiCallback) {

            if (PatchProxy.isSupport(new Object[]{event, requestBean, apiCallback}, this,
                    changeQuickRedirect, 8189731)) {
                PatchProxy.accessDispatch(new Object[]{event, requestBean, apiCallback}, this,
                        changeQuickRedirect, 8189731);
                return;
            }
            try {
                // Null parameters fail with code 10000 and return early, before YodaHelper is
                // reached.
                if (null == requestBean) {
                    AppLogger.w("MMP=>showYoda RequestBean is null");
                    ApiFunction
                            .returnFail(10000, "showYoda requestBean is null", apiCallback);
                    return;
                }
                AppLogger.i("MMP=>showYoda requestCode:" + requestBean.requestCode);
                // requestCode can itself be null here; it is not checked before this call.
                YodaHelper.showYoda(requestBean.requestCode);
                // Success with an empty Object is sent as soon as showYoda returns; this method
                // reports no outcome from showYoda.
                returnSuccess(new Object(), apiCallback);
            } catch (Throwable throwable) {
                returnFail(10000, "showYoda error:" + throwable.toString(), apiCallback);
                AppLogger.e(throwable, "MMP=>showYoda error");
            }
        }

        @Override
        public void onActivityResult(int requestCode, Intent data,
                                     IApiCallback iApiCallback) {
            if (PatchProxy.isSupport(new Object[]{requestCode, data, iApiCallback}, this,
                    changeQuickRedirect, 15739027)) {
                PatchProxy.accessDispatch(new Object[]{requestCode, data, iApiCallback}, this,
                        changeQuickRedirect, 15739027);
                return;
            }
            // No page is started here, so results only go to the base class.
            super.onActivityResult(requestCode, data, iApiCallback);
        }
    }
}
