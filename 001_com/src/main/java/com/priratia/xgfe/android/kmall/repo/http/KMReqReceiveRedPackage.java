/*
 * Request body for receiving red-package coupons. It carries the selected coupon and activity ids
 * and the coupons to receive. It also holds the risk-control data that RiskControlManager returns
 * when the object is constructed.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.component.riskcontrol.RiskControlManager;

import java.util.List;

public class KMReqReceiveRedPackage {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Long selectCouponId;
    public Long selectActivityId;

    public List<KMReqRedPackageCouponList> receiveCouponList;

    @SerializedName("risk")
    public KMReqRiskControl risk;

    public KMReqReceiveRedPackage(Long selectCouponId, Long selectActivityId, List<KMReqRedPackageCouponList> receiveCouponList) {
        this.selectCouponId = selectCouponId;
        this.selectActivityId = selectActivityId;
        this.receiveCouponList = receiveCouponList;
        // Captured at construction, so the request carries the risk data as it was when built, not
        // when sent.
        this.risk = RiskControlManager.getInstance().getRiskControl();
    }
}
