/*
 * A request whose only field, serialized as "risk", is filled from RiskControlManager each time an
 * instance is created.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.component.riskcontrol.RiskControlManager;

public class KMReqNewCustomerGetCoupon {
  public static ChangeQuickRedirect changeQuickRedirect;

  @SerializedName("risk")
  public KMReqRiskControl risk = RiskControlManager.getInstance().getRiskControl();
}
