/*
 * A request that wraps a RealTimeReportData, created once per instance in the constructor and
 * serialized under "data". The field is final, so it cannot be replaced later.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.component.projectw.data.scene.RealTimeReportData;

public class KMReqOftenBuy {
  public static ChangeQuickRedirect changeQuickRedirect;
  @SerializedName("data")
  public final RealTimeReportData reportData;

  public KMReqOftenBuy() {
    reportData = RealTimeReportData.create();
  }
}
