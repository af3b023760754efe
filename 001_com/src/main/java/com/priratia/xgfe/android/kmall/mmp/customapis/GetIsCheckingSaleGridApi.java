/*
 * Tells the mini-program whether the hosting activity is a MainActivity outside error mode.
 * onInvoke ignores its params and computes the flag with isNotCheckingSaleGrid. It returns the
 * flag as the isCheckingSaleGrid field of a new CheckingSaleGridBean. Any Throwable is logged and
 * reported as failure code 10000.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.d;
import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.home.MainActivity;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

public class GetIsCheckingSaleGridApi implements d<GetIsCheckingSaleGridApi.GetIsCheckingSaleGridApiFunction> {
    static {
        b.c(8765123767377752263L);
    }
    @Override
    public GetIsCheckingSaleGridApiFunction a() {
        return new GetIsCheckingSaleGridApiFunction();
    }

    static class GetIsCheckingSaleGridApiFunction extends ApiFunction<CheckingSaleGridBean, CheckingSaleGridBean> {

        @Override
        public void onInvoke(String apiName, CheckingSaleGridBean params, final IApiCallback callback) {
            try {
                // The value sent as isCheckingSaleGrid is this result, which is true when the
                // activity is not in error mode.
                boolean isNotCheckingSaleGrid = isNotCheckingSaleGrid();
                returnSuccess(new CheckingSaleGridBean(isNotCheckingSaleGrid), callback);
                AppLogger.log("MMP=>isCheckingSaleGrid:{0}",isNotCheckingSaleGrid);
            } catch (Throwable error) {
                AppLogger.error(error,"MMP=>isCheckingSaleGrid onInvoke error");
                ApiFunction.returnFail(10000, "MMP=>isCheckingSaleGrid error: " + error.toString(), callback);
            }
        }

        private boolean isNotCheckingSaleGrid() {
            // instanceof is false for null, so with no activity or another activity type the
            // result is false; it is true only for a MainActivity whose isErrorMode() returns
            // false.
            return getActivity() instanceof MainActivity && !((MainActivity) getActivity()).isErrorMode();
        }

        @Override
        public void onActivityResult(int requestCode, Intent data, IApiCallback callback) {
            super.onActivityResult(requestCode, data, callback);
        }
    }

    @Keep
    static class CheckingSaleGridBean extends Empty {
        public boolean isCheckingSaleGrid;

        public CheckingSaleGridBean(boolean isCheckingSaleGrid) {
            this.isCheckingSaleGrid = isCheckingSaleGrid;
        }
    }
}
