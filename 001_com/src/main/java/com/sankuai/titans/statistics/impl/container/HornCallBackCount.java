/*
 * Builds timestamped statistics records of type "HornCallbackCount", each tagged with the caller's
 * version string. The three public factories differ only in the code string they pass. All of them
 * go through one private builder, so the type, recordTime and version fields are always filled the
 * same way.
 */
package com.sankuai.titans.statistics.impl.container;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.sankuai.titans.statistics.impl.base.BaseInfo;

public class HornCallBackCount extends BaseInfo {
  @Expose
  @SerializedName("version")
  public String version;

  /**
   * Sets the inherited code, type and recordTime fields plus version. recordTime is read from the
   * wall clock at the moment this record is built.
   */
  private static HornCallBackCount getHornCallBackCount(String code, String version) {
    HornCallBackCount hornCallBackCount = new HornCallBackCount();
    hornCallBackCount.code = code;
    hornCallBackCount.type = "HornCallbackCount";
    hornCallBackCount.recordTime = System.currentTimeMillis();
    hornCallBackCount.version = version;
    return hornCallBackCount;
  }

  /**
   * 离线包回调次数
   */
  public static HornCallBackCount hornOfflineCount(String version) {
    return getHornCallBackCount("32040", version);
  }

  /**
   * 离线包上报回调次数
   */
  public static HornCallBackCount hornOfflineReportCount(String version) {
    return getHornCallBackCount("32042", version);
  }

  /**
   * webview回调次数
   */
  public static HornCallBackCount hornWebViewCount(String version) {
    return getHornCallBackCount("32041", version);
  }

  static {
    b.c(-4922449670509461115L);
  }
}
