/*
 * Stores a string under a key in shared storage for the caller. a() returns a new function object.
 * Its onInvoke passes key, value and level unchanged to StorageUtil.putSharedValue and replies
 * with an empty JSON object. A null bean, or anything the write throws, gives a failure with code
 * 10000.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.dianping.titans.utils.StorageUtil;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.d;
import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

import org.json.JSONObject;

public class KLSetStorageApi implements d<KLSetStorageApi.KLSetStorageApiFunction> {
    static {
        com.meituan.android.paladin.b.c(-1849867798104771292L);
    }

    @Override
    public KLSetStorageApiFunction a() {
        return new KLSetStorageApiFunction();
    }

    static class KLSetStorageApiFunction extends ApiFunction<SetStorageApiParams, JSONObject> {
        @Override
        public void onInvoke(String apiName, SetStorageApiParams bean, IApiCallback callback) {
            try {
                if (bean != null) {
                    // The value is logged in full before it is stored.
                    AppLogger.info("MMP=>klSetStorage level:{0},key:{1},value:{2}", bean.level, bean.key, bean.value);
                    // Key, value and level are not checked here, so the storage utility's own
                    // handling of them decides the outcome. Any exception it throws becomes a
                    // failure reply.
                    StorageUtil.putSharedValue(getContext(), bean.key, bean.value, bean.level);
                    returnSuccess(new JSONObject(), callback);
                } else {
                    returnFail(10000, "klSetStorage params is null", callback);
                    AppLogger.warn("MMP=>klSetStorage params is null");
                }
            } catch (Throwable throwable) {
                AppLogger.error(throwable, "MMP=>klSetStorage error");
                returnFail(10000, "klSetStorage error:" + throwable.toString(), callback);
            }

        }

        @Override
        public void onActivityResult(int resultCode, Intent intent, IApiCallback callback) {
            // This only defers to the base class, because no activity is started by this function.
            super.onActivityResult(resultCode, intent, callback);
        }
    }

    @Keep
    static class SetStorageApiParams extends Empty {
        /**
         * The level is forwarded unchanged as the last argument of putSharedValue, and its meaning
         * is defined there.
         */
        public int level;
        public String key;
        public String value;
    }

}
