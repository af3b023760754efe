/*
 * Bundles the common and context parts of a real-time report under the JSON keys common and
 * context.
 */
package com.priratia.xgfe.android.kmall.component.projectw.data.scene;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public final class RealTimeReportData {

  @SerializedName("common")
  public CommonData commonData;

  @SerializedName("context")
  public ContextData contextData;

  static {
    b.c(-4736886162519312170L);
  }

  public RealTimeReportData(@Nullable CommonData commonData, @Nullable ContextData contextData) {
    this.commonData = commonData;
    this.contextData = contextData;
  }

  @NonNull
  public static RealTimeReportData create() {
    // Any exception from either factory is logged and turned into a report whose two parts are
    // both null, so no Exception escapes create() and callers must allow for null parts.
    try {
      return new RealTimeReportData(CommonData.create(), ContextData.create());
    } catch (Exception ex) {
      LogUtils2.logError("RealTimeReportData error: {0}", ex);
      return new RealTimeReportData(null, null);
    }
  }
}
