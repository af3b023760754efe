/*
 * Builds "WebJumpAppFailure" records for a web-to-app jump, each carrying the adapter version and
 * the jump URL. Two factories share that type and are told apart by their code: one for a jump
 * nothing handled, one for a jump that threw.
 */
package com.sankuai.titans.statistics.impl.container;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.sankuai.titans.statistics.impl.base.BaseInfo;

public class JumpExceptionInfo extends BaseInfo {
  @Expose
  @SerializedName("adapterVersion")
  public String adapterVersion;

  @Expose
  @SerializedName("jumpUrl")
  public String jumpUrl;

  /**
   * 跳转未处理
   */
  public static JumpExceptionInfo jumpNotHandle(String adapterVersion, String jumpUrl) {
    // The unhandled case has no exception to report, so message stays unset. Only code "12051"
    // separates it from the exception case.
    JumpExceptionInfo jumpExceptionInfo = new JumpExceptionInfo();
    jumpExceptionInfo.type = "WebJumpAppFailure";
    jumpExceptionInfo.code = "12051";
    jumpExceptionInfo.jumpUrl = jumpUrl;
    jumpExceptionInfo.recordTime = System.currentTimeMillis();
    jumpExceptionInfo.adapterVersion = adapterVersion;
    return jumpExceptionInfo;
  }

  /**
   * 跳转过程中出现异常
   */
  public static JumpExceptionInfo jumpException(String adapterVersion, String url,
                                                Throwable throwable) {
    JumpExceptionInfo jumpExceptionInfo = new JumpExceptionInfo();
    jumpExceptionInfo.type = "WebJumpAppFailure";
    jumpExceptionInfo.code = "12052";
    jumpExceptionInfo.jumpUrl = url;
    jumpExceptionInfo.recordTime = System.currentTimeMillis();
    jumpExceptionInfo.adapterVersion = adapterVersion;
    // Stores the throwable's full stack trace text as the message, so the serialized record holds
    // the whole trace rather than only the exception's own message.
    jumpExceptionInfo.message = Log.getStackTraceString(throwable);
    return jumpExceptionInfo;
  }

  static {
    b.c(-6156831845256083291L);
  }

}
