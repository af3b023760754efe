/*
 * Returns real-time report data to the mini-program. onInvoke ignores its params and replies with
 * a new RealTimeReportDataBean, whose constructor fills data from RealTimeReportData.create(). Any
 * Throwable is logged and returned as failure code 10000 with the error text appended.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.d;
import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.component.projectw.data.scene.RealTimeReportData;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

public class GetProjectWReportDataApi implements d<GetProjectWReportDataApi.GetProjectWReportDataApiFunction> {
    static {
        b.c(1482938544717265914L);
    }
    @Override
    public GetProjectWReportDataApiFunction a() {
        return new GetProjectWReportDataApiFunction();
    }

    static class GetProjectWReportDataApiFunction extends ApiFunction<RealTimeReportDataBean, RealTimeReportDataBean> {

        @Override
        public void onInvoke(String apiName, RealTimeReportDataBean params, final IApiCallback callback) {
            try {
                AppLogger.log("MMP=>getProjectWReportData");
                // The bean is built inside the try, so a failure in create() reaches the catch and
                // the caller gets a failure instead of data.
                returnSuccess(new RealTimeReportDataBean(), callback);
            } catch (Throwable error) {
                AppLogger.error(error,"MMP=>getProjectWReportData onInvoke error");
                ApiFunction.returnFail(10000, "getProjectWReportData error: " + error.toString(), callback);
            }
        }

        @Override
        public void onActivityResult(int requestCode, Intent data, IApiCallback callback) {
            // Only forwards to the base class.
            super.onActivityResult(requestCode, data, callback);
        }
    }

    @Keep
    static class RealTimeReportDataBean extends Empty {
        public RealTimeReportData data;

        public RealTimeReportDataBean() {
            // create() runs once per bean, so each call gets data built at that moment.
            data = RealTimeReportData.create();
        }
    }
}
