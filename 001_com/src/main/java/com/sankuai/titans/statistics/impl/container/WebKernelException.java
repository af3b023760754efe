/*
 * Builds "WebKernelResourceFailure" records with code "12380" for a resource failure inside the
 * web kernel. Each record carries the stack trace, the URL, titansVersion and kernelVersion. The
 * class extends BaseInfo directly, not WebContainerInfo, so it declares its own titansVersion
 * field.
 */
package com.sankuai.titans.statistics.impl.container;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.sankuai.titans.protocol.utils.LogUtils;
import com.sankuai.titans.statistics.impl.base.BaseInfo;

public class WebKernelException extends BaseInfo {
  @Expose
  @SerializedName("url")
  public String url;

  /**
   * Serialized under the same name as WebContainerInfo's field, so both kinds of record present
   * the version in the same way.
   */
  @Expose
  @SerializedName("titansVersion")
  public String titansVersion;

  @Expose
  @SerializedName("kernelVersion")
  public String kernelVersion;

  public static WebKernelException resourceFail(Throwable throwable, String titansVersion,
                                                String url, String kernelVersion) {
    WebKernelException webKernelException = new WebKernelException();
    webKernelException.type = "WebKernelResourceFailure";
    webKernelException.code = "12380";
    // The trace text comes from LogUtils.getStackTraceString, whereas the other record classes use
    // Android's Log.getStackTraceString.
    webKernelException.message = LogUtils.getStackTraceString(throwable);
    webKernelException.url = url;
    webKernelException.recordTime = System.currentTimeMillis();
    webKernelException.titansVersion = titansVersion;
    webKernelException.kernelVersion = kernelVersion;
    return webKernelException;
  }

  static {
    b.c(4396042108605776657L);
  }

}
