/*
 * Builds the shared part of each report: the device uuid and the moment of creation, both captured
 * once in the constructor.
 */
package com.priratia.xgfe.android.kmall.component.projectw.data.scene;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.appinit.MtModule;
import com.priratia.xgfe.android.kmall.component.projectw.UserActionTracker;

/**
 * 用户行为上报数据中的公共数据
 */
public final class CommonData {

  @SerializedName("uuid")
  public String uuid;
  @SerializedName("timestamp")
  public long timestamp;

  static {
    b.c(-5800406526810968813L);
  }

  public CommonData() {
    timestamp = UserActionTracker.nowMillis();
    // Any exception thrown while fetching the uuid propagates out of create();
    // RealTimeReportData.create catches it.
    uuid = MtModule.getInstance().getUuid(KmallApplication.getInstance()).uUid();
  }

  @NonNull
  public static CommonData create() {
    return new CommonData();
  }
}
