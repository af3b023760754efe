/*
 * Builds timestamped "HornParseException" records for failures in parsing Horn-delivered
 * configuration. Each record carries the config version, the hornKey being parsed and a free-text
 * message. Three public factories choose only the code string, and each delegates to a single
 * private builder that fills every field in one place.
 */
package com.sankuai.titans.statistics.impl.container;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.sankuai.titans.statistics.impl.base.BaseInfo;

public class HornParseException extends BaseInfo {
  @Expose
  @SerializedName("version")
  public String version;

  @Expose
  @SerializedName("hornKey")
  public String hornKey;

  /**
   * Copies all four arguments in unchanged, with no null checks. A null hornKey or message is
   * therefore stored as null.
   */
  private static HornParseException getHornParseException(String errorCode, String version,
                                                          String hornKey, String message) {
    HornParseException hornParseException = new HornParseException();
    hornParseException.code = errorCode;
    hornParseException.type = "HornParseException";
    hornParseException.recordTime = System.currentTimeMillis();
    hornParseException.version = version;
    hornParseException.hornKey = hornKey;
    hornParseException.message = message;
    return hornParseException;
  }

  /**
   * horn配置的离线包解析错误
   */
  public static HornParseException hornOfflineParseException(String version, String hornKey,
                                                             String message) {
    // Uses code "12330". The webview variant uses "12331" and the report variant uses "12332", so
    // the codes do not follow the order of the methods in this class.
    return getHornParseException("12330", version, hornKey, message);
  }


  /**
   * horn配置的离线包上报解析错误
   */
  public static HornParseException hornOfflineReportParseException(String version, String hornKey,
                                                                   String message) {
    // Same fields as the other factories; only the code "12332" distinguishes report-parsing
    // failures from the plain offline case.
    return getHornParseException("12332", version, hornKey, message);
  }

  /**
   * horn配置的webview解析错误
   */
  public static HornParseException hornWebViewParseException(String version, String hornKey,
                                                             String message) {
    return getHornParseException("12331", version, hornKey, message);
  }

  static {
    b.c(-4846709760303264338L);
  }

}
