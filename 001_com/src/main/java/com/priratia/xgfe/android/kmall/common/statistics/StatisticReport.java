package com.priratia.xgfe.android.kmall.common.statistics;

import com.priratia.xgfe.android.kmall.component.report.ReportHelper;

/**
 * The older version's report calls, one graph-wide instance. Each event goes out under the cid of
 * the page's report data, with the fields the page passes, in order; the code names no bid for
 * them.
 */
public class StatisticReport {

    /** The coupon dialog was shown (on each resume) for the coupon {@code couponId}. */
    public void reportCouponDialogShow(String couponId, ReportData reportData) {
        ReportHelper.reportExposure(reportData, reportData.getCid(), couponId);
    }

    /** The coupon dialog was closed by either of its buttons. */
    public void reportCouponDialogDismiss(String couponId, ReportData reportData) {
        ReportHelper.report(reportData, reportData.getCid(), couponId);
    }
}
