/*
 * Handles an error report sent from the page side. Code 100303 or 100304 clears SplashDataManager,
 * then routes to the main screen with type 3 or 4 and the given message. Any other code is only
 * logged as a warning. Every report handled without an exception, routed or not, is answered with
 * success and an empty JSONObject. Null parameters get failure code 10000, and any Throwable is
 * logged and answered as failure 10000 carrying the exception text.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.d;
import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.component.router.PageRouter;
import com.priratia.xgfe.android.kmall.splash.viewmodel.SplashDataManager;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

import org.json.JSONObject;

public class AccountOrShopErrorApi implements d<AccountOrShopErrorApi.LocationServiceErrorApiFunction> {

    static {
        b.c(2040225560547704862L);
    }

    @Override
    public LocationServiceErrorApiFunction a() {
        return new LocationServiceErrorApiFunction();
    }

    static class LocationServiceErrorApiFunction extends ApiFunction<ErrorParams, JSONObject> {

        @Override
        public void onInvoke(String api, ErrorParams args, IApiCallback callback) {
            try {
                if (args == null) {
                    // Failure is sent before the warning is logged, and the return keeps a null
                    // report from reaching the routing below.
                    returnFail(10000, "locationServiceError params is null ", callback);
                    AppLogger.warn("MMP=>locationServiceError params is null");
                    return;
                }

                AppLogger.info("MMP=>locationServiceError Code={0}, Url={1}, Message={2}", args.code, args.url, args.message);

                // Example: code 100304 with message m clears splash data and calls toMain(0, 4, m,
                // context), while code 500 is only logged.
                int code = args.code;
                // 100303 shows error type 3 and 100304 shows type 4; both clear the splash data
                // first.
                if (code == 100303) {
                    SplashDataManager.getInstance().clear();
                    PageRouter.getInstance().toMain(0, 3, args.message, KmallApplication.getContext());
                } else if (code == 100304) {
                    SplashDataManager.getInstance().clear();
                    PageRouter.getInstance().toMain(0, 4, args.message, KmallApplication.getContext());
                } else {
                    // Unknown codes do not fail the call; they fall through to the same success
                    // reply.
                    AppLogger.warn("MMP=>locationServiceError Code={0}, Url={1}, Message={2}", code, args.url, args.message);
                }
                // Reached only when clear and toMain did not throw, so exactly one reply is sent:
                // success here or failure in the catch.
                returnSuccess(new JSONObject(), callback);
            } catch (Throwable e) {
                AppLogger.error(e, "MMP=>locationServiceError onInvoke error");
                returnFail(10000, "locationServiceError error: " + e.toString(), callback);
            }
        }

        @Override
        public void onActivityResult(int requestCode, Intent data, IApiCallback callback) {
            super.onActivityResult(requestCode, data, callback);
        }
    }

    @Keep
    static class ErrorParams extends Empty {
        public String url;
        public String message;
        /**
         * A primitive int, so a report that leaves it unset reads 0 and takes the warning path.
         */
        public int code;
    }
}
