/*
 * Lets the mini-program poll a one-shot refresh flag for its order list. onInvoke reads the
 * enabled field of the shared SingletonFlag, clears it, and returns the value read in a
 * CheckingOrderListRefreshBean. Any Throwable is logged and returned as failure code 10000.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.d;
import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.order.util.SingletonFlag;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

/**
 * The nested GetIsCheckingSaleGridApiFunction here is its own type, distinct from the same-named
 * class in GetIsCheckingSaleGridApi.
 */
public class GetIsRefreshOrderListApi implements d<GetIsRefreshOrderListApi.GetIsCheckingSaleGridApiFunction> {

    static {
        b.c(-5300758351824010082L);
    }
    @Override
    public GetIsCheckingSaleGridApiFunction a() {
        return new GetIsCheckingSaleGridApiFunction();
    }

    static class GetIsCheckingSaleGridApiFunction extends ApiFunction<CheckingOrderListRefreshBean, CheckingOrderListRefreshBean> {

        @Override
        public void onInvoke(String apiName, CheckingOrderListRefreshBean params, final IApiCallback callback) {
            // Logged before the try, so this line appears even when reading the flag fails.
            AppLogger.logFlow("FlowCheckTag:GetIsRefreshOrderListApi-klOrderListNeedRefresh");
            try {
                // Read before the reset: with enabled true, this call returns needRefresh true and
                // leaves the flag false, so the next call returns false until the flag is set
                // again.
                boolean isNeedRefresh = SingletonFlag.getInstance().enabled;
                //读取后重置刷新标记
                SingletonFlag.getInstance().setEnabled(false);
                returnSuccess(new CheckingOrderListRefreshBean(isNeedRefresh), callback);
                AppLogger.log("MMP=>klOrderListNeedRefresh:{0}",isNeedRefresh);
            } catch (Throwable error) {
                AppLogger.error(error, "MMP=>klOrderListNeedRefresh onInvoke error");
                ApiFunction.returnFail(10000, "MMP=>klOrderListNeedRefresh error: " + error.toString(), callback);
            }
        }

        @Override
        public void onActivityResult(int requestCode, Intent data, IApiCallback callback) {
            super.onActivityResult(requestCode, data, callback);
            AppLogger.logFlow("FlowCheckTag:GetIsRefreshOrderListApi-onActivityResult");
        }
    }

    @Keep
    static class CheckingOrderListRefreshBean extends Empty {
        public boolean needRefresh;

        public CheckingOrderListRefreshBean(boolean needRefresh) {
            this.needRefresh = needRefresh;
        }
    }
}
