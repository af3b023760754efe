/*
 * Stores order-preview JSON sent through an MMP api call into OrderPreviewCache. createFunction
 * builds a new OrderPreviewDataCacheApiFunction on each call. Its onInvoke casts the param to
 * OrderPreviewParams, and cacheOrderPreviewData saves the orderPreviewJson string. The callback
 * then gets success or failure code 10000, while onActivityResult only forwards to ApiFunction and
 * logs a trace line.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.mrn.cache.OrderPreviewCache;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import org.json.JSONObject;

public class OrderPreviewDataCacheApi implements com.meituan.mmp.lib.api.d {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ApiFunction a() {
        return createFunction();
    }

    public OrderPreviewDataCacheApiFunction createFunction() {
        // When PatchProxy reports a patch for this method, the patched result is returned instead
        // of a new function object.
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5cc02407c80dfdab690752f010ef139d", 4611686018427387904L)) {
            return (OrderPreviewDataCacheApiFunction)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5cc02407c80dfdab690752f010ef139d");
        }
        return new OrderPreviewDataCacheApiFunction();
    }

    static class OrderPreviewDataCacheApiFunction extends ApiFunction {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OrderPreviewDataCacheApiFunction() {}

        @Override
        public void onInvoke(String event, Object param, IApiCallback callback) {
            // The cast runs before cacheOrderPreviewData's try block, so a param of another type
            // throws here instead of giving a failure callback.
            cacheOrderPreviewData(event, (OrderPreviewParams) param, callback);
        }

        @Override
        public void onActivityResult(int requestCode, Intent data, IApiCallback callback) {
            if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), data, callback}, this, changeQuickRedirect, false, "62f1d98e74b8627a1de1682cd16455bb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), data, callback}, this, changeQuickRedirect, false, "62f1d98e74b8627a1de1682cd16455bb");
                return;
            }
            // The superclass handling runs first, then a trace log; nothing else is done with the
            // result here.
            super.onActivityResult(requestCode, data, callback);
            LogUtils.error("FlowCheckTag:OrderPreviewDataCacheApi-onActivityResult");
        }

        public void cacheOrderPreviewData(String event, OrderPreviewParams params, IApiCallback callback) {
            if (PatchProxy.isSupport(new Object[]{event, params, callback}, this, changeQuickRedirect, false, "3956f31b1c1324c38999770fd1261d28", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{event, params, callback}, this, changeQuickRedirect, false, "3956f31b1c1324c38999770fd1261d28");
                return;
            }
            // This trace line is logged at error level and before the try block, so it appears on
            // every unpatched call, including ones that later fail.
            LogUtils.error("FlowCheckTag:OrderPreviewDataCacheApi-cacheOrderPreviewData");
            try {
                // Only the params object is checked: orderPreviewJson is passed to save as is, so
                // a null or empty string reaches the cache and returns success unless save throws.
                if (params != null) {
                    LogUtils.info("MMP=>cacheOrderPreviewData params:{0}", params.orderPreviewJson);
                    OrderPreviewCache.getInstance().save(params.orderPreviewJson);
                    returnSuccess(new JSONObject(), callback);
                } else {
                    returnFail(10000, "cacheOrderPreviewData params is null", callback);
                    LogUtils.error("MMP=>cacheOrderPreviewData params is null");
                }
            } catch (Throwable e) {
                LogUtils.exception(e, "MMP=>cacheOrderPreviewData error");
                returnFail(10000, "cacheOrderPreviewData error:" + e.toString(), callback);
            }
        }


    }

    @Keep
    static class OrderPreviewParams extends Empty {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String orderPreviewJson;

        public OrderPreviewParams() {}
    }
}
