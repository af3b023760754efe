/*
 * Exposes one kl-scope call, klReportMetrics, which takes a ReportMetricsParam and returns an
 * EmptyResponse. msiKlReportMetrics first lets an installed Robust patch take the call. Otherwise
 * it hands the callback and param to the subclass's doReportMetrics, together with an adapter that
 * forwards success to callback.onSuccess and failure code and message to callback.onError.
 */
package com.meituan.msi.api.extension.kl;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.AgreementTextDialog;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class IReporter implements IMsiCustomApi {

    public static ChangeQuickRedirect changeQuickRedirect;

    @MsiApiMethod(name = "klReportMetrics", scope = "kl", request = ReportMetricsParam.class)
    public void msiKlReportMetrics(ReportMetricsParam param, AgreementTextDialog callback) {
        if (PatchProxy.isSupport(new Object[]{param, callback}, this, changeQuickRedirect, false, "00095b112114988af64bc0c1444eeb53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{param, callback}, this, changeQuickRedirect, false, "00095b112114988af64bc0c1444eeb53");
            return;
        }
        doReportMetrics(callback, param, new ApiCallback<EmptyResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(EmptyResponse res) {
                // These relay methods carry no patch guard and forward the outcome unchanged.
                callback.onSuccess(res);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Implemented by the subclass to record the metric described by param and then complete
     * callback1.
     */
    public abstract void doReportMetrics(AgreementTextDialog callback, ReportMetricsParam param, ApiCallback<EmptyResponse> callback1);
}
