/*
 * Builds "WebPluginException" records with code "12040" for an exception raised by a plugin. Each
 * record names the plugin, its version and the lifecycle stage as passed in, alongside the stack
 * trace.
 */
package com.sankuai.titans.statistics.impl.container;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.sankuai.titans.statistics.impl.base.BaseInfo;

public class PluginInfo extends BaseInfo {
  @Expose
  @SerializedName("pluginName")
  public String pluginName;

  @Expose
  @SerializedName("pluginVersion")
  public String pluginVersion;

  @Expose
  @SerializedName("lifecycle")
  public String lifecycle;

  public static PluginInfo pluginException(String pluginName, String pluginVersion,
                                           String lifecycle, Throwable throwable) {
    PluginInfo pluginInfo = new PluginInfo();
    pluginInfo.type = "WebPluginException";
    pluginInfo.code = "12040";
    pluginInfo.recordTime = System.currentTimeMillis();
    // The message is the throwable rendered by Log.getStackTraceString, and lifecycle is kept as
    // the caller's raw string.
    pluginInfo.message = Log.getStackTraceString(throwable);
    pluginInfo.pluginName = pluginName;
    pluginInfo.pluginVersion = pluginVersion;
    pluginInfo.lifecycle = lifecycle;
    return pluginInfo;
  }

  static {
    b.c(-3488754978295029255L);
  }
}
