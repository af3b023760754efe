/*
 * Builds timestamped container records tagged with titansVersion, covering cookie presetting, Horn
 * webview handling, init start, init failure and URL loads. Each factory picks its own type and
 * code. The class is also the base that ResponseFailInfo and SSLFailInfo extend, which is how
 * those records get titansVersion.
 */
package com.sankuai.titans.statistics.impl.container;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.sankuai.titans.statistics.impl.base.BaseInfo;

public class WebContainerInfo extends BaseInfo {
  /**
   * Subclasses set this field directly, so every record in this class family carries the version
   * under the same serialized name.
   */
  @Expose
  @SerializedName("titansVersion")
  public String titansVersion;

  /**
   * Cookie预置异常
   */
  public static WebContainerInfo cookieFailure(String version, String detailInfo) {
    WebContainerInfo containerInfo = new WebContainerInfo();
    containerInfo.type = "WebPresetCookieFailure";
    containerInfo.code = "12020";
    containerInfo.recordTime = System.currentTimeMillis();
    containerInfo.titansVersion = version;
    // detailInfo goes into the inherited message field unchanged, which is the same field the
    // stack-trace factories fill.
    containerInfo.message = detailInfo;
    return containerInfo;
  }

  /**
   * Horn下发Webview配置处理异常
   */
  public static WebContainerInfo hornWebViewFailure(String version, String detailInfo) {
    WebContainerInfo containerInfo = new WebContainerInfo();
    containerInfo.type = "HornWebviewFailure";
    containerInfo.code = "12290";
    containerInfo.recordTime = System.currentTimeMillis();
    containerInfo.titansVersion = version;
    containerInfo.message = detailInfo;
    return containerInfo;
  }

  /**
   * 容器初始化（记录开始）
   */
  public static WebContainerInfo webCreateStart(String version) {
    // Start and URL-load records carry no message. They are event markers made up only of type,
    // code, time and version.
    WebContainerInfo containerInfo = new WebContainerInfo();
    containerInfo.type = "WebInitialStart";
    containerInfo.code = "32080";
    containerInfo.recordTime = System.currentTimeMillis();
    containerInfo.titansVersion = version;
    return containerInfo;
  }

  /**
   * WEB容器初始化失败统计
   */
  public static WebContainerInfo webInitFailure(String version, Throwable throwable) {
    WebContainerInfo containerInfo = new WebContainerInfo();
    containerInfo.type = "WebInitialFailure";
    containerInfo.code = "12340";
    containerInfo.recordTime = System.currentTimeMillis();
    containerInfo.titansVersion = version;
    // Init failures store the full stack trace text in message, whereas cookieFailure and
    // hornWebViewFailure store caller-supplied text.
    containerInfo.message = Log.getStackTraceString(throwable);
    return containerInfo;
  }

  /**
   * 统计加载 URL
   */
  public static WebContainerInfo webLoadURL(String version) {
    WebContainerInfo containerInfo = new WebContainerInfo();
    containerInfo.type = "WebLoadURL";
    containerInfo.code = "32000";
    containerInfo.recordTime = System.currentTimeMillis();
    containerInfo.titansVersion = version;
    return containerInfo;
  }

  static {
    b.c(8598797224203313330L);
  }
}
