/*
 * Builds records for failed web responses. Because the class extends WebContainerInfo, each record
 * also carries the inherited titansVersion. All three factories fill the same fields: error code,
 * description and failing URL. receivedError stands alone with type "WebReceivedError", while the
 * other two share type "WebResponseFailure" and differ only by code.
 */
package com.sankuai.titans.statistics.impl.container;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;

public class ResponseFailInfo extends WebContainerInfo {
  @Expose
  @SerializedName("errorCode")
  public int errorCode;

  @Expose
  @SerializedName("description")
  public String description;

  @Expose
  @SerializedName("failUrl")
  public String failUrl;

  /**
   * Uses type "WebReceivedError" with code "12360". The int errorCode is stored as passed and is
   * serialized as a number, not a string.
   */
  public static ResponseFailInfo receivedError(String titansVersion,
                                               int errorCode, String description, String failUrl) {
    ResponseFailInfo responseFailInfo = new ResponseFailInfo();
    responseFailInfo.type = "WebReceivedError";
    responseFailInfo.code = "12360";
    responseFailInfo.recordTime = System.currentTimeMillis();
    responseFailInfo.titansVersion = titansVersion;
    responseFailInfo.errorCode = errorCode;
    responseFailInfo.description = description;
    responseFailInfo.failUrl = failUrl;
    return responseFailInfo;
  }

  /**
   * Uses code "12080" under the type "WebResponseFailure", which it shares with
   * responseResourceFailure.
   */
  public static ResponseFailInfo responseFailure(String titansVersion,
                                                 int errorCode, String description, String failUrl) {
    ResponseFailInfo responseFailInfo = new ResponseFailInfo();
    responseFailInfo.type = "WebResponseFailure";
    responseFailInfo.code = "12080";
    responseFailInfo.recordTime = System.currentTimeMillis();
    responseFailInfo.titansVersion = titansVersion;
    responseFailInfo.errorCode = errorCode;
    responseFailInfo.description = description;
    responseFailInfo.failUrl = failUrl;
    return responseFailInfo;
  }

  /**
   * Differs from responseFailure only in its code: "12081" instead of "12080". The type is the
   * same, so code is the only field that tells the two kinds apart in a report.
   */
  public static ResponseFailInfo responseResourceFailure(String titansVersion, int errorCode,
                                                         String description, String failUrl) {
    ResponseFailInfo responseFailInfo = new ResponseFailInfo();
    responseFailInfo.type = "WebResponseFailure";
    responseFailInfo.code = "12081";
    responseFailInfo.recordTime = System.currentTimeMillis();
    responseFailInfo.titansVersion = titansVersion;
    responseFailInfo.errorCode = errorCode;
    responseFailInfo.description = description;
    responseFailInfo.failUrl = failUrl;
    return responseFailInfo;
  }

  static {
    b.c(3612469499768728658L);
  }
}
