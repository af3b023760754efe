/*
 * A request body carrying a coupon id, an activity id and a risk-control object serialized as
 * "risk". The risk-control object comes from RiskControlManager when the request is built.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.riskcontrol.RiskControlManager;

@Keep
public class KMReqGoodsDetailReceiveCoupon {
  public static ChangeQuickRedirect changeQuickRedirect;
  @SerializedName("risk")
  public KMReqRiskControl risk;

  public long couponId;
  /**
   * cms配置的优惠券展示活动id
   */
  public long activityId;

  public KMReqGoodsDetailReceiveCoupon(long couponId, long activityId) {
    if (PatchProxy.isSupport(new Object[]{couponId, activityId}, this, changeQuickRedirect, false, "ca5506295097428b7085a3e642713759", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{couponId, activityId}, this, changeQuickRedirect, false, "ca5506295097428b7085a3e642713759");
      return;
    }
    // Fetched once in the constructor, so the request carries whatever the manager returned at
    // that moment. A redirected constructor skips all three assignments.
    this.risk = RiskControlManager.getInstance().getRiskControl();
    this.couponId = couponId;
    this.activityId = activityId;
  }
}
