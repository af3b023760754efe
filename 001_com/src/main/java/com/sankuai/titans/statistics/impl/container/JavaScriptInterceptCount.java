/*
 * Builds a single kind of timestamped record, of type "JavaScriptIntercept" with a fixed code. It
 * keeps the URL that was being handled when the intercept was counted.
 */
package com.sankuai.titans.statistics.impl.container;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.sankuai.titans.statistics.impl.base.BaseInfo;

public class JavaScriptInterceptCount extends BaseInfo {
  @Expose
  @SerializedName("originalUrl")
  public String originalUrl;

  /**
   * Leaves message unset. The only per-call data is the URL, which is stored under the serialized
   * name "originalUrl".
   */
  public static JavaScriptInterceptCount javaScriptInterceptCount(String url) {
    JavaScriptInterceptCount interceptCount = new JavaScriptInterceptCount();
    interceptCount.originalUrl = url;
    interceptCount.type = "JavaScriptIntercept";
    interceptCount.code = "12400";
    interceptCount.recordTime = System.currentTimeMillis();
    return interceptCount;
  }

  static {
    b.c(-1640944289937526188L);
  }

}
