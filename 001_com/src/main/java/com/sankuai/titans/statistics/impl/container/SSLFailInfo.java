/*
 * Builds "WebReceivedSSLError" records with code "12350". Each record carries the inherited
 * titansVersion plus an int error code and two URLs: the main page URL and the URL that failed.
 */
package com.sankuai.titans.statistics.impl.container;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;

public class SSLFailInfo extends WebContainerInfo {
  @Expose
  @SerializedName("errorCode")
  public int errorCode;

  @Expose
  @SerializedName("mainUrl")
  public String mainUrl;

  @Expose
  @SerializedName("failUrl")
  public String failUrl;

  /**
   * The parameter named error is stored in errorCode. Keeping mainUrl and failUrl separate records
   * which page was open when a subresource failed.
   */
  public static SSLFailInfo sslFail(String titansVersion, int error, String mainUrl,
                                    String failUrl) {
    SSLFailInfo sslFailInfo = new SSLFailInfo();
    sslFailInfo.type = "WebReceivedSSLError";
    sslFailInfo.code = "12350";
    sslFailInfo.recordTime = System.currentTimeMillis();
    sslFailInfo.titansVersion = titansVersion;
    // errorCode is a primitive int, so it is always serialized; there is no null case for it.
    sslFailInfo.errorCode = error;
    sslFailInfo.mainUrl = mainUrl;
    sslFailInfo.failUrl = failUrl;
    return sslFailInfo;
  }

  static {
    b.c(-5975179177838337205L);
  }
}
