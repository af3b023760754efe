/*
 * Exposes an A/B test lookup through a callback API. a() hands out a fresh function object whose
 * onInvoke reads the experiment for the given key from ABTestConfigCache and returns it wrapped in
 * ABTestBean. Null arguments yield failure code 10000. Any Throwable during the lookup is logged
 * and also returned as failure 10000 with the exception text.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.d;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.e;
import com.priratia.xgfe.android.kmall.component.abtest.ABTestConfigCache;
import com.priratia.xgfe.android.kmall.repo.http.abtest.KMABTestConfig;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

public class ABTestStrategyApi implements d<ABTestStrategyApi.ABTestStrategyApiFunction> {

    static {
        b.c(2541136862017424672L);
    }

    @Override
    public ABTestStrategyApiFunction a() {
        return new ABTestStrategyApiFunction();
    }

    static class ABTestStrategyApiFunction extends ApiFunction<ABTestKeyBean, ABTestBean> {

        @Override
        public void onInvoke(String api, ABTestKeyBean args, IApiCallback callback) {
            try {
                if (args != null) {
                    AppLogger.info("MMP=>getABTestStrategy key:{0}", args.key);
                    // The key itself is not checked; whatever the cache returns is wrapped without
                    // a null check.
                    KMABTestConfig.ABTestExp abTestExp = ABTestConfigCache.getInstance().getExp(args.key);
                    ABTestBean abTestInfo = new ABTestBean(abTestExp);
                    returnSuccess(abTestInfo, callback);

                    AppLogger.info("MMP=>getABTestStrategy ABTestBean: {0}", abTestInfo.toString());
                } else {
                    returnFail(10000, "MMP=>getABTestStrategy params is null", callback);
                }
            } catch (Throwable e) {
                AppLogger.error(e, "MMP=>getABTestStrategy onInvoke error");
                returnFail(10000, "getABTestStrategy error " + e.toString(), callback);
            }
        }

        @Override
        public void onActivityResult(int requestCode, Intent data, IApiCallback callback) {
            super.onActivityResult(requestCode, data, callback);
        }
    }

    @Keep
    static class ABTestKeyBean extends Empty {
        public String key;
    }

    @Keep
    static class ABTestBean implements e {

        /**
         * The single payload of the success reply: the experiment found for the key, which may be
         * null.
         */
        public KMABTestConfig.ABTestExp abTest;

        public ABTestBean(KMABTestConfig.ABTestExp abTestExp) {
            this.abTest = abTestExp;
        }

        @Override
        public String toString() {
            // A null experiment logs as an empty string instead of throwing.
            if (abTest == null) {
                return "";
            }
            return abTest.toString();
        }
    }
}
