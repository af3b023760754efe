/*
 * Reads a shared stored string for the caller. a() returns a new function object. Its onInvoke
 * looks up bean.key through StorageUtil.getSharedValue, wraps the result as {"value": ...} and
 * returns it through the callback. A null bean, or any error thrown along the way, gives a failure
 * with code 10000 instead.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.dianping.titans.utils.StorageUtil;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class KLGetStorageApi implements com.meituan.mmp.lib.api.d<KLGetStorageApi.KLGetStorageApiFunction> {
    static {
        com.meituan.android.paladin.b.c(858208844515906324L);
    }

    @Override
    public KLGetStorageApiFunction a() {
        return new KLGetStorageApiFunction();
    }

    static class KLGetStorageApiFunction extends ApiFunction<GetStorageApiParams, JSONObject> {
        @Override
        public void onInvoke(String apiName, GetStorageApiParams bean, IApiCallback callback) {
            try {
                if (bean != null) {
                    AppLogger.info("MMP=>klGetStorage key:{0}", bean.key);
                    // The stored value goes under the key "value". If the lookup returns null,
                    // JSONObject.put removes that key, so the caller receives an empty object
                    // rather than a null field.
                    JSONObject jsonObject = wrapValue(StorageUtil.getSharedValue(getContext(), bean.key));
                    AppLogger.info("MMP=>klGetStorage result:{0}", jsonObject.toString());
                    returnSuccess(jsonObject, callback);
                } else {
                    returnFail(10000, "klGetStorage params is null", callback);
                    AppLogger.warn("MMP=>klGetStorage params is null");
                }
            } catch (Throwable throwable) {
                // Throwable is caught so that an error from the lookup or from building the JSON
                // still answers the callback, with the exception text appended.
                AppLogger.error(throwable, "MMP=>klGetStorage error");
                returnFail(10000, "klGetStorage error:" + throwable.toString(), callback);
            }
        }

        private JSONObject wrapValue(String value) throws JSONException {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("value", value);
            return jsonObj;
        }

        @Override
        public void onActivityResult(int resultCode, Intent intent, IApiCallback callback) {
            // This only defers to the base class, because this function never starts an activity
            // itself.
            super.onActivityResult(resultCode, intent, callback);
        }
    }

    @Keep
    static class GetStorageApiParams extends Empty {
        public String key;
    }

}
